/*
 * Robolectric tests of GameScene rules. They cover the score bonus and its labels, the loss of a
 * life from a drop, the score bands that set the launch cooldown and the drop tint, the reset of
 * the static round fields, and which bodies pass through the ground or the player. Each test
 * starts a round with play, advances it with step or sleepAndFrame, and uses set and get to reach
 * private fields by name. Lives, the over flag, slow motion and the prop type are static on
 * GameScene, so they persist between rounds unless a new round resets them.
 */
package com.pridatec.scene;

import static com.pixelrains.activity.Games.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.physics.box2d.Body;
import com.pridatec.manager.ResourcesManager;
import com.pridatec.manager.SceneManager;
import com.pridatec.tiledmap.RainSprite;
import com.pridatec.tiledmap.Shell;

import org.andengine.entity.Entity;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameSceneTest {

	@Test
	public void aBonusPopsUpAndTheLabelFollows() {
		GameScene scene = play();
		// The score no longer grows with time.
		set(scene, "mScoreTime", Long.MAX_VALUE / 2);
		// A bonus of 2 is worth 20 points and shows as "+ 20" right away. The score label keeps
		// its old text until the scene next updates.
		scene.UpdateScore(2);
		Text popup = (Text) get(GameScene.class, scene, "newScoreText");
		assertEquals("+ 20", popup.getText().toString());
		assertTrue(popup.isVisible());
		assertEquals("Score:0", scene.ScoreText.getText().toString().trim());
		// After 0.85 s the popup has hidden itself and both labels show the new score; the best
		// equals it because it is the only score so far.
		step(0.85f);
		assertFalse(popup.isVisible());
		assertEquals("Score: " + scene.mScore, scene.ScoreText.getText().toString());
		assertEquals("Best: " + scene.mScore, scene.topScoreText.getText().toString());
		// A bonus of 3 earns nothing, so the reused popup reads "+ 0".
		scene.UpdateScore(3);
		assertEquals("+ 0", popup.getText().toString());
		// Once the round is over, UpdateScore leaves the score at the 20 earned earlier.
		GameScene.isover = true;
		scene.UpdateScore(1);
		assertEquals(20, scene.mScore);
	}

	@Test
	public void aDropHitsOnceAndLivesStopAtZero() {
		GameScene scene = play();
		// The drop is obtained right on the player's box, so it touches the player in the very
		// next step.
		RainSprite drop = GameScene.RAIN_POOL.obtainRainSprite(scene.box.getX(), scene.box.getY());
		step(0.1f);
		// One of the three lives is gone and the drop is hidden, so a drop costs one life even
		// though it overlaps the box during several steps.
		assertEquals(2, GameScene.life);
		assertFalse(drop.isVisible());
		// With no lives left, killOneLife keeps the count at 0 rather than going negative.
		GameScene.life = 0;
		scene.killOneLife();
		assertEquals(0, GameScene.life);
	}

	@Test
	public void scoreBandsTintDropsAndShortenTheLaunchCooldown() throws Exception {
		GameScene scene = play();
		// Pairs of score and expected cooldown: 100 gives 300 and 101 gives 260, so each bound
		// (100, 1000, 5000) still belongs to the band below it.
		int[][] bands = { { 100, 300 }, { 101, 260 }, { 1000, 200 }, { 1001, 180 }, { 5000, 120 }, { 5001, 100 } };
		for (int[] band : bands) {
			scene.mScore = band[0];
			// One short frame is enough for the scene to recompute the cooldown from the score.
			step(0.016f);
			assertEquals(band[1], (long) (Long) get(GameScene.class, scene, "mPropLaunchCoolDown"));
		}
		scene.mScore = 200;
		// A score of 200 falls in the 260 band, so waiting 310 lets at least one drop launch.
		sleepAndFrame(310);
		// The drop just launched is the highest.
		RainSprite drop = null;
		for (int i = 0; i < scene.getChildCount(); i++) {
			if (scene.getChildByIndex(i) instanceof RainSprite && (drop == null || scene.getChildByIndex(i).getY() > drop.getY())) {
				drop = (RainSprite) scene.getChildByIndex(i);
			}
		}
		// The blue channel 0.8390 is the tint given to drops launched in that band.
		assertEquals(0.8390f, drop.b, 0);
	}

	@Test
	public void aNewRoundResetsTheStatics() {
		play();
		GameScene.life = 0;
		GameScene.isSlowMotionActive = true;
		GameScene.isover = true;
		GameScene.propType = 4;
		// These fields are static, so they outlive the old scene and stay set unless loading the
		// next round resets them.
		SceneManager.getInstance().loadToothScene(null);
		assertEquals(3, GameScene.life);
		assertFalse(GameScene.isSlowMotionActive || GameScene.isover);
		assertEquals(-1, GameScene.propType);
	}

	/**
	 * Finds the Box2D body that the physics world connects to the entity; the entity must be a
	 * Shape.
	 */
	private static Body body(GameScene scene, Entity shape) {
		return scene.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape((org.andengine.entity.shape.Shape) shape).getBody();
	}

	@Test
	public void dropsPassTheGroundButNotThePlayerAndBitsPassThePlayer() throws Exception {
		GameScene scene = play();
		// Waits long enough for a drop to be launched.
		sleepAndFrame(310);
		// No more drops are launched, nor touched ones removed.
		set(scene, "mLaunchPropTime", Long.MAX_VALUE / 2);
		set(scene, "mRemovePropTime", Long.MAX_VALUE / 2);
		RainSprite drop = null;
		for (int i = 0; i < scene.getChildCount(); i++) {
			if (scene.getChildByIndex(i) instanceof RainSprite && scene.getChildByIndex(i).isVisible()) {
				drop = (RainSprite) scene.getChildByIndex(i);
			}
		}
		// Touched already, so only the physics acts on it.
		drop.setTouch(true);
		Body dropBody = body(scene, drop);
		// A drop placed at (100, 140) px ends below y 60 a second later, so it falls through what
		// lies beneath it instead of coming to rest.
		dropBody.setTransform(100 / 32f, 140 / 32f, 0);
		step(1);
		assertTrue(drop.getY() < 60);

		float px = scene.box.getX(), py = scene.box.getY();
		// The drop is placed still, 32 px above the player's centre.
		dropBody.setTransform(px / 32f, (py + 32) / 32f, 0);
		dropBody.setLinearVelocity(0, 0);
		step(0.3f);
		// It rests on the player or slides off to a side, never through.
		assertTrue(drop.getY() > py + 20 || Math.abs(drop.getX() - px) > 20);

		// The bomb releases four bits, and each one is moved still to 40 px above the player.
		scene.bombRain(200, 300, 1, 1, 1);
		int bits = 0;
		for (int i = 0; i < scene.getChildCount(); i++) {
			Entity bit = scene.getChildByIndex(i);
			if (bit instanceof Shell && bit.isVisible()) {
				bits++;
				body(scene, bit).setTransform(px / 32f, (py + 40) / 32f, 0);
				body(scene, bit).setLinearVelocity(0, 0);
			}
		}
		assertEquals(4, bits);
		step(0.5f);
		// After 0.5 s, every visible bit lies at least 5 px below the player's centre, so the
		// player did not stop them.
		for (int i = 0; i < scene.getChildCount(); i++) {
			Entity bit = scene.getChildByIndex(i);
			assertFalse(bit instanceof Shell && bit.isVisible() && bit.getY() > py - 5);
		}
	}
}

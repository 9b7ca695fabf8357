/*
 * Drives the whole game under Robolectric the way a player would, through the launch, menu and
 * play helpers in Games. Each test checks one visible flow: start, menu rain and sound, a round's
 * physics and score, losing lives, game over, pause, restart, exit, and the best score saved
 * across launches. Looper time is stepped for engine frames, while short real sleeps cover the
 * game's wall-clock cooldowns.
 */
package com.pixelrains.activity;

import static com.pixelrains.activity.Games.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import ads.InterstitialAd;

import com.badlogic.gdx.physics.box2d.Body;
import com.pridatec.base.GameData;
import com.pridatec.manager.ResourcesManager;
import com.pridatec.manager.SFXManager;
import com.pridatec.scene.GameScene;
import com.pridatec.scene.MainMenuScene;
import com.pridatec.scene.SplashScene;
import com.pridatec.tiledmap.RainSprite;
import com.pridatec.tiledmap.Shell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/** The start, which the README names. */
	@Test
	public void startShowsTheSplashOnAShakeCameraInLandscape() {
		GameActivity activity = launch();
		assertTrue(activity.getEngine().getCamera() instanceof ShakeCamera);
		assertEquals(800, activity.getEngine().getCamera().getWidth(), 0);
		assertEquals(480, activity.getEngine().getCamera().getHeight(), 0);
		assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertTrue(activity.getEngine().getScene() instanceof SplashScene);
		// The splash texture is loaded at this point; its width is 256.
		assertEquals(256, ResourcesManager.getInstance().splash_region.getWidth(), 0);
	}

	@Test
	public void splashGivesWayToTheMenuWithFallingDropsAndMusic() {
		GameActivity activity = menu();
		// A null region shows the splash was unloaded before the menu came up.
		assertNull(ResourcesManager.getInstance().splash_region);
		Scene menu = activity.getEngine().getScene();
		assertTrue(menu instanceof MainMenuScene);
		assertTrue(music().isPlaying());
		// With launches every 0.2 s, two drops are falling after 0.5 s.
		step(0.5f);
		Sprite drop = null;
		boolean button = false;
		for (int i = 0; i < menu.getChildCount(); i++) {
			// Drops are picked out by their width of 8, and invisible ones still resting in the
			// pool are skipped.
			if (menu.getChildByIndex(i).getWidth() == 8 && menu.getChildByIndex(i).isVisible()) {
				drop = (Sprite) menu.getChildByIndex(i);
				// Drops stand behind the buttons.
				assertFalse(button);
			}
			// The flag is set once the sound button is passed, so any visible drop found after it
			// in child order fails the check.
			button |= menu.getChildByIndex(i) instanceof TiledSprite;
		}
		float y = drop.getY();
		step(0.1f);
		// The scene's y grows upward, so a falling drop's y decreases.
		assertTrue(drop.getY() < y);
		// Fifty drops fall in ten seconds; those that reach the bottom go back to the pool.
		step(10);
		// Fifty launches, each falling at most 2.5 s, leave only about a dozen falling at a time,
		// so the count stays low only if pooled drops are reused.
		assertTrue(menu.getChildCount() < 20);
	}

	/**
	 * Returns the first TiledSprite child, which on the menu is the sound toggle.
	 */
	private static TiledSprite soundButton(Scene menu) {
		for (int i = 0; i < menu.getChildCount(); i++) {
			if (menu.getChildByIndex(i) instanceof TiledSprite) {
				return (TiledSprite) menu.getChildByIndex(i);
			}
		}
		throw new AssertionError("no sound button");
	}

	@Test
	public void soundButtonSwitchesMusicAndEffectsAndIsRemembered() {
		GameActivity activity = menu();
		// (740, 60) is the sound toggle, which mutes music and effects together.
		tap(activity, 740, 60);
		assertFalse(music().isPlaying());
		assertTrue(SFXManager.isSoundMuted());
		assertEquals(1, soundButton(activity.getEngine().getScene()).getCurrentTileIndex());
		// Muting comes before the click, so the click is not heard.
		assertEquals(0, sound("mClick").getPlayCount());

		// A second launch restores the mute state from saved data.
		activity = menu();
		assertTrue(SFXManager.isMusicMuted() && SFXManager.isSoundMuted());
		assertFalse(music().isPlaying());
		assertEquals(1, soundButton(activity.getEngine().getScene()).getCurrentTileIndex());
		tap(activity, 740, 60);
		assertTrue(music().isPlaying());
		assertEquals(0, soundButton(activity.getEngine().getScene()).getCurrentTileIndex());
		assertEquals(1, sound("mClick").getPlayCount());
		// Both GameData switches read true once sound is back on.
		assertTrue(GameData.getInstance().getmMusicSwitch() && GameData.getInstance().getmSoundSwitch());
	}

	@Test
	public void playStartsARoundWithWallsGroundPlayerAndHud() {
		// topScore is static and outlives tests, so it is reset here for the "Best:0" check.
		GameScene.topScore = 0;
		GameScene scene = play();
		HashSet<Object> types = new HashSet<Object>();
		for (Iterator<Body> bodies = scene.mPhysicsWorld.getBodies(); bodies.hasNext();) {
			// Every body's user data is a map whose "type" entry names what the body is.
			types.add(((HashMap<?, ?>) bodies.next().getUserData()).get("type"));
		}
		assertEquals(new HashSet<Object>(java.util.Arrays.asList("wall", "wall2", "ground", "player")), types);
		// The score text is trimmed before comparing, since it may carry padding.
		assertEquals("Score:0", scene.ScoreText.getText().toString().trim());
		assertEquals("Best:0", scene.topScoreText.getText().toString());
		// lifeText is private and is read through reflection.
		assertEquals("Life:3", ((Text) get(GameScene.class, scene, "lifeText")).getText().toString());
	}

	/**
	 * Sends one accelerometer reading; the device-y value ends up as gravity.x.
	 */
	private static void tilt(GameActivity activity, float towardsRight) {
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { 0, towardsRight, 0 })
				.setTimestamp(1).build());
	}

	/** The visible bits of a width within a distance of a point. */
	private static ArrayList<Shell> visibleShells(Scene scene, float width, float x, float y, float distance) {
		ArrayList<Shell> shells = new ArrayList<Shell>();
		for (int i = 0; i < scene.getChildCount(); i++) {
			Entity child = scene.getChildByIndex(i);
			if (child instanceof Shell && child.isVisible() && child.getWidth() == width && Math.hypot(child.getX() - x, child.getY() - y) < distance) {
				shells.add((Shell) child);
			}
		}
		return shells;
	}

	@Test
	public void aRoundMovesThePlayerBurstsDropsAndCountsTheScore() throws Exception {
		GameScene scene = play();
		// No drops fall until the bits have been counted.
		set(scene, "mLaunchPropTime", Long.MAX_VALUE / 2);
		GameActivity activity = (GameActivity) ResourcesManager.getInstance().activity;
		// 9.8 to the right is roughly full gravity along the screen.
		tilt(activity, 9.8f);
		assertEquals(9.8f, activity.gravity.x, 0);
		step(2);
		// After two seconds the player rests near the right edge but short of 800 - 32 - 19.
		assertTrue(scene.box.getX() > 700 && scene.box.getX() < 800 - 32 - 19);

		// bombRain places the bits 8 pixels left of and above the drop.
		GameScene.RAIN_POOL.obtainRainSprite(200, 106);
		step(0.016f);
		ArrayList<Shell> bits = visibleShells(scene, 4, 194, 112, 12);
		assertEquals(4, bits.size());
		// The bits are all hidden within 1.6 s.
		step(1.6f);
		for (Shell bit : bits) {
			assertFalse(bit.isVisible());
		}

		set(scene, "mLaunchPropTime", 0L);
		int score = scene.mScore;
		for (int i = 0; i < 3; i++) {
			// Each real 210 ms wait followed by a frame earns a point, so three rounds add 3.
			sleepAndFrame(210);
		}
		assertEquals(score + 3, scene.mScore);
		// The best score follows the current score live, and the HUD shows it as well.
		assertEquals(GameScene.topScore, scene.mScore);
		assertEquals("Best:" + scene.mScore, scene.topScoreText.getText().toString());
		boolean falling = false;
		for (int i = 0; i < scene.getChildCount(); i++) {
			falling |= scene.getChildByIndex(i) instanceof RainSprite && scene.getChildByIndex(i).isVisible();
		}
		assertTrue(falling);
	}

	@Test
	public void aDropOnThePlayerCostsALifeAndShakesTheCamera() {
		GameScene scene = play();
		// The drop is placed right on the player, so it hits at once.
		GameScene.RAIN_POOL.obtainRainSprite(scene.box.getX(), scene.box.getY());
		step(0.016f);
		assertEquals(2, GameScene.life);
		assertEquals("Life:2", ((Text) get(GameScene.class, scene, "lifeText")).getText().toString());
		assertEquals(1, sound("mLife1").getPlayCount());
		// 0.05 s in, the centre is off its rest at (400, 240); 0.5 s later it is back.
		step(0.05f);
		ShakeCamera camera = ResourcesManager.getInstance().camera;
		assertTrue(camera.getCenterX() != 400 || camera.getCenterY() != 240);
		step(0.5f);
		assertEquals(400, camera.getCenterX(), 0);
		assertEquals(240, camera.getCenterY(), 0);
	}

	@Test
	public void gameOverBurstsThePlayerAndSlidesInTheBoard() throws Exception {
		GameScene scene = play();
		// Draws of 0 pick the interstitial, which shows 1.5 s after game over.
		set(scene, "mRandom", new java.util.Random() {
			@Override
			public int nextInt(int bound) {
				return 0;
			}
		});
		// With one life left, the next hit ends the round.
		GameScene.life = 1;
		GameScene.RAIN_POOL.obtainRainSprite(scene.box.getX(), scene.box.getY());
		step(0.016f);
		assertEquals(0, GameScene.life);
		// The player's position is recorded before it bursts, to look for the pieces around it.
		float x = scene.box.getX(), y = scene.box.getY();
		sleepAndFrame(210);
		// Slow motion is active 210 ms after the hit.
		assertTrue(GameScene.isSlowMotionActive);
		// Nine pieces, 11 pixels apart, around where the player was.
		assertEquals(9, visibleShells(scene, 11, x - 9, y + 14, 30).size());
		// The burst player is moved off screen to the left.
		assertTrue(scene.box.getX() < 0);
		step(5);
		Sprite board = (Sprite) get(GameScene.class, scene, "boardMenu");
		// After five seconds the board has slid to y 240, the middle of the camera.
		assertEquals(240, board.getY(), 0.01);
		assertEquals(1, sound("mSuccess").getPlayCount());
		GameActivity activity = (GameActivity) ResourcesManager.getInstance().activity;
		// interstitialAd is private in GameActivity and is read through reflection.
		assertTrue(((InterstitialAd) get(GameActivity.class, activity, "interstitialAd")).isShown());
	}

	@Test
	public void backKeyInARoundPausesAndResumes() throws Exception {
		GameScene scene = play();
		GameActivity activity = (GameActivity) ResourcesManager.getInstance().activity;
		// The first back pauses the round and slides the board in over 1.1 s; the score does not
		// move while paused.
		back(activity);
		step(1.1f);
		Sprite board = (Sprite) get(GameScene.class, scene, "boardMenu");
		assertEquals(240, board.getY(), 0.01);
		int score = scene.mScore;
		sleepAndFrame(210);
		assertEquals(score, scene.mScore);
		// The second back slides the board out to -300 and lets the score climb again.
		back(activity);
		step(1.1f);
		assertEquals(-300, board.getY(), 0.01);
		sleepAndFrame(210);
		assertTrue(scene.mScore > score);
	}

	@Test
	public void restartFromTheBoardStartsANewRoundAndKeepsBest() throws Exception {
		GameScene scene = play();
		GameActivity activity = (GameActivity) ResourcesManager.getInstance().activity;
		sleepAndFrame(210);
		// Life is lowered so the test can see the restart put it back to 3.
		GameScene.life = 2;
		int best = GameScene.topScore;
		back(activity);
		step(1.1f);
		// (600, 264) is the board's restart button, in camera coordinates.
		tap(activity, 600, 264);
		GameScene next = (GameScene) activity.getEngine().getScene();
		assertNotSame(scene, next);
		assertEquals(3, GameScene.life);
		assertEquals(0, next.mScore);
		assertEquals(best, GameScene.topScore);
		// By the time of the restart, the best score is also in preferences.
		assertEquals(best, activity.getSharedPreferences(GameData.MYPREFS, 0).getInt("topScore", -1));
	}

	@Test
	public void exitFromTheBoardGoesBackToTheMenu() throws Exception {
		GameScene scene = play();
		GameActivity activity = (GameActivity) ResourcesManager.getInstance().activity;
		sleepAndFrame(210);
		back(activity);
		step(1.1f);
		// (200, 264) is the board's exit button.
		tap(activity, 200, 264);
		assertTrue(activity.getEngine().getScene() instanceof MainMenuScene);
		// Leaving the round hides the score and best texts.
		assertFalse(scene.ScoreText.isVisible() || scene.topScoreText.isVisible());
		assertEquals(GameScene.topScore, activity.getSharedPreferences(GameData.MYPREFS, 0).getInt("topScore", -1));
		// Tapping Play at the centre starts a fresh round with 3 lives and 0 points.
		tap(activity, 400, 240);
		GameScene next = (GameScene) activity.getEngine().getScene();
		assertNotSame(scene, next);
		assertEquals(3, GameScene.life);
		assertEquals(0, next.mScore);
	}

	@Test
	public void bestSurvivesARestartOfTheApp() {
		launch();
		// savePreferences writes the static topScore; it is zeroed before relaunching, so 42 can
		// only come from storage.
		GameScene.topScore = 42;
		((GameActivity) ResourcesManager.getInstance().activity).savePreferences();
		GameScene.topScore = 0;
		launch();
		assertEquals(42, GameScene.topScore);
	}

	@Test
	public void backKeyOnTheMenuClosesTheApp() {
		GameActivity activity = menu();
		back(activity);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void leavingAndComingBackPausesAndResumesTheMusic() {
		GameActivity activity = menu();
		// Pausing the activity stops the music, and resuming restarts it.
		controller.pause();
		assertFalse(music().isPlaying());
		controller.resume();
		assertTrue(music().isPlaying());
		// Once muted, the music stays off through a pause and resume.
		tap(activity, 740, 60);
		controller.pause();
		controller.resume();
		assertFalse(music().isPlaying());
	}
}

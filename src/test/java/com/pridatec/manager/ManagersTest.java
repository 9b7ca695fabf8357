/*
 * Robolectric tests of the manager layer. They cover sound effects and music played through
 * SFXManager and the switches it saves in GameData, scene switching in SceneManager, and the level
 * walls and physics shape library that ResourcesManager holds. Each test starts the game with the
 * statically imported launch or play helper. It then drives the singletons directly and reads back
 * the state kept on the Sound, Music, scene and physics objects.
 */
package com.pridatec.manager;

import static com.pixelrains.activity.Games.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.pridatec.base.GameData;
import com.pridatec.manager.SceneManager.SceneType;
import com.pridatec.scene.GameScene;
import com.pridatec.scene.MainMenuScene;

import java.util.HashMap;
import java.util.Iterator;

import org.andengine.audio.sound.Sound;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ManagersTest {

	@Test
	public void effectsPlayAtTheirRateAndVolumeUnlessMutedAndTheSwitchIsSaved() {
		launch();
		// Held across the calls, so its play count, rate and volume show exactly what each
		// playBomb did.
		Sound bomb = sound("mBomb");
		SFXManager.playBomb(1.5f, 0.4f);
		assertEquals(1, bomb.getPlayCount());
		assertEquals(1.5f, bomb.getRate(), 0);
		assertEquals(0.4f, bomb.getVolume(), 0);
		// Muting zeroes the volume of every effect, seen here on the gun sound, and also saves
		// false as the sound switch.
		SFXManager.setSoundMuted(true);
		assertEquals(0, sound("mGun").getVolume(), 0);
		SFXManager.playBomb(1, 1);
		// Still 1, because a muted playBomb never reaches play.
		assertEquals(1, bomb.getPlayCount());
		assertFalse(GameData.getInstance().getmSoundSwitch());
		// The toggle returns the new muted state, false here, and it restores the volume to 1 and
		// the saved switch to true.
		assertFalse(SFXManager.toggleSoundMuted());
		assertEquals(1, sound("mGun").getVolume(), 0);
		assertTrue(GameData.getInstance().getmSoundSwitch());
	}

	@Test
	public void preferencesDefaultToOnAndMutedMusicStaysPaused() {
		launch();
		// A fresh launch has both switches on, so neither channel starts out muted.
		assertTrue(GameData.getInstance().getmMusicSwitch() && GameData.getInstance().getmSoundSwitch());
		assertFalse(SFXManager.isMusicMuted() || SFXManager.isSoundMuted());
		SFXManager.setMusicMuted(false);
		assertTrue(music().isPlaying());
		// Toggling from unmuted returns true, pauses the music and saves false.
		assertTrue(SFXManager.toggleMusicMuted());
		assertFalse(music().isPlaying());
		assertFalse(GameData.getInstance().getmMusicSwitch());
		// resumeMusic does not start music that is muted; only setMusicMuted(false) plays it again
		// and saves true.
		SFXManager.resumeMusic();
		assertFalse(music().isPlaying());
		SFXManager.setMusicMuted(false);
		assertTrue(music().isPlaying());
		assertTrue(GameData.getInstance().getmMusicSwitch());
	}

	@Test
	public void sceneManagerSwitchesAndDisposesTheOldRound() {
		GameScene first = play();
		SceneManager scenes = SceneManager.getInstance();
		// Asking for the game scene while that round is already current keeps the same scene
		// object.
		scenes.setScene(SceneType.SCENE_GAME);
		assertSame(first, scenes.getCurrentScene());
		scenes.createMenuFromToothScene(null);
		assertTrue(scenes.getCurrentScene() instanceof MainMenuScene);
		// Loading a new round disposes the old one, which leaves its physics world null, and puts
		// the new round on the engine.
		scenes.loadToothScene(null);
		assertNull(first.mPhysicsWorld);
		assertNotSame(first, scenes.getCurrentScene());
		assertSame(ResourcesManager.getInstance().engine.getScene(), scenes.getCurrentScene());
	}

	@Test
	public void theLevelsObjectsBecomeStaticWallsAndTheShapeLibraryIsRead() {
		GameScene scene = play();
		HashMap<Object, Body> walls = new HashMap<Object, Body>();
		// Keys each body by the type in its user-data map; if two bodies shared a type, only the
		// last one would stay.
		for (Iterator<Body> bodies = scene.mPhysicsWorld.getBodies(); bodies.hasNext();) {
			Body body = bodies.next();
			walls.put(((HashMap<?, ?>) body.getUserData()).get("type"), body);
		}
		// The left wall takes its type from its group, the right one from its own property.
		assertEquals(16 / 32f, walls.get("wall").getPosition().x, 1e-5);
		// Box2D works in metres at 32 pixels each, so the right wall's centre at (784, 240) px
		// becomes (24.5, 7.5).
		assertEquals(784 / 32f, walls.get("wall2").getPosition().x, 1e-5);
		assertEquals(240 / 32f, walls.get("wall2").getPosition().y, 1e-5);
		assertEquals(BodyDef.BodyType.StaticBody, walls.get("wall").getType());

		// The first fixture of the player body is a circle whose third value is 20; its mask 63
		// (0x3F) covers the six lowest category bits.
		PhysicsEditorShapeLibrary.FixtureDefinition circle = ResourcesManager.getInstance().physicsEditorShapeLibrary.mBodies.get("player").get(0);
		assertEquals(20, circle.circle[2], 0);
		assertEquals(63, circle.fixtureDef.filter.maskBits);
		// The second fixture is a polygon; its first piece has four vertices, and the third of
		// them lies at x 40.
		PhysicsEditorShapeLibrary.FixtureDefinition polygon = ResourcesManager.getInstance().physicsEditorShapeLibrary.mBodies.get("player").get(1);
		assertEquals(4, polygon.polygons.get(0).length);
		assertEquals(40, polygon.polygons.get(0)[2].x, 0);
	}
}

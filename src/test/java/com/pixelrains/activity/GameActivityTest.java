package com.pixelrains.activity;

import static org.junit.Assert.*;

import com.pridatec.manager.ResourcesManager;
import com.pridatec.manager.SceneManager;
import com.pridatec.scene.MainMenuScene;
import com.pridatec.scene.SplashScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	/** Job 1: the start, which the README names. */
	@Test
	public void startShowsTheSplashOnAShakeCameraInLandscape() {
		GameActivity activity = Games.launch();
		assertTrue(activity.getEngine().getCamera() instanceof ShakeCamera);
		assertEquals(800, activity.getEngine().getCamera().getWidth(), 0);
		assertEquals(480, activity.getEngine().getCamera().getHeight(), 0);
		assertTrue(activity.getEngine().getScene() instanceof SplashScene);
		assertEquals(256, ResourcesManager.getInstance().splash_region.getWidth(), 0);
	}

	/** Job 2. */
	@Test
	public void splashGivesWayToTheMenu() {
		GameActivity activity = Games.menu();
		assertNull(ResourcesManager.getInstance().splash_region);
		assertTrue(activity.getEngine().getScene() instanceof MainMenuScene);
		assertSame(activity.getEngine().getScene(), SceneManager.getInstance().getCurrentScene());
	}
}

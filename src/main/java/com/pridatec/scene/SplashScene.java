/*
 * Splash scene that shows the splash image at the camera's centre, ignores the back key, and when
 * disposed detaches and frees the sprite and then itself.
 */
package com.pridatec.scene;

import com.pridatec.base.BaseScene;
import com.pridatec.manager.SceneManager.SceneType;

import org.andengine.entity.sprite.Sprite;

/**
 * 启动场景
 */
public class SplashScene extends BaseScene {

	private Sprite splash;

	@Override
	public void createScene() {
		splash = new Sprite(camera.getCenterX(), camera.getCenterY(), resourcesManager.splash_region, vbom);
		attachChild(splash);
	}

	/**
	 * Does nothing, so back is swallowed while the splash shows; GameActivity consumes the key
	 * either way.
	 */
	@Override
	public void onBackKeyPressed() {
	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_SPLASH;
	}

	@Override
	public void disposeScene() {
		splash.detachSelf();
		splash.dispose();
		this.detachSelf();
		this.dispose();
	}
}

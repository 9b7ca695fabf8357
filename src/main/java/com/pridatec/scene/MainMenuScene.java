/*
 * Builds the main menu. It places a background, a Play button and a sound toggle, and launches a
 * rain drop from a sprite pool every 0.2 s. Each drop falls from above the top edge to below the
 * bottom edge and returns to the pool when it lands. Music starts unless it was muted. Play loads
 * the game scene through SceneManager, and the back key finishes the activity.
 */
package com.pridatec.scene;

import com.pridatec.base.BaseScene;
import com.pridatec.manager.SFXManager;
import com.pridatec.manager.SceneManager;
import com.pridatec.manager.SceneManager.SceneType;
import com.pridatec.tiledmap.SpritePool;

import java.util.Random;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.IModifier;

/**
 * 菜单场景
 */
public class MainMenuScene extends BaseScene {

	/**
	 * Drops are obtained from and returned to this pool, which is built with this scene.
	 */
	private SpritePool mRainPool;
	private Random mRandom;

	@Override
	public void createScene() {
		attachChild(new Sprite(camera.getCenterX(), camera.getCenterY(), resourcesManager.menu_background_region, vbom));
		createButtons();
		// Drops from the pool have z index 1 and are sorted behind the buttons at 2.
		mRandom = new Random();
		mRainPool = new SpritePool(resourcesManager.mRainRegion, resourcesManager.activity, this);
		// Repeats every 0.2 s, so five drops a second; the menu test counts on fifty drops in ten
		// seconds.
		registerUpdateHandler(new TimerHandler(0.2f, true, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				launchRain();
			}
		}));
		// The mute flag survives relaunches, so a player who muted earlier starts in silence.
		if (!SFXManager.isMusicMuted()) {
			SFXManager.playMusic();
		}
	}

	private void createButtons() {
		final Sprite playButton = new Sprite(camera.getCenterX(), camera.getCenterY(), resourcesManager.mPlayButtonRegion, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// A press enlarges the button to 1.1; a release restores it and acts. Returning
				// true keeps the touch from reaching anything beneath.
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1);
					SFXManager.playClick(1f, 1f);
					// A click sounds, then the game scene is loaded on the engine.
					SceneManager.getInstance().loadToothScene(engine);
				}
				return true;
			}
		};
		// z index 2 keeps the button above the drops at 1 once children are sorted.
		playButton.setZIndex(2);
		attachChild(playButton);
		registerTouchArea(playButton);

		// Placed 60 pixels in from the right and bottom edges, which is (740, 60) on an 800-wide
		// camera and is where the tests tap.
		final TiledSprite soundButton = new TiledSprite(camera.getWidth() - 60, 60, resourcesManager.soundMenuRegion, vbom) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					setScale(1.1f);
				}
				if (pSceneTouchEvent.isActionUp()) {
					setScale(1);
					// Music and effects are switched together; tile 0 shows on, tile 1 off.
					SFXManager.setSoundMuted(SFXManager.toggleMusicMuted());
					// Read after the toggle, so the tile shows the new state.
					setCurrentTileIndex(SFXManager.isMusicMuted() ? 1 : 0);
					// The click comes after muting, so switching sound off is silent and switching
					// it back on is heard; the tests count on this.
					SFXManager.playClick(1f, 1f);
				}
				return true;
			}
		};
		// The starting tile matches the saved mute state.
		soundButton.setCurrentTileIndex(SFXManager.isMusicMuted() ? 1 : 0);
		soundButton.setZIndex(2);
		attachChild(soundButton);
		registerTouchArea(soundButton);
	}

	private void launchRain() {
		// An integer x in [0, width), so drops start anywhere across the screen.
		final float x = mRandom.nextInt((int) camera.getWidth());
		// Starts 20 pixels above the top edge, so each drop enters from outside the view.
		final Sprite rain = mRainPool.ObtainSprite(x, camera.getHeight() + 20);
		// A drop fresh from the pool must be sorted behind the buttons before the next draw.
		sortChildren();
		rain.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pEntity) {
			}

			@Override
			public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pEntity) {
				// Returning the drop to the pool keeps the number of live drops bounded.
				mRainPool.recyclePoolItem(rain);
			}
		}, new MoveModifier(1.5f + mRandom.nextFloat(), x, camera.getHeight() + 20, x, -20)));
	}

	@Override
	public void onBackKeyPressed() {
		// Back on the menu closes the app, and onDestroy then ends the process.
		activity.finish();
	}

	@Override
	public SceneType getSceneType() {
		return SceneType.SCENE_MENU;
	}

	@Override
	public void disposeScene() {
		// Children, timers and touch areas are removed before the scene itself is disposed.
		detachChildren();
		clearUpdateHandlers();
		clearTouchAreas();
		dispose();
	}
}

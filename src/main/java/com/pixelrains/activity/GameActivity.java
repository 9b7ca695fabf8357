/*
 * Runs the game inside an AndEngine activity. It builds a landscape engine around a ShakeCamera
 * with music and sound enabled, and lays a hidden banner ad along the bottom of the render view.
 * It loads the saved best score before showing the splash scene, then swaps the splash for the
 * menu after two seconds of engine time. While running, it passes the back key to the current
 * scene, feeds accelerometer readings into gravity only between onResume and onPause, and pauses
 * or resumes music along with the game. Its public ad and preference methods may be called from
 * the game thread.
 */
package com.pixelrains.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import ads.AdView;
import ads.InterstitialAd;

import com.badlogic.gdx.math.Vector2;
import com.pridatec.base.GameData;
import com.pridatec.manager.ResourcesManager;
import com.pridatec.manager.SFXManager;
import com.pridatec.manager.SceneManager;
import com.pridatec.scene.GameScene;

import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * 游戏入口
 */
public class GameActivity extends BaseGameActivity implements SensorEventListener {

	/**
	 * Key of the best score in the GameData.MYPREFS preferences. It is read in onCreateResources
	 * and written by savePreferences, and the tests read "topScore" directly, so changing it loses
	 * scores already stored.
	 */
	private static final String TOP_SCORE_KEY = "topScore";

	/**
	 * Created in onCreateEngineOptions, before any other engine callback, and then handed to
	 * ResourcesManager so the scenes can reach it and shake it.
	 */
	private ShakeCamera camera;

	/**
	 * Gravity in the landscape screen's axes, from the accelerometer: x is positive when the
	 * right side of the screen is lower.
	 */
	public Vector2 gravity = new Vector2();

	/**
	 * Both ad objects are created in onSetContentView, and only the show and hide methods below
	 * use them.
	 */
	private AdView adView;
	private InterstitialAd interstitialAd;

	@Override
	public EngineOptions onCreateEngineOptions() {
		// Covers CAMERA_WIDTH by CAMERA_HEIGHT from the origin; the tests expect 800 by 480,
		// centred at (400, 240).
		camera = new ShakeCamera(0, 0, ResourcesManager.CAMERA_WIDTH, ResourcesManager.CAMERA_HEIGHT);
		// The true flag asks for full screen, and FillResolutionPolicy stretches the camera's view
		// over the whole surface regardless of aspect ratio.
		EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
				new FillResolutionPolicy(), camera);
		// Without these flags the engine would not set up the music and sound managers that
		// SFXManager plays through.
		engineOptions.getAudioOptions().setNeedsMusic(true).setNeedsSound(true);
		return engineOptions;
	}

	@Override
	protected void onSetContentView() {
		// super installs the render surface as the content view, so the ad view added afterwards
		// is stacked on top of it, anchored to the bottom.
		super.onSetContentView();
		adView = new AdView(this);
		// Stays hidden until showBannerAds is called.
		adView.setVisibility(View.GONE);
		addContentView(adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
		interstitialAd = new InterstitialAd();
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback) {
		// Must run before any scene is created, since the scenes reach the engine, camera,
		// activity and vertex buffers through ResourcesManager.
		ResourcesManager.prepareManager(mEngine, this, camera, this, getVertexBufferObjectManager());
		// On a first run nothing is stored, so the best score starts at 0.
		GameScene.topScore = getSharedPreferences(GameData.MYPREFS, Context.MODE_PRIVATE).getInt(TOP_SCORE_KEY, 0);
		pOnCreateResourcesCallback.onCreateResourcesFinished();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback) {
		// The splash scene created here is handed back through the callback and becomes the
		// engine's first scene.
		SceneManager.getInstance().createSplashScene(pOnCreateSceneCallback);
	}

	@Override
	public void onPopulateScene(Scene pScene, OnPopulateSceneCallback pOnPopulateSceneCallback) {
		// The timer unregisters itself when it fires, so it runs once, 2 seconds of engine time
		// after the splash appears. It frees the splash textures before the menu is created, which
		// is why the test helper steps 2.1 s to reach the menu.
		mEngine.registerUpdateHandler(new TimerHandler(2f, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				mEngine.unregisterUpdateHandler(pTimerHandler);
				ResourcesManager.getInstance().unloadSplashScreen();
				SceneManager.getInstance().createMenuScene();
			}
		}));
		// Population finishes at once; the timer only starts counting when the engine begins
		// updating.
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed, and the current scene decides what it means: the menu finishes
		// the activity, while the splash ignores it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SceneManager.getInstance().getCurrentScene().onBackKeyPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause, so the accelerometer is listened to only while the activity is in
		// the foreground.
		SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_GAME);
	}

	@Override
	protected void onPause() {
		((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);
		// Unregistered before super.onPause, so no readings arrive after the engine pauses.
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The managers are one a process and SceneManager keeps the first engine, so each launch
		// starts a new process.
		System.exit(0);
	}

	@Override
	public void onResumeGame() {
		super.onResumeGame();
		// Music follows the game's pause state; the tests show that a muted game stays silent
		// after a resume.
		SFXManager.resumeMusic();
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();
		SFXManager.pauseMusic();
	}

	/**
	 * Example: the test's reading {0, 9.8, 0} gives gravity (9.8, 0), which pushes the player to
	 * the right.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		// The sensor reads against gravity in the device's portrait axes; the landscape screen's x
		// is the device's -y and its y the device's x.
		gravity.set(event.values[1], -event.values[0]);
	}

	/**
	 * Accuracy changes are ignored; only the values in each reading are used.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * 保存最高分
	 */
	public void savePreferences() {
		// Stores whatever GameScene.topScore holds, so callers update that first. commit writes
		// synchronously on the calling thread before returning.
		getSharedPreferences(GameData.MYPREFS, Context.MODE_PRIVATE).edit()
				.putInt(TOP_SCORE_KEY, GameScene.topScore).commit();
	}

	/**
	 * May be called from the game thread, but views can only be changed on the UI thread, so the
	 * change is posted there.
	 */
	public void showBannerAds() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adView.setVisibility(View.VISIBLE);
			}
		});
	}

	public void hideBannerAds() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adView.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * The interstitial is shown on the UI thread for the same reason; the game-over test checks
	 * isShown after the board appears.
	 */
	public void showInterstitialAds() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				interstitialAd.show();
			}
		});
	}
}

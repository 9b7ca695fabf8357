/*
 * Stand-in for AndEngine's BaseGameActivity. onCreate creates the engine and runs the game's
 * onCreateResources, onCreateScene and onPopulateScene through their callbacks, as AndEngine does
 * once its surface exists. While resumed, it drives about 60 frames a second from the main
 * Looper, timed by SystemClock. Its surface is a plain view that passes touches to the engine.
 */
package org.andengine.ui.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;

import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.opengl.font.FontManager;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseGameActivity extends Activity implements IGameInterface {
	/**
	 * This is the wait after each frame finishes, not a fixed period, so a frame's own work adds
	 * to the gap; AndEngine instead renders continuously through a GLSurfaceView.
	 */
	private static final long FRAME_MILLISECONDS = 16;

	protected Engine mEngine;
	protected View mRenderSurfaceView;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final GLState mGLState = new GLState();
	private boolean mGameCreated;
	private long mLastFrameTime;

	private final Runnable mFrame = new Runnable() {
		@Override
		public void run() {
			final long now = SystemClock.uptimeMillis();
			mEngine.onUpdate((now - mLastFrameTime) / 1000f);
			mEngine.onDrawFrame(mGLState);
			mLastFrameTime = now;
			mHandler.postDelayed(this, FRAME_MILLISECONDS);
		}
	};

	@Override
	protected void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		final EngineOptions engineOptions = onCreateEngineOptions();
		mEngine = onCreateEngine(engineOptions);
		// Any orientation other than LANDSCAPE_FIXED becomes fixed portrait here, whereas
		// AndEngine maps the sensor options to sensor orientations.
		setRequestedOrientation(engineOptions.getScreenOrientation() == ScreenOrientation.LANDSCAPE_FIXED
				? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if (engineOptions.isFullscreen()) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		onSetContentView();
		onCreateResources(() -> onCreateScene(pScene -> {
			mEngine.setScene(pScene);
			onPopulateScene(pScene, () -> mGameCreated = true);
		}));
	}

	public Engine onCreateEngine(final EngineOptions pEngineOptions) {
		return new Engine(pEngineOptions);
	}

	protected void onSetContentView() {
		mRenderSurfaceView = new View(this);
		mRenderSurfaceView.setOnTouchListener(mEngine);
		setContentView(mRenderSurfaceView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mGameCreated) {
			onResumeGame();
		}
		mLastFrameTime = SystemClock.uptimeMillis();
		mHandler.postDelayed(mFrame, FRAME_MILLISECONDS);
	}

	@Override
	protected void onPause() {
		mHandler.removeCallbacks(mFrame);
		if (mGameCreated) {
			onPauseGame();
		}
		super.onPause();
	}

	@Override
	public void onResumeGame() {
	}

	@Override
	public void onPauseGame() {
	}

	public Engine getEngine() { return mEngine; }
	public TextureManager getTextureManager() { return mEngine.getTextureManager(); }
	public FontManager getFontManager() { return mEngine.getFontManager(); }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return mEngine.getVertexBufferObjectManager(); }

	public void runOnUpdateThread(final Runnable pRunnable) {
		mEngine.runOnUpdateThread(pRunnable);
	}
}

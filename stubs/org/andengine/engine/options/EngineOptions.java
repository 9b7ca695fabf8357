/* Stand-in for AndEngine's EngineOptions. */
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.IResolutionPolicy;

public class EngineOptions {
	private final boolean mFullscreen;
	private final ScreenOrientation mScreenOrientation;
	private final Camera mCamera;
	private final AudioOptions mAudioOptions = new AudioOptions();

	/**
	 * The resolution policy is dropped here, while AndEngine's EngineOptions keeps it for
	 * getResolutionPolicy.
	 */
	public EngineOptions(final boolean pFullscreen, final ScreenOrientation pScreenOrientation, final IResolutionPolicy pResolutionPolicy, final Camera pCamera) {
		mFullscreen = pFullscreen;
		mScreenOrientation = pScreenOrientation;
		mCamera = pCamera;
	}

	public boolean isFullscreen() { return mFullscreen; }
	public ScreenOrientation getScreenOrientation() { return mScreenOrientation; }
	public Camera getCamera() { return mCamera; }
	public AudioOptions getAudioOptions() { return mAudioOptions; }
}

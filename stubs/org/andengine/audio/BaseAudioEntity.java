/* Stand-in for AndEngine's BaseAudioEntity: keeps its state (playing or paused, volume, looping); it sounds nothing. */
package org.andengine.audio;

public abstract class BaseAudioEntity {
	private float mVolume = 1;
	private boolean mLooping, mPlaying, mPaused;

	public boolean isPlaying() { return mPlaying; }
	public boolean isLooping() { return mLooping; }
	public void setLooping(final boolean pLooping) { mLooping = pLooping; }
	public float getVolume() { return mVolume; }
	/**
	 * No master volume applies here, while AndEngine scales an entity's volume by its audio
	 * manager's master volume.
	 */
	public void setVolume(final float pVolume) { mVolume = pVolume; }

	public void play() {
		mPlaying = true;
		mPaused = false;
	}

	public void pause() {
		mPaused = mPlaying || mPaused;
		mPlaying = false;
	}

	public void resume() {
		mPlaying = mPlaying || mPaused;
		mPaused = false;
	}
}

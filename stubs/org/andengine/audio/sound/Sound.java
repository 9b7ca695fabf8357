/* Stand-in for AndEngine's Sound: also keeps its rate and how often it was played. */
package org.andengine.audio.sound;

import org.andengine.audio.BaseAudioEntity;

public class Sound extends BaseAudioEntity {
	private float mRate = 1;
	private int mPlayCount;

	public float getRate() { return mRate; }
	public void setRate(final float pRate) { mRate = pRate; }
	public int getPlayCount() { return mPlayCount; }

	@Override
	public void play() {
		super.play();
		mPlayCount++;
	}
}

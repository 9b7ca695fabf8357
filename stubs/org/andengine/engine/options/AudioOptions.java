/* Stand-in for AndEngine's AudioOptions. */
package org.andengine.engine.options;

public class AudioOptions {
	private boolean mNeedsMusic;

	public boolean needsMusic() { return mNeedsMusic; }

	public AudioOptions setNeedsMusic(final boolean pNeedsMusic) {
		mNeedsMusic = pNeedsMusic;
		return this;
	}

	/** The stand-in's sounds need no pool. */
	public AudioOptions setNeedsSound(final boolean pNeedsSound) {
		return this;
	}
}

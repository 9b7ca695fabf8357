/* Stand-in for AndEngine's Font: its typeface comes from an asset; it draws no glyphs. */
package org.andengine.opengl.font;

import android.graphics.Typeface;

public class Font {
	private final Typeface mTypeface;
	private final float mSize;

	public Font(final Typeface pTypeface, final float pSize) {
		mTypeface = pTypeface;
		mSize = pSize;
	}

	public Typeface getTypeface() { return mTypeface; }
	public float getSize() { return mSize; }

	public void load() {
	}
}

/* Stand-in for AndEngine's Font: its typeface comes from an asset; it draws no glyphs. */
package org.andengine.opengl.font;

import android.graphics.Typeface;

public class Font {
	private final Typeface mTypeface;

	public Font(final Typeface pTypeface) {
		mTypeface = pTypeface;
	}

	public Typeface getTypeface() { return mTypeface; }

	/**
	 * Empty here; AndEngine's Font.load loads its glyph texture.
	 */
	public void load() {
	}
}

/* Stand-in for AndEngine's Text: keeps its text. */
package org.andengine.entity.text;

import org.andengine.entity.shape.Shape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends Shape {
	private CharSequence mText;

	public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
		// Sized 0 by 0 here; AndEngine's Text is sized by its glyphs.
		super(pX, pY, 0, 0);
		mText = pText;
	}

	public CharSequence getText() { return mText; }
	public void setText(final CharSequence pText) { mText = pText; }
}

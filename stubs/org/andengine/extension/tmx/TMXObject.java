/* Stand-in for AndEngine's TMXObject: its place and size in map pixels (origin top-left), and its properties. */
package org.andengine.extension.tmx;

import java.util.ArrayList;

import org.w3c.dom.Element;

public class TMXObject {
	private final int mX, mY, mWidth, mHeight;
	private final ArrayList<TMXProperty> mTMXObjectProperties;

	TMXObject(final Element pObject) {
		mX = TMXTiledMap.getInt(pObject, "x");
		mY = TMXTiledMap.getInt(pObject, "y");
		mWidth = TMXTiledMap.getInt(pObject, "width");
		mHeight = TMXTiledMap.getInt(pObject, "height");
		mTMXObjectProperties = TMXTiledMap.getProperties(pObject);
	}

	public int getX() { return mX; }
	public int getY() { return mY; }
	public int getWidth() { return mWidth; }
	public int getHeight() { return mHeight; }
	public ArrayList<TMXProperty> getTMXObjectProperties() { return mTMXObjectProperties; }
}

/* Stand-in for AndEngine's BitmapTextureAtlas: knows whether it is loaded. */
package org.andengine.opengl.texture.atlas.bitmap;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas implements ITexture {
	private boolean mLoaded;

	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
	}

	public boolean isLoadedToHardware() { return mLoaded; }
	@Override
	public void load() { mLoaded = true; }
	@Override
	public void unload() { mLoaded = false; }
}

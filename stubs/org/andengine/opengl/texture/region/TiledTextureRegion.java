/* Stand-in for AndEngine's TiledTextureRegion: an image cut into equal tiles. */
package org.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
	private final int mTileCount;

	/**
	 * Takes sizes and a tile grid instead of a texture, unlike AndEngine's, and keeps no per-tile
	 * regions.
	 */
	public TiledTextureRegion(final float pWidth, final float pHeight, final int pTileColumns, final int pTileRows) {
		super(pWidth / pTileColumns, pHeight / pTileRows);
		mTileCount = pTileColumns * pTileRows;
	}

	@Override
	public int getTileCount() { return mTileCount; }
}

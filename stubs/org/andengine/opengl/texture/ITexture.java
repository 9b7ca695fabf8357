/* Stand-in for AndEngine's ITexture. */
package org.andengine.opengl.texture;

public interface ITexture {
	public void load();

	public void unload();
}

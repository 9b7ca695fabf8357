/* Stand-in for AndEngine's TextureManager: the stand-in keeps no textures in hardware. */
package org.andengine.opengl.texture;

public class TextureManager {
}

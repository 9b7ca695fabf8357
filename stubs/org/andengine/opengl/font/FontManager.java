/* Stand-in for AndEngine's FontManager: the stand-in keeps no font textures. */
package org.andengine.opengl.font;

public class FontManager {
}

/* Stand-in for AndEngine's GLState: the stand-in has no GL context. */
package org.andengine.opengl.util;

/**
 * Empty here, while AndEngine's GLState tracks OpenGL state and matrix stacks.
 */
public class GLState {
}

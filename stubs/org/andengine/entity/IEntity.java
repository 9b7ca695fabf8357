/* Stand-in for AndEngine's IEntity: the members that the game and the stand-in call through it. */
package org.andengine.entity;

import org.andengine.engine.camera.Camera;
import org.andengine.opengl.util.GLState;

public interface IEntity {
	public float getX();

	public float getY();

	public void setPosition(final float pX, final float pY);

	public void setScale(final float pScale);

	public void onDraw(final GLState pGLState, final Camera pCamera);
}

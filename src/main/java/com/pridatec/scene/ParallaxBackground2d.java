/*
 * Background that clears to its colour and then draws each attached entity in the camera's own
 * space. The entity is offset against the camera's scroll by its factors, so a factor of 1 pins it
 * to the world and 0 keeps it still on screen. The entities are not scene children; they are drawn
 * only here, once per frame, in the order they were attached.
 */
package com.pridatec.scene;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.background.Background;
import org.andengine.opengl.util.GLState;

/**
 * 视差背景: drawn in the camera's own space, behind the scene. Each entity is shifted back by the
 * camera's offset times its factors (0 keeps it still on screen); a repeated entity is drawn again
 * a camera's size to either side.
 */
public class ParallaxBackground2d extends Background {

	/**
	 * Drawn in insertion order, so entities attached later cover earlier ones.
	 */
	private final ArrayList<ParallaxBackground2dEntity> mParallaxEntities = new ArrayList<ParallaxBackground2dEntity>();

	public ParallaxBackground2d(float pRed, float pGreen, float pBlue) {
		super(pRed, pGreen, pBlue);
	}

	public void attachParallaxEntity(ParallaxBackground2dEntity pParallaxEntity) {
		mParallaxEntities.add(pParallaxEntity);
	}

	@Override
	public void onDraw(GLState pGLState, Camera pCamera) {
		// super fills the background colour first, under the entities.
		super.onDraw(pGLState, pCamera);
		for (ParallaxBackground2dEntity parallaxEntity : mParallaxEntities) {
			parallaxEntity.onDraw(pGLState, pCamera);
		}
	}

	public static class ParallaxBackground2dEntity {
		private final float mParallaxFactorX;
		private final float mParallaxFactorY;
		private final IEntity mEntity;
		private final boolean mRepeatX;
		private final boolean mRepeatY;
		/**
		 * When set, copies whose position is not within one camera size of the screen centre are
		 * skipped.
		 */
		private final boolean mShouldCull;

		public ParallaxBackground2dEntity(float pParallaxFactorX, float pParallaxFactorY, IEntity pEntity,
				boolean pRepeatX, boolean pRepeatY, boolean pShouldCull) {
			mParallaxFactorX = pParallaxFactorX;
			mParallaxFactorY = pParallaxFactorY;
			mEntity = pEntity;
			mRepeatX = pRepeatX;
			mRepeatY = pRepeatY;
			mShouldCull = pShouldCull;
		}

		public void onDraw(GLState pGLState, Camera pCamera) {
			final float x = mEntity.getX();
			final float y = mEntity.getY();
			final float w = pCamera.getWidth();
			final float h = pCamera.getHeight();
			// Example: with factor 0.5 and the camera's left edge at x 200, the offset is -100, so
			// an entity at x 50 is drawn at -50.
			final float offsetX = -pCamera.getXMin() * mParallaxFactorX;
			final float offsetY = -pCamera.getYMin() * mParallaxFactorY;
			// With repeat on, i runs from -1 to 1, giving copies one camera width to the left, in
			// place and to the right; repeating on both axes draws up to nine copies. Example cull
			// range: for w 800, a copy is drawn only while drawX lies in (-400, 1200).
			for (int i = mRepeatX ? -1 : 0; i <= (mRepeatX ? 1 : 0); i++) {
				for (int j = mRepeatY ? -1 : 0; j <= (mRepeatY ? 1 : 0); j++) {
					final float drawX = x + offsetX + i * w;
					final float drawY = y + offsetY + j * h;
					// Culled copies lie wholly outside the camera.
					if (!mShouldCull || Math.abs(drawX - w * 0.5f) < w && Math.abs(drawY - h * 0.5f) < h) {
						// The entity is moved to each copy's spot just long enough to draw it.
						mEntity.setPosition(drawX, drawY);
						mEntity.onDraw(pGLState, pCamera);
					}
				}
			}
			// The original position is restored afterwards, so the offsets never build up from
			// frame to frame.
			mEntity.setPosition(x, y);
		}
	}
}

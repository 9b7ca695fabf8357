/*
 * Stand-in for AndEngine's Entity (anchor-centre branch): (x, y) is the centre, in the parent's
 * space, whose origin is the parent's bottom-left corner. It renders nothing.
 */
package org.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.UpdateHandlerList;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.opengl.util.GLState;

public class Entity implements IEntity {
	protected float mX, mY, mWidth, mHeight;
	private float mAnchorCenterX = 0.5f, mAnchorCenterY = 0.5f;
	private float mScale = 1;
	private boolean mVisible = true, mIgnoreUpdate;
	private int mZIndex;
	private Entity mParent;
	private final ArrayList<Entity> mChildren = new ArrayList<Entity>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();
	private final UpdateHandlerList mUpdateHandlers = new UpdateHandlerList();

	public Entity() {
		this(0, 0, 0, 0);
	}

	public Entity(final float pX, final float pY, final float pWidth, final float pHeight) {
		mX = pX;
		mY = pY;
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public float getX() { return mX; }
	public float getY() { return mY; }
	public float getWidth() { return mWidth; }
	public float getHeight() { return mHeight; }
	public boolean isVisible() { return mVisible; }
	public boolean isIgnoreUpdate() { return mIgnoreUpdate; }
	public Entity getParent() { return mParent; }
	public int getChildCount() { return mChildren.size(); }
	public Entity getChildByIndex(final int pIndex) { return mChildren.get(pIndex); }

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public void setScale(final float pScale) {
		mScale = pScale;
	}

	/**
	 * Rotation is dropped in this stub; AndEngine's Entity stores it and uses it for drawing and
	 * coordinate conversion.
	 */
	public void setRotation(final float pRotation) { }
	public void setAnchorCenterX(final float pAnchorCenterX) { mAnchorCenterX = pAnchorCenterX; }
	public void setVisible(final boolean pVisible) { mVisible = pVisible; }
	public void setIgnoreUpdate(final boolean pIgnoreUpdate) { mIgnoreUpdate = pIgnoreUpdate; }
	public void setCullingEnabled(final boolean pCullingEnabled) { }
	public void setZIndex(final int pZIndex) { mZIndex = pZIndex; }
	/**
	 * This stub ignores alpha and colour, while AndEngine keeps them for getColor and drawing.
	 */
	public void setAlpha(final float pAlpha) { }
	public void setColor(final float pRed, final float pGreen, final float pBlue) { }

	public void attachChild(final Entity pEntity) {
		if (pEntity.mParent != null) {
			throw new IllegalStateException("pEntity already has a parent!");
		}
		pEntity.mParent = this;
		mChildren.add(pEntity);
	}

	public boolean detachChild(final Entity pEntity) {
		pEntity.mParent = null;
		return mChildren.remove(pEntity);
	}

	public boolean detachSelf() {
		return mParent != null && mParent.detachChild(this);
	}

	public void detachChildren() {
		for (final Entity child : mChildren) {
			child.mParent = null;
		}
		mChildren.clear();
	}

	public void sortChildren() {
		Collections.sort(mChildren, (a, b) -> a.mZIndex - b.mZIndex);
	}

	public void registerEntityModifier(final IEntityModifier pEntityModifier) { mEntityModifiers.add(pEntityModifier); }
	public void clearEntityModifiers() { mEntityModifiers.clear(); }
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { mUpdateHandlers.add(pUpdateHandler); }
	public boolean unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { return mUpdateHandlers.remove(pUpdateHandler); }
	public void clearUpdateHandlers() { mUpdateHandlers.clear(); }

	/** Converts a point of this entity's own space (origin at its bottom-left) to scene space. */
	public float[] convertLocalCoordinatesToSceneCoordinates(final float pX, final float pY) {
		final float x = mX + (pX - mWidth * mAnchorCenterX) * mScale;
		final float y = mY + (pY - mHeight * mAnchorCenterY) * mScale;
		return mParent == null ? new float[] { x, y } : mParent.convertLocalCoordinatesToSceneCoordinates(x, y);
	}

	public float[] convertSceneCoordinatesToLocalCoordinates(final float pX, final float pY) {
		final float[] parent = mParent == null ? new float[] { pX, pY } : mParent.convertSceneCoordinatesToLocalCoordinates(pX, pY);
		return new float[] { (parent[0] - mX) / mScale + mWidth * mAnchorCenterX, (parent[1] - mY) / mScale + mHeight * mAnchorCenterY };
	}

	public final void onUpdate(final float pSecondsElapsed) {
		if (!mIgnoreUpdate) {
			onManagedUpdate(pSecondsElapsed);
		}
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (int i = 0; i < mEntityModifiers.size(); i++) {
			final IEntityModifier modifier = mEntityModifiers.get(i);
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished()) {
				mEntityModifiers.remove(modifier);
				i--;
			}
		}
		mUpdateHandlers.onUpdate(pSecondsElapsed);
		for (int i = 0; i < mChildren.size(); i++) {
			mChildren.get(i).onUpdate(pSecondsElapsed);
		}
	}

	public void onDraw(final GLState pGLState, final Camera pCamera) {
		if (mVisible) {
			for (final Entity child : mChildren) {
				child.onDraw(pGLState, pCamera);
			}
		}
	}

	/**
	 * This stub restores only visibility, the update flag and scale; AndEngine's reset also resets
	 * rotation, colour, modifiers, handlers and children.
	 */
	public void reset() {
		mVisible = true;
		mIgnoreUpdate = false;
		mScale = 1;
	}

	/**
	 * This stub does nothing here; AndEngine's Entity marks itself disposed.
	 */
	public void dispose() {
	}
}

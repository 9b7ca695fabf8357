/* Stand-in for AndEngine's SequenceEntityModifier: runs its modifiers one after another. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class SequenceEntityModifier implements IEntityModifier {
	private final IEntityModifierListener mListener;
	private final IEntityModifier[] mModifiers;
	private int mCurrentIndex = -1;

	public SequenceEntityModifier(final IEntityModifier... pModifiers) {
		this(null, pModifiers);
	}

	/**
	 * An empty list is accepted here, and its first update then calls the listener's start and
	 * finish together; AndEngine's SequenceModifier throws on an empty list.
	 */
	public SequenceEntityModifier(final IEntityModifierListener pListener, final IEntityModifier... pModifiers) {
		mListener = pListener;
		mModifiers = pModifiers;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		if (isFinished()) {
			return 0;
		}
		if (mCurrentIndex < 0) {
			mCurrentIndex = 0;
			if (mListener != null) {
				mListener.onModifierStarted(this, pEntity);
			}
		}
		float used = 0;
		while (mCurrentIndex < mModifiers.length) {
			used += mModifiers[mCurrentIndex].onUpdate(pSecondsElapsed - used, pEntity);
			if (!mModifiers[mCurrentIndex].isFinished()) {
				return used;
			}
			mCurrentIndex++;
		}
		if (mListener != null) {
			mListener.onModifierFinished(this, pEntity);
		}
		return used;
	}

	@Override
	public boolean isFinished() {
		return mCurrentIndex >= mModifiers.length;
	}
}

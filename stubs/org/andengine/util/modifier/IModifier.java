/* Stand-in for AndEngine's IModifier. */
package org.andengine.util.modifier;

/**
 * Lacks AndEngine's reset, getDuration, listener registration and deepCopy.
 */
public interface IModifier<T> {
	/** @return the seconds that this update used. */
	public float onUpdate(final float pSecondsElapsed, final T pItem);

	public boolean isFinished();

	public static interface IModifierListener<T> {
		public void onModifierStarted(final IModifier<T> pModifier, final T pItem);

		public void onModifierFinished(final IModifier<T> pModifier, final T pItem);
	}
}

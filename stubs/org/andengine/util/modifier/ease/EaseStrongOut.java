/* Stand-in for AndEngine's EaseStrongOut: acts linearly. */
package org.andengine.util.modifier.ease;

/**
 * Subclasses EaseLinear here, while AndEngine's implements IEaseFunction directly.
 */
public class EaseStrongOut extends EaseLinear {
	private static final EaseStrongOut INSTANCE = new EaseStrongOut();

	public static EaseStrongOut getInstance() {
		return INSTANCE;
	}
}

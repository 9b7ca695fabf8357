/* Stand-in for AndEngine's EaseBounceOut: acts linearly. */
package org.andengine.util.modifier.ease;

/**
 * Subclasses EaseLinear here, while AndEngine's implements IEaseFunction directly.
 */
public class EaseBounceOut extends EaseLinear {
	private static final EaseBounceOut INSTANCE = new EaseBounceOut();

	public static EaseBounceOut getInstance() {
		return INSTANCE;
	}
}

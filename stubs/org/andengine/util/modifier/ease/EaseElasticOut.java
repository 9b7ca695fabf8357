/* Stand-in for AndEngine's EaseElasticOut: acts linearly. */
package org.andengine.util.modifier.ease;

/**
 * Subclasses EaseLinear here, while AndEngine's implements IEaseFunction directly.
 */
public class EaseElasticOut extends EaseLinear {
	private static final EaseElasticOut INSTANCE = new EaseElasticOut();

	public static EaseElasticOut getInstance() {
		return INSTANCE;
	}
}

/* Stand-in for AndEngine's IResolutionPolicy: the stand-in lays out no surface. */
package org.andengine.engine.options.resolutionpolicy;

/**
 * This stub declares no onMeasure, unlike AndEngine's interface.
 */
public interface IResolutionPolicy {
}

/* Stand-in for AndEngine's SoundManager. */
package org.andengine.audio.sound;

/**
 * This stub has no SoundPool and tracks no sounds, unlike AndEngine's SoundManager.
 */
public class SoundManager {
}

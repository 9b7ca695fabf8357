/* Stand-in for AndEngine's MusicManager. */
package org.andengine.audio.music;

/**
 * This stub tracks no music and has no master volume, unlike AndEngine's MusicManager.
 */
public class MusicManager {
}

/* Stand-in for AndEngine's HUD: a scene in camera coordinates, laid over the camera's scene. */
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

/**
 * This stub extends Scene directly; AndEngine's HUD is a CameraScene.
 */
public class HUD extends Scene {
}

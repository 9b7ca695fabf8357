/*
 * Gives every game scene the shared engine, activity, vertex buffer manager and camera from the
 * ResourcesManager singleton. The constructor then builds the scene at once by calling
 * createScene. Subclasses supply construction, back-key handling, their scene type and disposal.
 */
package com.pridatec.base;

import android.app.Activity;

import com.pridatec.manager.ResourcesManager;
import com.pridatec.manager.SceneManager;
import com.pixelrains.activity.ShakeCamera;

import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * 基本场景.
 * 
 */
public abstract class BaseScene extends Scene {
	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------

	protected ResourcesManager resourcesManager;
	protected Engine engine;
	protected Activity activity;
	protected VertexBufferObjectManager vbom;
	protected ShakeCamera camera;

	// ---------------------------------------------
	// CONSTRUCTOR
	// ---------------------------------------------

	public BaseScene() {
		// ResourcesManager.prepareManager must have run before any scene is built, or these copies
		// are null.
		this.resourcesManager = ResourcesManager.getInstance();
		this.engine = resourcesManager.engine;
		this.activity = resourcesManager.activity;
		this.vbom = resourcesManager.vbom;
		this.camera = resourcesManager.camera;
		// This runs before the subclass's own field initializers, so createScene must not depend
		// on them.
		createScene();
	}

	// ---------------------------------------------
	// ABSTRACTION
	// ---------------------------------------------

	public abstract void createScene();

	public abstract void onBackKeyPressed();

	/**
	 * SceneManager records this value as the current scene type whenever the scene is shown.
	 */
	public abstract SceneManager.SceneType getSceneType();

	public abstract void disposeScene();

	
}

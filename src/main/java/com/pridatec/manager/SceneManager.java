/*
 * Tracks which scene the engine shows and builds the splash, menu and game scenes on request,
 * loading their resources before each scene is constructed. setScene(BaseScene) hands a scene to
 * the engine and records it as current along with its type.
 */
package com.pridatec.manager;

import com.pridatec.base.BaseScene;
import com.pridatec.scene.GameScene;
import com.pridatec.scene.MainMenuScene;
import com.pridatec.scene.SplashScene;

import org.andengine.engine.Engine;
import org.andengine.ui.IGameInterface;

/**
 * 场景管理者
 *
 */
public class SceneManager {

	// ---------------------------------------------
	// SCENES
	// ---------------------------------------------

	private BaseScene splashScene;
	private BaseScene menuScene;
	private BaseScene loadingScene;
	private BaseScene toothScene;
	private BaseScene currentScene;

	
	// ---------------------------------------------
	// VARIABLES
	// ---------------------------------------------

	private static final SceneManager INSTANCE = new SceneManager();

	private SceneType currentSceneType = SceneType.SCENE_SPLASH;

	/**
	 * Read once at class load, so ResourcesManager.prepareManager must run before SceneManager is
	 * first used.
	 */
	private Engine engine = ResourcesManager.getInstance().engine;

	// ---------------------------------------------
	// CLASS LOGIC
	// ---------------------------------------------

	public void setScene(BaseScene scene) {
		engine.setScene(scene);
		currentScene = scene;
		currentSceneType = scene.getSceneType();

	}

	public void setScene(SceneType sceneType) {
		// Types with no stored scene slot, such as SCENE_GAME, SCENE_STORE and SCENE_ACCOMPLISH,
		// fall to default and leave the scene unchanged.
		switch (sceneType) {
		case SCENE_SPLASH:
			setScene(splashScene);
			break;
		case SCENE_MENU:
			setScene(menuScene);
			break;

		case SCENE_LOADING:
			setScene(loadingScene);
			break;

		case SCENE_TOOTH:
			setScene(toothScene);
			break;

		default:
			break;
		}
	}

	/**
	 * 创建菜单场景
	 */
	public void createMenuScene() {
		// Resources are loaded first because a scene's constructor calls createScene right away,
		// and that may read the region fields.
		ResourcesManager.getInstance().loadMenuResources();
		ResourcesManager.getInstance().loadToothResources();
		menuScene = new MainMenuScene();
		getInstance().setScene(menuScene);
	}

	/**
	 * 从Tooth场景加载到 菜单场景
	 */
	public void createMenuFromToothScene(Engine mEngine) {

		  menuScene = new MainMenuScene();
		  setScene(menuScene);

	}
	/**
	 * 创建启动场景
	 */
	public void createSplashScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback) {
		// The splash scene reaches the engine through the callback instead of setScene, so
		// currentSceneType stays at its default SCENE_SPLASH.
		ResourcesManager.getInstance().loadSplashScreen();
		splashScene = new SplashScene();
		currentScene = splashScene;
		pOnCreateSceneCallback.onCreateSceneFinished(splashScene);
	}


	/**
	 * 加载Tooth步骤
	 */
	public void loadToothScene(Engine mEngine) {

		// The previous game scene is disposed before a fresh one replaces it, so at most one is
		// kept.
		if (toothScene != null) {
			toothScene.disposeScene();
			toothScene = null;
		}
		toothScene = new GameScene();
		setScene(toothScene);
	}

	public static SceneManager getInstance() {
		return INSTANCE;
	}

	public SceneType getCurrentSceneType() {
		return currentSceneType;
	}

	public BaseScene getCurrentScene() {
		return currentScene;
	}

	public enum SceneType {
		SCENE_SPLASH, SCENE_MENU, SCENE_GAME, SCENE_LOADING, SCENE_STORE, SCENE_ACCOMPLISH, SCENE_TOOTH
	}

}

/*
 * Holds the engine objects handed over by the activity and loads, keeps and unloads the texture
 * regions, font and physics shapes the scenes use. prepareManager has to be called first, since
 * each loader reads the activity for its texture, font and asset managers. Menu, game and splash
 * assets sit in separate atlases so each group can be loaded or unloaded on its own. Scenes read
 * the public region fields directly after loading.
 */
package com.pridatec.manager;

import android.content.Context;
import android.graphics.Color;

import com.pixelrains.activity.GameActivity;
import com.pixelrains.activity.ShakeCamera;

import org.andengine.engine.Engine;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.debug.Debug;

public class ResourcesManager {

	public static final int CAMERA_HEIGHT = 480;
	public static final int CAMERA_WIDTH = 800;

	/**
	 * Created eagerly when the class loads; its fields stay null until prepareManager and the load
	 * methods fill them.
	 */
	private final static ResourcesManager INSTANCE = new ResourcesManager();

	public ShakeCamera camera;
	public GameActivity activity;
	public Engine engine;
	public VertexBufferObjectManager vbom;
	public Context context;
	public Font font;

	// ---------------------------------------------
	// TEXTURES & TEXTURE REGIONS
	// ---------------------------------------------

	public ITextureRegion splash_region;
	private BuildableBitmapTextureAtlas menuTextureAtlas;
	public ITextureRegion menu_background_region;
	private BuildableBitmapTextureAtlas menuOtherAtlas;

	public BuildableBitmapTextureAtlas GameBackgroundTextureAtlas;
	public BuildableBitmapTextureAtlas GameMenuTextureAtlas;
	public BuildableBitmapTextureAtlas GuyTextureAtlas;

	/***按鍵**/
	public ITextureRegion mPlayButtonRegion;// 选项
	/**
	 * Two tiles side by side, cut from menu_sound.png in loadMenuGraphics.
	 */
	public ITiledTextureRegion soundMenuRegion;// 声音图标选项
	public ITextureRegion mBoardMenu;
	public ITextureRegion mExitMenu;
	public ITextureRegion mRestartMenu;
	
	public ITextureRegion mGameBackgroundFrontRegion;
	
	public ITextureRegion mRainRegion;
	public ITextureRegion mPlayerSmallRegion;
	public ITextureRegion mRainSmallRegion;
	
	public ITextureRegion mLife1Menu;
	public ITextureRegion mLife2Menu;
	public ITextureRegion signRegion;
	
	/**
	 * Twelve frames, six columns by two rows, cut from player.png.
	 */
	public ITiledTextureRegion playerRegion;

	private BitmapTextureAtlas splashTextureAtlas;

	// ---------------------------------------------
	// PHYSIC EDITOR SHAPE
	// ---------------------------------------------

	public PhysicsEditorShapeLibrary physicsEditorShapeLibrary;

	// ---------------------------------------------
	// CLASS LOGIC
	// ---------------------------------------------

	/**
	 * 加载菜单场景需要的资源
	 */
	public void loadMenuResources() {
		// Each step sets its own asset base path, so these calls do not depend on one another's
		// order.
		loadMenuGraphics();
		loadMenuAudio();
		loadMenuFonts();
	}
	
	/**
	 * 加载Tooth场景需要的资源
	 */
	public void loadToothResources() {
		// loadGameFonts is empty, so only the graphics and physics shapes are loaded here.
		loadNewGameGraphics();
		loadGameFonts();
	}

	private void loadMenuGraphics() {
		// The base path is global to the factory, so it must be set right before the
		// createFromAsset calls it prefixes; every loader here sets it again.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/menu/");
		// A buildable atlas only collects sources at this point; nothing is placed or uploaded
		// until build and load.
		menuTextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);// 背景
		menu_background_region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(menuTextureAtlas, activity,
						"menu_background.png");

		menuOtherAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);// play按鈕
		mPlayButtonRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(menuOtherAtlas, activity, "play.png");
		
		// Split into 2 columns and 1 row, so each tile is half the image width.
		soundMenuRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(menuOtherAtlas, activity,
						"menu_sound.png", 2, 1);
		/*
		 * 按照builder进行填充多个区域 ！
		 */
		try {
			// Black Pawn packing lays out the added sources. The arguments are border spacing,
			// spacing between sources and padding, so each region gets one pixel of padding.
			menuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
					0, 0, 1));
			// load uploads the packed atlas to the texture manager and has to follow build.
			menuTextureAtlas.load();
			
			menuOtherAtlas
			.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
					0, 0, 1));
	menuOtherAtlas.load();
			
			
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			// Only logged: any atlas after the one that failed in this block stays unbuilt and
			// unloaded.
			Debug.e(e);
		}
	}

	private void loadMenuAudio() {
	}

	private void loadMenuFonts() {
		// FontFactory has its own base path, separate from the texture region factory's.
		FontFactory.setAssetBasePath("font/");
		final ITexture mainFontTexture = new BitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Stroked font from font/font.ttf at size 22, antialiased, with a white fill and a stroke
		// width of 2, baked into its own 1024x1024 texture.
		font = FontFactory.createStrokeFromAsset(activity.getFontManager(),
				mainFontTexture, activity.getAssets(), "font.ttf", 22, true,
				Color.rgb(255, 255, 255), 2, 0);
		font.load();
	}

	
	private void loadNewGameGraphics() {
		// 背景texture
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/main/");
		// Three atlases hold the background, the in-game menu and life icons, and the player and
		// rain sprites; unloadToothTextures releases all three together.
		GameBackgroundTextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// 载入背景
		mGameBackgroundFrontRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(GameBackgroundTextureAtlas, activity, "front.png");
		
		
		//菜单按键texture
		GameMenuTextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024,TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBoardMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "gameover.png");
		mExitMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "menu_exit.png");
		mRestartMenu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "menu_reset.png");
		mLife1Menu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "life1.png");
		mLife2Menu = BitmapTextureAtlasTextureRegionFactory.createFromAsset(GameMenuTextureAtlas, activity, "life11.png");
		
		
		GuyTextureAtlas = new BuildableBitmapTextureAtlas(
				activity.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Six columns by two rows gives 12 frames, each a sixth of the image wide and half of it
		// high.
		playerRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(GuyTextureAtlas, activity, "player.png",
						6, 2);
		mRainRegion =BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "rain.png");
		mRainSmallRegion =BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "rainsmall.png");
		mPlayerSmallRegion =BitmapTextureAtlasTextureRegionFactory.createFromAsset(GuyTextureAtlas, activity, "playersmall.png");
		
		
		try {
			// The background atlas is packed with zero padding, the other two with one pixel each.
			GameBackgroundTextureAtlas
					.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(
							0, 0, 0));
			GameMenuTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			GuyTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 0, 1));
			
			// All three builds run before any load, so one failed build leaves all three atlases
			// unloaded.
			GameBackgroundTextureAtlas.load();
			GameMenuTextureAtlas.load();
			GuyTextureAtlas.load();
		} catch (final ITextureAtlasBuilder.TextureAtlasBuilderException e) {
			Debug.e(e);
		}
		
		
		// Shapes are read from shape/shape.xml after the textures; each call replaces the library
		// with a new one.
		physicsEditorShapeLibrary = new PhysicsEditorShapeLibrary();
		physicsEditorShapeLibrary.open(activity, "shape/shape.xml");
	}

	
	
	
	
	private void loadGameFonts() {
	}

	

	/**
	 * 加载启动动画资源
	 */
	public void loadSplashScreen() {
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		// A plain atlas with a fixed 256x256 size: the splash image is placed at 0,0 by hand, so
		// no build step is needed, but the image must fit that size.
		splashTextureAtlas = new BitmapTextureAtlas(
				activity.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		splash_region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(splashTextureAtlas, activity, "splash.png", 0,
						0);
		splashTextureAtlas.load();
	}

	/**
	 * 取消启动动画资源
	 */
	public void unloadSplashScreen() {
		// Needs loadSplashScreen to have run. The region is cleared too, so later readers see null
		// rather than a region of an unloaded texture.
		splashTextureAtlas.unload();
		splash_region = null;
	}

	/**
	 * 取消Tooth场景加载资源
	 */
	public void unloadToothTextures() {

		// These atlases are only unloaded; loadToothResources creates new ones from scratch when
		// it is called again.
		GameBackgroundTextureAtlas.unload();
		GameMenuTextureAtlas.unload();
		
		GuyTextureAtlas.unload();
		
		// Asks the JVM for a collection after the textures are released; the VM may ignore the
		// request.
		System.gc();
		
	}
	/**
	 * 取消菜单场景加载资源
	 */
	public void unloadMenuTextures() {
		// Only menuTextureAtlas is unloaded; menuOtherAtlas and the font stay in memory.
		menuTextureAtlas.unload();
	}

	/**
	 * 加载菜单场景加载资源
	 */
	public void loadMenuTextures() {
		// Reloads the atlas already built by loadMenuGraphics, which must have run at least once
		// before.
		menuTextureAtlas.load();
	}

	
	
	public static void prepareManager(Engine engine, GameActivity activity,
			ShakeCamera camera, Context context, VertexBufferObjectManager vbom) {
		// SceneManager and SFXManager copy the engine when their classes load, so this must run
		// before either class is first used.
		getInstance().engine = engine;
		getInstance().activity = activity;
		getInstance().camera = camera;
		getInstance().vbom = vbom;
		getInstance().context = context;
	}

	public static ResourcesManager getInstance() {
		return INSTANCE;
	}

}

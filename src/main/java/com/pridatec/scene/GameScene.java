/*
 * Builds and runs one game round as an AndEngine scene backed by a Box2D world. createScene resets
 * the round state, loads a TMX level into the scene, builds the HUD, a ground strip and a
 * circle-bodied player, then registers an update handler. That handler steers the player, spawns
 * pooled drop sprites with bodies on a score-based cool-down, sweeps touched drops back to their
 * pool, and adds a point about every 200 ms. Many flags and counters are static, so init must set
 * them again each round. When updateLife sees life at zero, roundWon explodes the player into
 * debris, slows the scene to 0.3 speed and slides in the exit/restart board. Bodies are removed by
 * finding a sprite's physics connector, unregistering it and destroying its body.
 */
package com.pridatec.scene;

import android.hardware.SensorManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.pridatec.base.BaseScene;
import com.pridatec.manager.ResourcesManager;
import com.pridatec.manager.SFXManager;
import com.pridatec.manager.SceneManager;
import com.pridatec.tiledmap.Entities;
import com.pridatec.tiledmap.ObjectPool;
import com.pridatec.tiledmap.RainPool;
import com.pridatec.tiledmap.RainSprite;
import com.pridatec.tiledmap.Shell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.extension.physics.box2d.FixedStepPhysicsWorld;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.tmx.TMXLayer;
import org.andengine.extension.tmx.TMXLoader;
import org.andengine.extension.tmx.TMXObject;
import org.andengine.extension.tmx.TMXObjectGroup;
import org.andengine.extension.tmx.TMXTiledMap;
import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.input.touch.TouchEvent;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseElasticOut;
import org.andengine.util.modifier.ease.EaseStrongOut;

/**
 * Acts as its own scene and area touch listener; both handlers return false, so neither consumes a
 * touch.
 */
public class GameScene extends BaseScene implements IOnSceneTouchListener, IOnAreaTouchListener{
	private long mEnemyLaunchCoolDown;
	private long mEnemyRemoveCoolDown;
	private long mPropLaunchCoolDown;
	private long mPropRemoveCoolDown;
	private long mSuperPlayerCoolDown;
	/**
	 * Wall-clock timestamps in milliseconds, compared with the cool-downs in the update handler,
	 * so they are not slowed by slow motion.
	 */
	private long mLaunchEnemyTime;
	private long mRemoveEnemyTime;
	private long mLaunchPropTime;
	private long mRemovePropTime;
	private long mSuperPlayerTime;
	private long mScoreTime;
	private Sprite exitMenu;
	private Sprite restartMenu;
	private Sprite boardMenu;
	public Text topScoreText;
	/**
	 * Static, so the best score carries across rounds; init leaves it alone, and both score paths
	 * raise it whenever mScore passes it.
	 */
	public static int topScore;
	/**
	 * Static flags keep the last round's values when a new scene is built, which is why init sets
	 * each of them again.
	 */
	public static Boolean isover;
	public static Boolean wonTag;
	public static boolean isSlowMotionActive;
	/**
	 * Seconds of slow motion so far, summed from the already scaled elapsed time the scene's
	 * handlers receive.
	 */
	protected float mDuration; 
	public static int signTag;
	public static int life;
	public static int propType; 
	public static int updatePlayerType; 
    private int flashTime; 
	public Text ScoreText;
	public AnimatedSprite mPlayer;
	public FixedStepPhysicsWorld mPhysicsWorld;
	public Rectangle box;
	private Random mRandom;
	/**
	 * Tint for newly launched drops, picked by score tier in changegameSpeed.
	 */
	private float b;
	private float r;
	private float g;
    public static Boolean propTag;
    public static Boolean strongTag;
    public static Boolean fireTag;
    public static Boolean bombTag;
    public static Boolean updatePlayerTag;
	public Rectangle mGroundRectangle;
	public Body propImgBody;
	public Body mPlayerBody;
	private ContactListener mContactListener;
	public static Vector propTypes;
	private boolean isgameover;
	private Text newScoreText;
	private Boolean ismenushowed = false;
	/**
	 * Collision category bits, each a distinct power of two: WALL 0x01, OBJECT 0x02, PLAYER 0x04,
	 * PROP 0x08, RAINSMALL 0x10 and WALL2 0x10*0x02 = 0x20.
	 */
	private static final short PLAYER = 0x0004;
	private static final short WALL = 0x0001;
	private static final short WALL2 = 0x0010*0x0002;
	private static final short OBJECT = 0x0002;
	private static final short PROP = 0x0008;
	private static final short RAINSMALL = 0x0010;
	/**
	 * The six bits do not overlap, so adding them equals OR-ing them: MASK is 0x3F and accepts
	 * every category.
	 */
	private static final short MASK = WALL + OBJECT + PLAYER + PROP + RAINSMALL + WALL2;
	/**
	 * Box2D lets two fixtures touch only when each one's mask holds the other's category, so drops
	 * (PROP) hit the player alone and fall through the ground, and debris (RAINSMALL, mask WALL)
	 * lands only on WALL fixtures and passes through other debris.
	 */
	private static final short MASK_PROP = PLAYER;
	private static final short MASK_ENEMY = WALL + PLAYER;
	private static final short MASK_RAINSMALL = WALL;
	private static final short MASK_BODY = WALL + OBJECT;
	/**
	 * Arguments are density, elasticity, friction, sensor flag, category, mask and group index;
	 * group 0 leaves filtering to the bits.
	 */
	private static final FixtureDef WALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, 0.2f, 0.5f,false, WALL,MASK, (short) 0);
	private static final FixtureDef PLAYER_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, 0.0f, 0.5f,false, PLAYER,MASK, (short) 0);
	private static final FixtureDef PROP_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, 0.1f, 0.0f,false, PROP, MASK_PROP, (short) 0);
	public final static FixtureDef STATIC_FIXTURE_DEF = PhysicsFactory.createFixtureDef(10.0f, 0.4f, 0.3f,false, WALL, MASK, (short) 0);
	public final static FixtureDef STATIC_FIXTURE_DEF2 = PhysicsFactory.createFixtureDef(10.0f, 0.0f, 0.0f,false, WALL2, MASK, (short) 0);
	public final static FixtureDef OBJECT_FIXTURE_DEF = PhysicsFactory.createFixtureDef(2f, 0.4f, 0.3f,false, OBJECT, MASK, (short) 0);
	public final static FixtureDef OBJECT_BODY_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1f, 0.1f, 0.1f,false, OBJECT, MASK_BODY, (short) 0);
	private static final FixtureDef RAINSMALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(15f, 0.5f, 0.4f,false, RAINSMALL, MASK_RAINSMALL, (short) 0);
	/**
	 * Drops live in the world; new drops wait in mRainsBuffer until the next updateRains merges
	 * them in.
	 */
	public static ArrayList<RainSprite> mRains;
	public static RainPool RAIN_POOL;
	private static ObjectPool BODYRAINSMALL_POOL;
	private ArrayList<RainSprite> mRainsBuffer;
	private ArrayList<RainSprite> mRainsToRemove;
	private ArrayList<Shell> RainSmallObjects;
	private ArrayList<Body> RainSmallBodies;
	public int mScore;
	private ParallaxBackground2d mBackground;
	private HUD hud;
	private Text lifeText;
	private int mTime;
	private float camcenterX;
	private float camcenterY;
	private TMXTiledMap mTMXTiledMap;
	/**
	 * Seconds a debris piece from addExplodeObjectRain lives before its timer recycles it; init
	 * sets it to 1.5.
	 */
	private float debrisLifeTime;
	private int mLevel = 0;
	private int mChapter = 0;
	private int mRepeatTime;
	
	/**
	 * Must run before createHUD, which prints life and topScore into the HUD texts.
	 */
	private void init(){
		mScore = 0;
		mTime = 0;
		signTag = 0;
		//Give player 3 lives to start with
		life = 3;
		flashTime = 0;
		//Default -1 is don't have any items
		propType = -1;
		updatePlayerType = -1;
		debrisLifeTime = 1.5f;
		isSlowMotionActive = false;
		mDuration = 0.0f;
		r = 1.0f;
		g = 1.0f;
		b = 1.0f;
		isgameover = false;	
	    propTypes = new Vector();		
		isover = false;
		wonTag = false;
		propTag = false;
		strongTag = false;
		fireTag = false;
		bombTag = false;
		updatePlayerTag = false;
	}
	
	/**
	 * In slow motion every child, update handler and the physics world registered on this scene
	 * get 0.3 of the real time: a 1 s timer on the scene then takes about 3.3 s, and the 60 Hz
	 * physics world takes fewer steps.
	 */
	@Override 
	protected void onManagedUpdate(float pSecondsElapsed) 
	{ 
	  if(isSlowMotionActive)
	  { 
	    super.onManagedUpdate(0.3f*pSecondsElapsed); 
	  } 
	  else 
	  { 
	    super.onManagedUpdate(pSecondsElapsed); 
	  } 
	}
	
	@Override
	public SceneManager.SceneType getSceneType() {
		return null;
	}

	/**
	 * The physics world was registered on this scene in createScene, so it is unregistered here as
	 * well as from the engine; nulling it makes a second call skip the native dispose.
	 */
	@Override
	public void disposeScene() {
		if (mPhysicsWorld != null) {
			resourcesManager.engine.unregisterUpdateHandler(mPhysicsWorld);
			unregisterUpdateHandler(mPhysicsWorld);
	 		mPhysicsWorld.clearPhysicsConnectors();
			mPhysicsWorld.dispose();
			mPhysicsWorld = null;
		}
		detachChildren();
		clearEntityModifiers();
		clearUpdateHandlers();
		clearTouchAreas();
		dispose();
		System.gc();

	}

	@Override
	public void onBackKeyPressed() {
		if(!isgameover){
			if (ismenushowed) {
				hideMenu();
			} else {
				showMenu();
			}}
	}	
	
	/**
	 * Clearing every engine update handler also drops pending engine timers, such as debris
	 * clean-up. The HUD was set on the camera in createHUD, so its texts are hidden and it is
	 * moved to -1000,-1000 to keep it out of view.
	 */
	private void exitGameScene(){
		ResourcesManager.getInstance().engine.clearUpdateHandlers();
		ResourcesManager.getInstance().activity.savePreferences();
		SceneManager.getInstance().createMenuFromToothScene(engine);
		ScoreText.setVisible(false);
		topScoreText.setVisible(false);
		lifeText.setVisible(false);
		hud.setPosition(-1000, -1000);
	}
	
	/**
	 * Texts hold at most 25 characters, set by the second-to-last argument. The board starts at y
	 * -300, below the screen in this y-up system. The two buttons are its children, so their
	 * positions are relative to it: exit at its left edge, restart at its right, both at 60% of
	 * its height.
	 */
	private void createHUD() {
		hud = new HUD();
		ScoreText = new Text(10, 455, ResourcesManager.getInstance().font,"Score:" + 0 + " ", 25, vbom);
		ScoreText.setAnchorCenterX(0);
		hud.attachChild(ScoreText);
		topScoreText = new Text(300, 455, ResourcesManager.getInstance().font,"Best:" + topScore, 25, vbom);
		topScoreText.setAnchorCenterX(0);
		hud.attachChild(topScoreText);
		lifeText = new Text(660, 455, ResourcesManager.getInstance().font,"Life: ", 25, vbom);
		lifeText.setText("Life:" + String.valueOf(life));
		hud.attachChild(lifeText);
		newScoreText = new Text(-20, -20, ResourcesManager.getInstance().font,"", 25, vbom);  
		this.attachChild(newScoreText); 
		newScoreText.setVisible(false);
		boardMenu = new Sprite(0, 0,
        		ResourcesManager.getInstance().mBoardMenu,
                vbom);
        boardMenu.setPosition(camera.getWidth() * 0.5f, -300f);
        hud.attachChild(boardMenu);
		exitMenu = new Sprite(0, 0,
        		ResourcesManager.getInstance().mExitMenu,
                vbom){@Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
                {
                        // Down enlarges the button to 1.1 as press feedback; up restores it and
                        // acts. Returning true consumes the touch so nothing beneath reacts.
                        if(pSceneTouchEvent.isActionDown())
                        {
                                setScale(1.1f);
                        }
                        if(pSceneTouchEvent.isActionUp())
                        {
                                setScale(1);
                                hideMenu();
                                exitGameScene();
                        }
                        return true;
                }
        };
        exitMenu.setPosition(0, boardMenu.getHeight() * 0.6f);
        hud.registerTouchArea(exitMenu);
        boardMenu.attachChild(exitMenu);
		restartMenu = new Sprite(0, 0,
        		ResourcesManager.getInstance().mRestartMenu,
                vbom){@Override
                public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
                {
                        if(pSceneTouchEvent.isActionDown())
                        {
                                setScale(1.1f);
                        }
                        if(pSceneTouchEvent.isActionUp())
                        {
                                setScale(1);
                                ResourcesManager.getInstance().activity.hideBannerAds();
                                resetGame();
                        }
                        return true;
                }
        };
        restartMenu.setPosition(boardMenu.getWidth(),boardMenu.getHeight() * 0.6f);
        hud.registerTouchArea(restartMenu);
        boardMenu.attachChild(restartMenu);
		resourcesManager.camera.setHUD(hud);
	}
	
	@Override  
	public void createScene() {
		ResourcesManager.getInstance().activity.hideBannerAds();
		init();
		camcenterX = resourcesManager.camera.getCenterX();
		camcenterY = resourcesManager.camera.getCenterY();
		mRains = new ArrayList<RainSprite>();
		mRainsBuffer = new ArrayList<RainSprite>();
		mRainsToRemove = new ArrayList<RainSprite>();
		RainSmallObjects = new ArrayList<Shell>();
		RainSmallBodies = new ArrayList<Body>();
		mRandom = new Random();
		mEnemyLaunchCoolDown = 4000l;
		mEnemyRemoveCoolDown = 3000l;
		mPropLaunchCoolDown = 300l;
		mPropRemoveCoolDown = 2000l;
		mSuperPlayerCoolDown = 1000l;
	    RAIN_POOL = new RainPool(ResourcesManager.getInstance().mRainRegion, resourcesManager.activity, this);
	    BODYRAINSMALL_POOL = new ObjectPool(ResourcesManager.getInstance().mRainSmallRegion,ResourcesManager.getInstance().activity, this);
		createBackground();
		// 60 fixed steps per second, gravity twice Earth's pointing down along negative y, no
		// sleeping bodies, and 8 velocity and 3 position iterations.
		mPhysicsWorld = new FixedStepPhysicsWorld(60, new Vector2(0,-SensorManager.GRAVITY_EARTH*2), false, 8, 3);
		mChapter = 1;mLevel = 1;
        try 
        {
        	final TMXLoader tmxLoader = new TMXLoader(activity.getAssets(), engine.getTextureManager(), vbom);
        	// Chapter and level are both fixed to 1, giving the asset path
        	// tmx/Chapter1/Level1.tmx.
        	mTMXTiledMap = tmxLoader.loadFromAsset("tmx/Chapter" + mChapter + "/Level" + mLevel + ".tmx");
        } 
        catch (final TMXLoadException tmxLoadException) 
        {
        }
        // The map size passed to every entity comes from the first layer with a non-zero size;
        // later layers do not change it. Each layer is moved from the map into this scene at
        // z-index 8.
        float tTMXWidth = 0, tTMXHeight = 0;
        for(TMXLayer tTMXLayer  : mTMXTiledMap.getTMXLayers()) {
        	if (tTMXWidth == 0 && tTMXHeight == 0) {
    			tTMXWidth = tTMXLayer.getWidth();
    			tTMXHeight = tTMXLayer.getHeight();
    		}
            tTMXLayer.detachSelf();
	        attachChild(tTMXLayer);
	        tTMXLayer.setZIndex(8);
        }        

        for(TMXObjectGroup tTMXObjectGroup : this.mTMXTiledMap.getTMXObjectGroups()) {
    		for(TMXObject mapTMXObject : tTMXObjectGroup.getTMXObjects()) {
    			// An object's type defaults to the value of its group's first property and is
    			// replaced by the object's own type property if it has one. Example: a group whose
    			// first property value is wall, holding an object with type = coin, yields coin.
    			// Duplicate property names keep the last value.
    			String type = "";
    			if (tTMXObjectGroup.getTMXObjectGroupProperties().size() > 0) {
    				type = tTMXObjectGroup.getTMXObjectGroupProperties().get(0).getValue();
    			}
            	HashMap<String, String> tempMap = new HashMap<String, String>();
                int propertyCount = mapTMXObject.getTMXObjectProperties().size();
            	for(int i = 0; i < propertyCount; i++) {
            		tempMap.put(mapTMXObject.getTMXObjectProperties().get(i).getName(), mapTMXObject.getTMXObjectProperties().get(i).getValue());
            	}
            	if (tempMap.containsKey("type")) {
            		type = tempMap.get("type");
            	}
			    Entities.addEntity(
			    		ResourcesManager.getInstance().activity,
			    		this,
			    		mapTMXObject.getX(),
			    		mapTMXObject.getY(),
			    		mapTMXObject.getWidth(),
			    		mapTMXObject.getHeight(),
			    		type,
			    		tTMXWidth,
			    		tTMXHeight,
			    		tempMap
			    		);
			}
    	}
		createHUD();
		initGround();
		initPlayer();
		setOnAreaTouchListener(this);
		setOnSceneTouchListener(this);
		registerUpdateHandler(mPhysicsWorld);
		mLaunchEnemyTime = System.currentTimeMillis();
		mRemoveEnemyTime = System.currentTimeMillis();
		mLaunchPropTime = System.currentTimeMillis();
		mRemovePropTime = System.currentTimeMillis();
		mScoreTime = System.currentTimeMillis();
		registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {}
			@Override
			public void onUpdate(float pSecondsElapsed) {				
				// Each frame the horizontal velocity is replaced by twice the activity's gravity
				// reading on x, while the vertical velocity is kept so gravity still pulls the
				// player down.
				mPlayerBody.setLinearVelocity(ResourcesManager.getInstance().activity.gravity.x*2,  mPlayerBody.getLinearVelocity().y);
				if(isSlowMotionActive)
				{ 
					mDuration +=pSecondsElapsed;
					// mDuration counts scaled seconds, so at 0.3 speed slow motion ends after
					// about 100 / 0.3 = 333 real seconds of updates.
					if(mDuration > 100){
				    	mDuration = 0;
				    	isSlowMotionActive =false;
				    }
				} 
				changegameSpeed();
				// While the menu freezes the scene no check runs; on resume each elapsed cool-down
				// fires once, not once per missed period.
				if (System.currentTimeMillis() - mLaunchPropTime >= mPropLaunchCoolDown) {
					mLaunchPropTime = System.currentTimeMillis();
					launchRains();
				}	
				if (System.currentTimeMillis() - mRemovePropTime >= mPropRemoveCoolDown) {
					mRemovePropTime = System.currentTimeMillis();
					updateRains();
				}
				if(updatePlayerTag){updatePlayer(updatePlayerType);}
				// Strictly more than 200 ms, so at most about five ticks a second; each tick adds
				// 1 point or ends the round when life is 0.
				if (System.currentTimeMillis()- mScoreTime > 200) {
					updateLife();
					mScoreTime = System.currentTimeMillis();
				}
				}
		});
	}

	/**
	 * Blink step for a counter: time % 31 below 16 gives alpha 0.3, so 16 of each 31 counts are
	 * faint. Example: 20 % 31 = 20 gives full alpha, 40 % 31 = 9 gives 0.3.
	 */
	protected void resetPlayer(int time) {
		if((time % 31) < 16){
            mPlayer.setAlpha(0.3f);
		}
		else
		{
			mPlayer.setAlpha(1f);
		}
	}
	
	/**
	 * Sets the velocity to ten times the body's offset from the given point, so it flies away from
	 * it; a body 0.5 to the right of the point moves at 5 to the right.
	 */
	protected void KickoffEnemyBody(Body body, float playerx, float playery) {
		body.setLinearVelocity((body.getPosition().x - playerx)*10, (body.getPosition().y - playery)*10);
	}

	/**
	 * Life is floored at 0; reaching 0 does not end the round here, the next score tick in
	 * updateLife does. The player scales to 0.9 and back over 0.3 s.
	 */
	public void killOneLife(){
       life= life - 1;if(life<=0){life=0;}
       SFXManager.playLife1(1f, 1f);
       ResourcesManager.getInstance().camera.shake(0.3f, 3);
       mPlayer.registerEntityModifier(new SequenceEntityModifier(new ScaleModifier(0.2f,1,0.9f,EaseElasticOut.getInstance()),new ScaleModifier(0.1f,0.9f,1)));
       lifeText.setText("Life:" + String.valueOf(life));

       }

	/**
	 * With life 0 every tick calls roundWon, which ignores repeat calls, so the round ends only
	 * once.
	 */
	private void updateLife(){
	       if(life == 0){
	       roundWon();
	       }else{
	       mScore = mScore +1;
		   ScoreText.setText("Score:" + String.valueOf(mScore));
		   if(mScore > topScore){
		      topScore = mScore;
		      topScoreText.setText("Best:" + topScore);
		      }
	       }
		}


	@Override
	public boolean onAreaTouched(TouchEvent pAreaTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		return false;
	}
	
	/**
	 * isgameover also blocks the back-key menu toggle. The menu timer is registered on this scene,
	 * which bombPlayer has just put into slow motion, so its 1 s of scene time lasts about 3.3 s.
	 */
	public void roundWon(){
		if(!isgameover){
			isgameover = true;
			bombPlayer(box.getX(), box.getY());
			registerUpdateHandler(new TimerHandler(1f, new ITimerCallback() 
	    		 {
	    		     public void onTimePassed(final TimerHandler pTimerHandler) 
	    		     {
	    		    	 showMenu();
	    		    	 SFXManager.playSuccess(1.0f, 0.8f);
	    		    }
	    		 }));			
			// nextInt(15) < 3 holds for 3 of 15 values, so an interstitial follows 20% of the
			// time, after 1.5 s on the engine, as showMenu freezes this scene. Otherwise a banner is shown at once.
			if(mRandom.nextInt(15) < 3){
	 	       engine.registerUpdateHandler(new TimerHandler(1.5f, new ITimerCallback() 
	    		   {
	    		     public void onTimePassed(final TimerHandler pTimerHandler) 
	    		     {
	    		    	 ResourcesManager.getInstance().activity.showInterstitialAds();
	    		     }
	    		   }));}else{
	    		   ResourcesManager.getInstance().activity.showBannerAds();
	    		}
		}
	}

	/**
	 * Adds 10 for 1, 20 for 2 and nothing for other values, still showing the difference, such as
	 * + 0. The popup drifts from 90,400 toward 100,440 over 3 s but is hidden after 0.8 s, when
	 * the score and best texts are refreshed. Nothing happens once isover is true.
	 */
	public void UpdateScore(final int i){
		final int OldScore = mScore;
		if(!isover)
		{
		if(i == 1){mScore=mScore+10;}   
		if(i == 2){mScore=mScore+20;}  
		newScoreText.setText("+ " + (mScore - OldScore));
		newScoreText.setPosition(90, 400);
		newScoreText.setVisible(true);
		newScoreText.registerEntityModifier(new MoveModifier(3f,90,400,100,440));
		registerUpdateHandler(new TimerHandler(0.8f, new ITimerCallback() 
		{
			public void onTimePassed(final TimerHandler pTimerHandler) 
			{
				newScoreText.setVisible(false);
				 ScoreText.setText("Score: " + String.valueOf(mScore));
				if (mScore > topScore) {
					topScore = mScore;
					topScoreText.setText("Best: " + topScore);
				}
			}
		}));
		}
	}
	
	@Override  
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		return false;
	} 
	
	private void createBackground() {		
			mBackground = new ParallaxBackground2d(0, 0, 0);
		mBackground.attachParallaxEntity(new ParallaxBackground2d.ParallaxBackground2dEntity(0.0f,
				0.0f, new Sprite(400, 240, resourcesManager.mGameBackgroundFrontRegion, vbom),
				false, false,
				true));
		setBackground(mBackground);
	}


	/**
	 * Only saves preferences; it neither ends the round nor shows the board.
	 */
	public void GameOver(){
		resourcesManager.activity.savePreferences();
		}

	/**
	 * Like exitGameScene, clears all engine update handlers, dropping pending engine timers,
	 * before loadToothScene loads a fresh scene.
	 */
	public void resetGame() {
		ResourcesManager.getInstance().engine.clearUpdateHandlers();
		ResourcesManager.getInstance().activity.savePreferences();
		SceneManager.getInstance().loadToothScene(engine);
	}
	
	/**
	 * Clearing modifiers first keeps a half-finished slide from fighting the new one.
	 * setIgnoreUpdate freezes this scene, its physics and its handlers; the board lives on the
	 * HUD, so its 1 s bounce still plays.
	 */
	private void showMenu() {
		ismenushowed = true;
		boardMenu.clearEntityModifiers();
		boardMenu.registerEntityModifier(new MoveModifier(1.0f,camera.getWidth() * 0.5f, -300, camera.getWidth() * 0.5f, camera.getHeight() * 0.5f,EaseBounceOut.getInstance()));
		setIgnoreUpdate(true);
	}

	/**
	 * Unfreezes the scene and slides the board back to y -300 over 1 s.
	 */
	private void hideMenu() {
		ResourcesManager.getInstance().activity.hideBannerAds();
		setIgnoreUpdate(false);
		ismenushowed = false;
		boardMenu.clearEntityModifiers();
		boardMenu.registerEntityModifier(new MoveModifier(1.0f,camera.getWidth() * 0.5f, camera.getHeight() * 0.5f, camera.getWidth() * 0.5f, -300,EaseStrongOut.getInstance()));
	}	

	/**
	 * The body belongs to an invisible 40x40 box at 400,120, as a circle of radius 20 px. The
	 * connector copies position but not rotation, so the sprite, a child centred in the box, never
	 * spins. The user data tags the body as player.
	 */
	private void initPlayer() {
        final HashMap<String, String> userData = new HashMap<String, String>();
        box = new Rectangle(400, 120, 40, 40,  ResourcesManager.getInstance().vbom);
        box.setAlpha(0);
        attachChild(box);
		mPlayerBody = PhysicsFactory.createCircleBody(mPhysicsWorld, box,BodyDef.BodyType.DynamicBody, PLAYER_FIXTURE_DEF);
		userData.put("type", "player");
		mPlayerBody.setUserData(userData);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(box, mPlayerBody, true, false));
		mPlayer = new AnimatedSprite(box.getWidth()*0.5f,box.getHeight()*0.5f, ResourcesManager.getInstance().playerRegion, vbom);
		mPlayer.setScale(1);
        box.attachChild(mPlayer);
	}

	/**
	 * Clears the request flag first so each request rebuilds once, and does nothing when life is
	 * 0. The work runs on the update thread because Box2D forbids destroying bodies while the
	 * world steps. Size 2 triples the box and hides the sprite; 3 halves it and -1 restores scale
	 * 1, both pushing down with force 250 and showing the sprite.
	 */
	private void updatePlayer(final int size){
		updatePlayerTag = false;
		if(life != 0){
		ResourcesManager.getInstance().activity.runOnUpdateThread(new Runnable()
	    {			  
	    @Override
        public void run() 
	    {
        	final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(box);
        	if (facePhysicsConnector != null) {
	    		   mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
	    		   mPhysicsWorld.destroyBody(mPlayerBody);
		    }
        	final HashMap<String, String> userData = new HashMap<String, String>();
        	if(size == 2){
        		box.setScale(3);
        		mPlayer.setVisible(false);
        		mPlayerBody = PhysicsFactory.createCircleBody(mPhysicsWorld, box,BodyDef.BodyType.DynamicBody, PLAYER_FIXTURE_DEF);
        	}else if(size == 3){
        		box.setScale(0.5f);
        		mPlayerBody = PhysicsFactory.createCircleBody(mPhysicsWorld, box,BodyDef.BodyType.DynamicBody, PLAYER_FIXTURE_DEF);
    			mPlayerBody.applyForce(new Vector2(0,-250), mPlayerBody.getWorldCenter(), true);
    			mPlayer.setVisible(true);
        	}else if(size == -1){
        		box.setScale(1);
        		mPlayerBody = PhysicsFactory.createCircleBody(mPhysicsWorld, box,BodyDef.BodyType.DynamicBody, PLAYER_FIXTURE_DEF);
    			mPlayerBody.applyForce(new Vector2(0,-250), mPlayerBody.getWorldCenter(), true);
    			mPlayer.setVisible(true);
        	}
    		userData.put("type", "player");
    		mPlayerBody.setUserData(userData);
    		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(box, mPlayerBody, true, false));
        	mPlayerBody.setLinearVelocity(ResourcesManager.getInstance().activity.gravity.x*2,  mPlayerBody.getLinearVelocity().y);
	     }
		});
		}
	}
	/**
	 * Takes a drop from the pool at a random x from 0 to CAMERA_WIDTH-1 and y 500, tints it with
	 * the current tier colour and gives it a body.
	 */
	private void launchRains() {
        final int ratio = mRandom.nextInt(ResourcesManager.CAMERA_WIDTH);
        final int y = 500;
        final RainSprite rainObject = RAIN_POOL.obtainRainSprite(ratio,y);
        rainObject.initRain(r,g,b);
        if(mRandom.nextInt(5) == 1){
        AddRainSprite(box.getX(), y, rainObject);	
        }else
        {
        AddRainSprite(ratio, y, rainObject);
        }
	}

	/**
	 * The box body is sized and placed from the sprite itself. Damping (nextInt(35)+10)/10 ranges
	 * from 1.0 to 4.4, so drops fall at different speeds: a roll of 0 gives 1.0 and 34 gives 4.4.
	 */
	private void AddRainSprite(final float x, final float y, final RainSprite PropObject) {
		final Body PropBody = PhysicsFactory.createBoxBody(mPhysicsWorld, PropObject, BodyDef.BodyType.DynamicBody, PROP_FIXTURE_DEF);
		PropBody.setLinearDamping((mRandom.nextInt(35) + 10)/10f);
    	final HashMap<String, String> userData = new HashMap<String, String>();
    	userData.put("type", "rain");
    	PropBody.setUserData(userData);
		mRainsBuffer.add(PropObject);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(PropObject,PropBody, true, false));
	}

	/**
	 * Runs every 2 s. Buffered drops join mRains first. Removal waits until after the scan, since
	 * removing from mRains inside its for-each loop would throw ConcurrentModificationException;
	 * the dead flag keeps a drop from being queued twice.
	 */
	private void updateRains() {
		if(mRainsBuffer.size() > 0){
			mRains.addAll(mRainsBuffer);
			mRainsBuffer.clear();
		}
		for(final RainSprite rain : mRains){
			if(rain.getTouch()){
				if(!rain.getDead()){
					rain.setDead(true);
					mRainsToRemove.add(rain);
				}
			}
		}
		if(mRainsToRemove.size() > 0){
			for(final RainSprite removedRain : mRainsToRemove){
				mRains.remove(removedRain);
				removeRain(removedRain);
			}
			mRainsToRemove.clear();
		}
	}

	/**
	 * If no connector is found, nothing is destroyed and the sprite is not returned to the pool.
	 */
	private void removeRain(final RainSprite rain) {
		final PhysicsConnector facePhysicsConnector = this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(rain);
		if (facePhysicsConnector != null) {
		   mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
	       mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
	       RAIN_POOL.recyclePoolItem(rain);            
		}
	}

	/**
	 * Euclidean distance; (0,0) to (3,4) gives 5.
	 */
	private float getDistance(Vector2 src, Vector2 des) 
	{
		return (float) Math.sqrt((des.x - src.x) * (des.x - src.x) + (des.y - src.y) * (des.y - src.y));
	}

	/**
	 * Applies an impulse to every body in the world, including the player and debris. The point is
	 * turned from pixels to metres by dividing by 32. Strength falls linearly with distance, and
	 * bodies beyond maxDistance are clamped to maxDistance - 0.01 and get a tiny push. Example
	 * with force 14 and radius 5: a body 2 m away gets (5-2)/5 = 0.6, force 8.4; one 10 m away
	 * gets 0.01/5*14 = 0.028.
	 */
	private void launchBomb(float x, float y, final float maxForce, final float maxDistance){
		final boolean doSuction = true;
		final Iterator<Body> allMyBodies = mPhysicsWorld.getBodies();
		while (allMyBodies.hasNext()) 
		{
		Body b = allMyBodies.next();
		     Vector2 b2TouchPosition = new Vector2(x / 32, y / 32);
			 Vector2 b2BodyPosition = new Vector2(b.getPosition().x,b.getPosition().y);
			if(doSuction)
			{
			    float distance = getDistance(b2BodyPosition,b2TouchPosition);
				if (distance > maxDistance) {
					distance = (float) (maxDistance - .01);
				    }
				
				final float strength = (maxDistance - distance) / maxDistance;
				final float force = strength * maxForce;
				// The angle points from the body toward the blast point; dividing both parts by -1
				// reverses it, so bodies are pushed away from the point.
				final float angle = (float) Math.atan2(b2TouchPosition.y - b2BodyPosition.y, b2TouchPosition.x - b2BodyPosition.x);
				
				// pull object in specified direction (make negative to push
				// object)
				Vector2 MOVETO = new Vector2((float) Math.cos(angle) * force / -1,
						(float) Math.sin(angle) * force / -1);
	
				// move object by direction
				b.applyLinearImpulse(MOVETO, b.getPosition(), true); 
			}else
			{
			    float distance = getDistance(b2BodyPosition,b2TouchPosition);
			    if (distance > maxDistance) {
					distance = (float) (maxDistance - .01);
			    }
				
				final float strength = (maxDistance - distance) / maxDistance;
				final float force = strength * maxForce;
				final float angle = (float) Math.atan2(b2BodyPosition.y - b2TouchPosition.y, b2BodyPosition.x - b2TouchPosition.x);
				
				// pull object in specified direction (make negative to push
				// object)
				Vector2 MOVETO = new Vector2((float) Math.cos(angle) * force / -1,
						(float) Math.sin(angle) * force);
	
				// move object by direction
				b.applyLinearImpulse(MOVETO, b.getPosition(), true);
		    }
		}
	}

	/**
	 * An 800x5 white strip centred at 400,105 with a static WALL box body tagged ground, so drops
	 * pass through it and debris lands on it.
	 */
	private void initGround() {
		mGroundRectangle = new Rectangle(400, 105, 800, 5, vbom);
		attachChild(mGroundRectangle);
		mGroundRectangle.setColor(1, 1, 1);
		final Body PropBody = PhysicsFactory.createBoxBody(mPhysicsWorld, mGroundRectangle, BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);
    	final HashMap<String, String> userData = new HashMap<String, String>();
        userData.put("type", "ground");
        PropBody.setUserData(userData);
	}

	/**
	 * The local debrisLifeTime of 7 s hides the field. Pooled shells form a 2x2 grid 4 px apart,
	 * right of and below x,y; the timer runs on the engine, so it keeps real time in slow motion.
	 */
	public void addExplodeObjectRainold(float x, float y) {
		float debrisLifeTime = 7;
		int xx = 2 ,yy = 2 ;
		float dx = 4, dy =4;
		final HashMap<String, String> userData = new HashMap<String, String>();
		userData.put("type", "bodyobject");

		for (int j = 0; j < yy; j++) {
			for (int i = 0; i < xx; i++) {
				Shell box = BODYRAINSMALL_POOL.obtainShell(i * dx + x, y - j * dy);
				RainSmallObjects.add(box);
				final Body body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, box,BodyDef.BodyType.DynamicBody,RAINSMALL_FIXTURE_DEF);
				body.setUserData(userData);
				this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(box, body, true, true));
				RainSmallBodies.add(body);
			}
		}
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(debrisLifeTime, new ITimerCallback() {
				public void onTimePassed(final TimerHandler pTimerHandler) {
					// RainSmallObjects and RainSmallBodies are filled in step, so the same index
					// pairs a shell with its body. When one timer fires, it removes every piece in
					// the lists, including pieces added by later calls.
					for(int i = 0; i < RainSmallObjects.size(); i++){
					final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(RainSmallObjects.get(i));
					if (facePhysicsConnector != null) {
					   mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					   mPhysicsWorld.destroyBody(RainSmallBodies.get(i));
					   BODYRAINSMALL_POOL.recyclePoolItem(RainSmallObjects.get(i));            
					    } 
					}
					RainSmallBodies.clear();
					RainSmallObjects.clear();
					ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
				}
			}));
	}
	
	private void addExplodeObjectRain(float x, float y,final float pRed, final float pGreen, final float pBlue) {
		float dx = 4, dy =4;
		final HashMap<String, String> userData = new HashMap<String, String>();
		userData.put("type", "bodyobject");
		// Four debris pieces are placed in a 2x2 grid 4 px apart. Each one has its own timer that
		// destroys its body and returns the shell to the pool after debrisLifeTime seconds
		// (1.5 s from init).
		final Shell face1 = BODYRAINSMALL_POOL.obtainShell(x, y);
		face1.setColor(pRed, pGreen, pBlue);
		final Body body1 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, face1,BodyDef.BodyType.DynamicBody,RAINSMALL_FIXTURE_DEF);
		body1.setUserData(userData);
		// Connectors here copy rotation as well as position, so debris tumbles, unlike drops and
		// the player.
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face1, body1, true, true));
		// Registered on the engine rather than the scene, so the lifetime runs in real time even
		// while slow motion or the menu holds the scene.
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(debrisLifeTime, new ITimerCallback() {
				public void onTimePassed(final TimerHandler pTimerHandler) {
					final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face1);
					if (facePhysicsConnector != null) {
					   mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					   mPhysicsWorld.destroyBody(body1);
					   BODYRAINSMALL_POOL.recyclePoolItem(face1);            
					   ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
					} 
				}
			}));
		final Shell face2 = BODYRAINSMALL_POOL.obtainShell(x + dx, y);
		face2.setColor(pRed, pGreen, pBlue);
		final Body body2 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, face2,BodyDef.BodyType.DynamicBody,RAINSMALL_FIXTURE_DEF);
		body2.setUserData(userData);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face2, body2, true, true));
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(debrisLifeTime, new ITimerCallback() {
				public void onTimePassed(final TimerHandler pTimerHandler) {
					final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face2);
					if (facePhysicsConnector != null) {
					   mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					   mPhysicsWorld.destroyBody(body2);
					   BODYRAINSMALL_POOL.recyclePoolItem(face2);            
					   ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
					} 
				}
			}));
		final Shell face3 = BODYRAINSMALL_POOL.obtainShell(x, y - dy);
		face3.setColor(pRed, pGreen, pBlue);
		final Body body3 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, face3,BodyDef.BodyType.DynamicBody,RAINSMALL_FIXTURE_DEF);
		body3.setUserData(userData);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face3, body3, true, true));
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(debrisLifeTime, new ITimerCallback() {
				public void onTimePassed(final TimerHandler pTimerHandler) {
					final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face3);
					if (facePhysicsConnector != null) {
					   mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					   mPhysicsWorld.destroyBody(body3);
					   BODYRAINSMALL_POOL.recyclePoolItem(face3);            
					   ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
					} 
				}
			}));
		final Shell face4 = BODYRAINSMALL_POOL.obtainShell(x + dx, y - dy);
		face4.setColor(pRed, pGreen, pBlue);
		final Body body4 = PhysicsFactory.createBoxBody(this.mPhysicsWorld, face4,BodyDef.BodyType.DynamicBody,RAINSMALL_FIXTURE_DEF);
		body4.setUserData(userData);
		this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face4, body4, true, true));
		ResourcesManager.getInstance().engine.registerUpdateHandler(new TimerHandler(debrisLifeTime, new ITimerCallback() {
				public void onTimePassed(final TimerHandler pTimerHandler) {
					final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face4);
					if (facePhysicsConnector != null) {
					   mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					   mPhysicsWorld.destroyBody(body4);
					   BODYRAINSMALL_POOL.recyclePoolItem(face4);            
					   ResourcesManager.getInstance().engine.unregisterUpdateHandler(pTimerHandler);
					} 
				}
			}));
	}

	/**
	 * Puts the debris grid's corner at x-8,y+8 and a weak blast (force 1, radius 1 m, that is 32
	 * px) at x-5,y, which scatters the fresh debris.
	 */
	public void bombRain(final float x, final float y,final float pRed, final float pGreen, final float pBlue) {
		addExplodeObjectRain(x-8, y+8, pRed, pGreen, pBlue);
		launchBomb(x-5, y, 1.0f, 1.0f);
	}

	/**
	 * Nine new shells, not taken from the pool, in a 3x3 grid 11 px apart running right and down
	 * from x,y; they get debris bodies, and none of them gets a removal timer here.
	 */
	public void addExplodeObjectPlayer(float x, float y) {
		int xx = 3 ,yy = 3 ;
		float dx = 11, dy =11;
		final HashMap<String, String> userData = new HashMap<String, String>();
		userData.put("type", "bodyobject");
		for (int j = 0; j < yy; j++) {
			for (int i = 0; i < xx; i++) {
				Shell box = new Shell(i * dx + x, y - j * dy,  ResourcesManager.getInstance().mPlayerSmallRegion, vbom);
				attachChild(box);
				final Body body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, box,BodyDef.BodyType.DynamicBody,RAINSMALL_FIXTURE_DEF);
				body.setUserData(userData);
				this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(box, body, true, true));
			}
		}
	}

	/**
	 * Making the body static stops it, and the transform moves it to -31.25,-31.25 m, which is
	 * -1000,-1000 px at 32 px per metre; the box and sprite follow through the connector, out of
	 * view. The blast (force 14, radius 5 m = 160 px) then scatters the debris placed where the
	 * player was.
	 */
	public void bombPlayer(final float x, final float y) {
		mPlayerBody.setType(BodyDef.BodyType.StaticBody);
		mPlayerBody.setTransform(-31.25f,-31.25f, 0);
		isSlowMotionActive = true;
		addExplodeObjectPlayer(x - 20f, 25f + y);
		launchBomb(x-4, y-12, 14.0f, 5.0f);
	}
	
	/**
	 * Called every frame; each tier includes its upper bound. The drop cool-down shrinks by 40 ms
	 * per tier, then 20 ms, from 300 to 100. Example: score 750 falls in the 1000 tier, 200 ms,
	 * about five drops a second; score 100 still gets 300 ms.
	 */
	private void changegameSpeed(){
		if(mScore <= 100){r = 1; g = 1; b = 1;mPropLaunchCoolDown = 300l;
	    }else if(mScore <= 300){r = 0.9764f; g = 1; b = 0.8390f;mPropLaunchCoolDown = 260l;
		}else if(mScore <= 500){r = 0.1725f; g = 0.7529f; b = 1;mPropLaunchCoolDown = 220l;
		}else if(mScore <= 1000){r = 0.1960f; g = 0.3960f; b = 0.7370f;mPropLaunchCoolDown = 200l;
		}else if(mScore <= 2000){r = 0.2470f; g = 0.5880f; b = 0.1650f;mPropLaunchCoolDown = 180l;
		}else if(mScore <= 3000){r = 0.4150f; g = 0.1530f; b = 0.7370f;mPropLaunchCoolDown = 160l;
		}else if(mScore <= 4000){r = 1; g = 0.4860f; b = 0.6900f;mPropLaunchCoolDown = 140l;
		}else if(mScore <= 5000){r = 1; g = 0.0980f; b = 0;mPropLaunchCoolDown = 120l;
		}else{r = 0.7560f; g = 0.0745f; b = 0;mPropLaunchCoolDown = 100l;}
	}


}

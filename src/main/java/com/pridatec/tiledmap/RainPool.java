package com.pridatec.tiledmap;

import com.pridatec.manager.ResourcesManager;
import com.pridatec.scene.GameScene;
import com.pixelrains.activity.GameActivity;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

/**
 * Pool of RainSprites. Each drop is attached to the scene once, when it is allocated, and is
 * hidden and parked on recycle.
 */
public class RainPool extends GenericPool<RainSprite>{
    protected final GameActivity mParent;
    private ITextureRegion mTextureRegion;
    private GameScene mScene;
    /* Constructor. */
    public RainPool(final ITextureRegion pTextureRegion, final GameActivity pParent, GameScene toothscene) {
        // Fails early because the texture is only used when an item is first allocated.
        if(pTextureRegion == null)
        {
            throw new IllegalArgumentException("The texture region must not be NULL");
        }
        this.mTextureRegion = pTextureRegion;
        mParent = pParent;
        mScene = toothscene;
    }

    @Override
    public synchronized RainSprite obtainPoolItem() {
        RainSprite bullet = super.obtainPoolItem();
        bullet.reset();
        return bullet;
    }

    @Override
    public synchronized void recyclePoolItem(final RainSprite bullet) {
        bullet.clearEntityModifiers();
        bullet.setVisible(false);
        bullet.setPosition(0, -700);
        bullet.setIgnoreUpdate(true);
        bullet.resetDead();
        // Clears the hit flag so a reused drop can collide again.
        bullet.resetTouch();
        super.recyclePoolItem(bullet);
    }

    @Override
    protected RainSprite onAllocatePoolItem() {
        final RainSprite bullet;
        // The scene is passed in because each drop tests collisions against scene members every
        // frame.
        bullet = new RainSprite(0, -580, mTextureRegion, ResourcesManager.getInstance().vbom,mScene) ;
        bullet.setCullingEnabled(true);
        bullet.setVisible(true);
        mScene.attachChild(bullet);
        return bullet;
    }

    public RainSprite obtainNinjaSprite(final float pX, final float pY) {
        final RainSprite bs = this.obtainPoolItem();
        bs.setIgnoreUpdate(false);
        bs.setVisible(true);
        bs.setPosition(pX, pY);
        return bs;
    }
}

/*
 * Pools RainSprite drops for a GameScene in the same way as the shell pool. Allocation builds a
 * drop, with its tail, and attaches it to the scene once, and obtainRainSprite activates it at a
 * point. Recycling clears its movement, hides it, parks it off-screen and clears both its dead and
 * touched flags. The scene is passed to every drop so it can test collisions and report hits.
 */
package com.pridatec.tiledmap;

import com.pridatec.manager.ResourcesManager;
import com.pridatec.scene.GameScene;
import com.pixelrains.activity.GameActivity;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class RainPool extends GenericPool<RainSprite>{
    protected final GameActivity mParent;
    private ITextureRegion mTextureRegion;
    private GameScene mScene;
    /* Constructor. */
    public RainPool(final ITextureRegion pTextureRegion, final GameActivity pParent, GameScene toothscene) {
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
        RainSprite rain = super.obtainPoolItem();
        rain.reset();
        return rain;
    }

    @Override
    public synchronized void recyclePoolItem(final RainSprite rain) {
        rain.clearEntityModifiers();
        rain.setVisible(false);
        rain.setPosition(0, -700);
        rain.setIgnoreUpdate(true);
        rain.resetDead();
        // Clearing the touched flag lets a reused drop register a collision again; a drop left
        // touched would ignore both the ground and the player.
        rain.resetTouch();
        super.recyclePoolItem(rain);
    }

    @Override
    protected RainSprite onAllocatePoolItem() {
        final RainSprite rain;
        rain = new RainSprite(0, -580, mTextureRegion, ResourcesManager.getInstance().vbom,mScene) ;
        rain.setCullingEnabled(true);
        rain.setVisible(true);
        mScene.attachChild(rain);
        return rain;
    }

    public RainSprite obtainRainSprite(final float pX, final float pY) {
        final RainSprite rain = this.obtainPoolItem();
        rain.setIgnoreUpdate(false);
        rain.setVisible(true);
        rain.setPosition(pX, pY);
        return rain;
    }
}

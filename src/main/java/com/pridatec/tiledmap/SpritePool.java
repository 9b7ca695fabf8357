package com.pridatec.tiledmap;

import com.pridatec.base.BaseScene;
import com.pridatec.manager.ResourcesManager;
import com.pridatec.scene.GameScene;
import com.pridatec.scene.MainMenuScene;
import com.pixelrains.activity.GameActivity;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

/**
 * Pool of plain Sprites for either the game scene or the main menu scene. Both are stored as a
 * BaseScene.
 */
public class SpritePool extends GenericPool<Sprite>{
    protected final GameActivity mParent;
    private ITextureRegion mTextureRegion;
    private BaseScene mScene;
    /* Constructor. */
    public SpritePool(final ITextureRegion pTextureRegion, final GameActivity pParent, GameScene toothscene) {
        this.mTextureRegion = pTextureRegion;
        mParent = pParent;
        mScene = toothscene;
    }

    public SpritePool(final ITextureRegion pTextureRegion, final GameActivity pParent, MainMenuScene MainMenuScene) {
        this.mTextureRegion = pTextureRegion;
        mParent = pParent;
        mScene = MainMenuScene;
    }

    @Override
    public synchronized Sprite obtainPoolItem() {
        Sprite mBullet = super.obtainPoolItem();
        // Restores entity defaults left from the previous use.
        mBullet.reset();
        return mBullet;
    }

    @Override
    public synchronized void recyclePoolItem(final Sprite mBullet) {
        mBullet.setVisible(false);
        // Parked at (1000,1000), hidden and frozen while pooled.
        mBullet.setPosition(1000f, 1000f);
        mBullet.setIgnoreUpdate(true);
        super.recyclePoolItem(mBullet);
    }

    @Override
    protected Sprite onAllocatePoolItem() {
        // Attached once, at allocation. Recycling never detaches it.
        Sprite mBullet = new Sprite(1000f, 1000f, mTextureRegion, ResourcesManager.getInstance().vbom);mScene.attachChild(mBullet);
        // The z-index only affects draw order after the scene sorts its children.
        mBullet.setZIndex(1);
        mBullet.setVisible(true);
        return mBullet ;
    }

    public Sprite ObtainSprite(final float px, final float py) {
        final Sprite mBullet = this.obtainPoolItem();
        mBullet.setIgnoreUpdate(false);
        mBullet.setVisible(true);
        // Position is set after reset, so the caller's coordinates are kept.
        mBullet.setPosition(px, py);
        return mBullet;
    }
}

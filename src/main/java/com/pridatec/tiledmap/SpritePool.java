/*
 * Pools plain sprites of one texture for either the game scene or the main menu scene, both kept
 * as a BaseScene. Allocation creates a sprite at (1000, 1000) and attaches it to that scene, where
 * it stays. ObtainSprite activates a sprite at a point. recyclePoolItem hides it, parks it back at
 * (1000, 1000) and stops its updates.
 */
package com.pridatec.tiledmap;

import com.pridatec.base.BaseScene;
import com.pridatec.manager.ResourcesManager;
import com.pridatec.scene.GameScene;
import com.pridatec.scene.MainMenuScene;
import com.pixelrains.activity.GameActivity;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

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

    public SpritePool(final ITextureRegion pTextureRegion, final GameActivity pParent, MainMenuScene menuScene) {
        this.mTextureRegion = pTextureRegion;
        mParent = pParent;
        mScene = menuScene;
    }

    @Override
    public synchronized Sprite obtainPoolItem() {
        Sprite sprite = super.obtainPoolItem();
        sprite.reset();
        return sprite;
    }

    @Override
    public synchronized void recyclePoolItem(final Sprite sprite) {
        sprite.setVisible(false);
        sprite.setPosition(1000f, 1000f);
        sprite.setIgnoreUpdate(true);
        super.recyclePoolItem(sprite);
    }

    @Override
    protected Sprite onAllocatePoolItem() {
        Sprite sprite = new Sprite(1000f, 1000f, mTextureRegion, ResourcesManager.getInstance().vbom);mScene.attachChild(sprite);
        // Z-index 1 takes effect when the scene sorts its children, placing these sprites above
        // children with a lower z-index.
        sprite.setZIndex(1);
        sprite.setVisible(true);
        return sprite ;
    }

    public Sprite ObtainSprite(final float px, final float py) {
        final Sprite sprite = this.obtainPoolItem();
        // Reverses the ignored updates set at recycle, so the sprite takes part in scene updates
        // again.
        sprite.setIgnoreUpdate(false);
        sprite.setVisible(true);
        sprite.setPosition(px, py);
        return sprite;
    }
}

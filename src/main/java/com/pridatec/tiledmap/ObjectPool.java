package com.pridatec.tiledmap;

import com.pridatec.base.BaseScene;
import com.pridatec.manager.ResourcesManager;
import com.pridatec.scene.GameScene;
import com.pixelrains.activity.GameActivity;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

/**
 * Pool of Shells. Each shell is attached to the scene once, when it is allocated. Recycling hides
 * and parks it instead of detaching it.
 */
public class ObjectPool extends GenericPool<Shell>{
    protected final GameActivity mParent;
    private ITextureRegion mTextureRegion;
    private BaseScene mScene;
    /* Constructor. */
    public ObjectPool(final ITextureRegion pTextureRegion, final GameActivity pParent, GameScene toothscene) {
        // Fails at construction because the texture is only used later, when an item is first
        // allocated.
        if(pTextureRegion == null)
        {
            throw new IllegalArgumentException("The texture region must not be NULL");
        }
        this.mTextureRegion = pTextureRegion;
        mParent = pParent;
        mScene = toothscene;
    }

    @Override
    public synchronized Shell obtainPoolItem() {
        Shell bullet = super.obtainPoolItem();
        bullet.reset();
        return bullet;
    }

    @Override
    public synchronized void recyclePoolItem(final Shell bullet) {
        bullet.clearEntityModifiers();
        bullet.setVisible(false);
        // Parked off-screen at y=-700 with updates off, so a pooled shell neither draws nor moves.
        bullet.setPosition(0, -700);
        bullet.setIgnoreUpdate(true);
        // Cleared so the next user does not get a shell that is already dead.
        bullet.resetDead();
        super.recyclePoolItem(bullet);
    }

    @Override
    protected Shell onAllocatePoolItem() {
        final Shell bullet;
        bullet = new Shell(0, -580, mTextureRegion, ResourcesManager.getInstance().vbom) ;
        bullet.setCullingEnabled(true);
        bullet.setVisible(true);
        mScene.attachChild(bullet);
        return bullet;
    }

    public Shell obtainNinjaSprite(final float pX, final float pY) {
        final Shell bs = this.obtainPoolItem();
        bs.setIgnoreUpdate(false);
        bs.setVisible(true);
        bs.setPosition(pX, pY);
        // Restarts the lifetime clock. Without it, a reused shell keeps its old creation time and
        // expires at once.
        bs.renewTime();
        return bs;
    }
}

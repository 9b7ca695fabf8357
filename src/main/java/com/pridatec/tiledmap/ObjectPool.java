/*
 * Pools Shell sprites for one scene. Each new shell is created off-screen and attached to the
 * scene once, and it stays attached between uses. obtainShell takes one from the pool, activates
 * it at a given point and restarts its lifetime clock. recyclePoolItem stops it, hides it and
 * parks it below the screen so it can be handed out again.
 */
package com.pridatec.tiledmap;

import com.pridatec.base.BaseScene;
import com.pridatec.manager.ResourcesManager;
import com.pridatec.scene.GameScene;
import com.pixelrains.activity.GameActivity;

import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.util.adt.pool.GenericPool;

public class ObjectPool extends GenericPool<Shell>{
    protected final GameActivity mParent;
    private ITextureRegion mTextureRegion;
    private BaseScene mScene;
    /* Constructor. */
    public ObjectPool(final ITextureRegion pTextureRegion, final GameActivity pParent, GameScene toothscene) {
        if(pTextureRegion == null)
        {
            // Checked before any field is set, so a pool is never built without a texture.
            throw new IllegalArgumentException("The texture region must not be NULL");
        }
        this.mTextureRegion = pTextureRegion;
        mParent = pParent;
        mScene = toothscene;
    }

    @Override
    public synchronized Shell obtainPoolItem() {
        Shell shell = super.obtainPoolItem();
        shell.reset();
        return shell;
    }

    @Override
    public synchronized void recyclePoolItem(final Shell shell) {
        shell.clearEntityModifiers();
        shell.setVisible(false);
        // Parked at y=-700, below the visible area, with updates ignored so it stays still while
        // idle.
        shell.setPosition(0, -700);
        shell.setIgnoreUpdate(true);
        shell.resetDead();
        super.recyclePoolItem(shell);
    }

    @Override
    protected Shell onAllocatePoolItem() {
        final Shell shell;
        shell = new Shell(0, -580, mTextureRegion, ResourcesManager.getInstance().vbom) ;
        shell.setCullingEnabled(true);
        shell.setVisible(true);
        mScene.attachChild(shell);
        return shell;
    }

    public Shell obtainShell(final float pX, final float pY) {
        final Shell shell = this.obtainPoolItem();
        shell.setIgnoreUpdate(false);
        shell.setVisible(true);
        shell.setPosition(pX, pY);
        // Without this the shell's age would count from its allocation or last use, and
        // Shell.update could mark it dead at once.
        shell.renewTime();
        return shell;
    }
}

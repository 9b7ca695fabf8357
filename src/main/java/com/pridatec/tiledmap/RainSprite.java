/*
 * A falling rain drop with a four-sprite tail that checks its own collisions every frame. showRain
 * moves it with a MoveModifier, and onManagedUpdate calls update, which repositions the tail and
 * tests the ground and the player. The istouched flag lets each fall produce only one hit, after
 * which the drop hides and asks the scene to burst it. The burst uses the color set by initRain.
 */
package com.pridatec.tiledmap;

import android.opengl.GLES20;

import com.pridatec.manager.ResourcesManager;
import com.pridatec.scene.GameScene;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.IModifier;

public class RainSprite extends Sprite{
    private boolean dead = false;
    private boolean istouched = false;
    public void setDead(boolean d){dead=d;}
    public boolean getDead(){return dead;}
    public void resetDead(){dead=false;}
    public void setTouch(boolean d){istouched = d;}
    public boolean getTouch(){return istouched;}
    public void resetTouch(){istouched = false;}

    /**
     * Number of tail sprites; initTail, initRain and updateTail all index mTail up to this count.
     */
    private int tailcount = 4;
    private VertexBufferObjectManager mVertexBufferObjectManager;
    private GameScene mScene;
    public float scalefactor = 1f;
    public float r,g,b;
    private ArrayList<Sprite> mTail ;
    public RainSprite(float px, float py, ITextureRegion textureRegion,
                         VertexBufferObjectManager pVertexBufferObjectManager,GameScene pScene) {
        super(px, py, textureRegion, pVertexBufferObjectManager);
        this.mVertexBufferObjectManager = pVertexBufferObjectManager;
        this.mScene = pScene;
        mTail = new ArrayList<Sprite>();
        // Built here so that mTail already holds tailcount sprites before initRain indexes into
        // it.
        initTail();
    }

    public void initRain(float pr,float pg, float pb){
        r=pr;g=pg;b=pb;
        this.setColor(r,g,b);
        // The alpha drops by 0.1 per segment, giving 0.5, 0.4, 0.3 and 0.2 from the first tail
        // sprite to the last.
        float a = 0.5f;
        for(int i=0;i<tailcount;i++) {
            mTail.get(i).setBlendFunction(GLES20.GL_SRC_ALPHA,GLES20.GL_ONE_MINUS_SRC_ALPHA); // Adding Blending, so ALPHA Values Are Used!
            mTail.get(i).setColor(r, g, b);
            mTail.get(i).setAlpha(a);
            a-=0.1f;
        }
    }

    private void initTail(){
        for(int i=0;i<tailcount;i++) {
        // Tail sprites are children, so this position is local to the drop: its center.
        Sprite tail = new Sprite(getWidth()*0.5f,getHeight()*0.5f,   ResourcesManager.getInstance().mRainRegion, mVertexBufferObjectManager);
            this.attachChild(tail);
            mTail.add(tail);
        }
    }

    private void updateTail(){
        for(int i=0;i<tailcount;i++) {
            Sprite sprite = mTail.get(i);
            float posx = mTail.get(i).getX();
            float py = getHeight()*0.5f;
            // Each segment sits one tail height further along y than the last, overlapping by 3
            // per step; with a tail height of 10, segment i=2 sits at half the drop height plus 30
            // minus 9, which is 21 beyond center.
            sprite.setPosition(posx,py + mTail.get(i).getHeight() * (i + 1)-(i+1)*3);
        }
    }

    public void showRain(float pDuration,  float fromX,  float fromY,  float toX,  float toY){
        this.setVisible(true);
        this.setPosition(fromX,fromY);
        // Reset so that a drop reused through showRain can hit again.
        istouched = false;
        this.registerEntityModifier(new SequenceEntityModifier(new IEntityModifier.IEntityModifierListener() {
                                                     @Override
                                                     public void onModifierStarted(final IModifier<IEntity> pEntityModifier, final IEntity pEntity) {

                                                     }

                                                     @Override
                                                     public void onModifierFinished(final IModifier<IEntity> pEntityModifier, final IEntity pEntity) {
                                                     }
                                                 },
                        new MoveModifier(pDuration, fromX,fromY,toX , toY)));
    }
    public void update(){
        updateTail();

        // The ground is tested first, and both tests check istouched, so a drop touching both in
        // one frame bursts on the ground and costs no life.
        if(this.collidesWith(mScene.mGroundRectangle) && !istouched) {
            istouched = true;
            this.setVisible(false);
            mScene.bombRain(this.getX(),this.getY(),r,g,b);
        }

        if(this.collidesWith(mScene.mPlayer) && !istouched) {
            istouched = true;
            mScene.killOneLife();
            this.setVisible(false);
            mScene.bombRain(this.getX(),this.getY(),r,g,b);
        }
    }
    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        update();
        super.onManagedUpdate(pSecondsElapsed);
    }
}

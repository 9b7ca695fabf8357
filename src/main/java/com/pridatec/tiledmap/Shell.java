/*
 * Shell sprite with a random lifespan. update marks it dead once its age, counted from creation or
 * the last renewTime, reaches lifeTime; setDead ends it at once.
 */
package com.pridatec.tiledmap;

import java.util.Random;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Shell extends Sprite
{
    private Random random = new Random();
    private boolean dead = false;
    private long creationTime;
    private long lifeTime;


    public Shell(float px, float py, ITextureRegion textureRegion,
                 VertexBufferObjectManager pVertexBufferObjectManager)
    {
        super(px, py, textureRegion, pVertexBufferObjectManager);
        // nextInt(7) gives 0 to 6, so the lifetime is 1500 to 4500 ms in steps of 500. It is drawn
        // only once, so a pooled shell keeps it across reuse unless setLifeTime changes it.
        lifeTime = (3 + random.nextInt(7))*500;
        creationTime = System.currentTimeMillis();
    }

    public void update()
    {
        if(System.currentTimeMillis() - creationTime >= lifeTime) dead = true;
    }

    public void setDead()
    {
        dead = true;
    }
    public boolean isDead() {return this.dead;}
    public void resetDead(){dead=false; }
    public void renewTime(){  creationTime = System.currentTimeMillis(); }
    public void setLifeTime(int time)  {  this.lifeTime = time; }
}

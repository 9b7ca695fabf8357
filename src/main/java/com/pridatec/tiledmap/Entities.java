/*
 * Builds invisible static Box2D walls from map objects. addEntity filters on the object type and
 * sends "wall" or "wall2" to a builder. The builder makes a hidden Rectangle, converts its
 * position, creates a static box body with the matching fixture def and attaches the rectangle to
 * the scene. Each builder hands its new body back through the shared static body field, which
 * addEntity then tags with a user-data map holding the type.
 */
package com.pridatec.tiledmap;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.pridatec.manager.ResourcesManager;
import com.pridatec.scene.GameScene;
import com.pixelrains.activity.GameActivity;

import java.util.HashMap;

import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.extension.physics.box2d.PhysicsFactory;

public class Entities{
    public static final Object LEVEL_TYPE_WALL = "wall";
    public static final Object LEVEL_TYPE_WALL2 = "wall2";
    private static float mapW,mapH;
    private static Body body;private static HashMap<String, String> userData;

    /**
     * An empty type returns at once, and any type other than the two wall types creates no body,
     * so no user data is set.
     */
    public static void addEntity(GameActivity pParent, GameScene pScene, int px, int py, int pWidth, int pHeight, String pType, Float mapWidth, Float mapHeight,HashMap<String, String> pProperties){
        if(!pType.equals("")){
            mapH = mapHeight;mapW = mapWidth;
            // Cleared first so that a body left from the previous call is never tagged again when
            // this type matches no builder.
            body = null;
            userData = new HashMap<String, String>();

            if (pType.equals(Entities.LEVEL_TYPE_WALL))
            {addWall(pScene, px, py, pWidth, pHeight, pProperties);}
            if (pType.equals(Entities.LEVEL_TYPE_WALL2))
            {addWall2(pScene, px, py, pWidth, pHeight, pProperties);}
            if (body != null) {
                userData.put("type", pType);
                body.setUserData(userData);
            }

        }
    }

    // Converts a top-left, y-down map position into a centered, y-up scene position (scene height 480).
    private static void TransferPosition(Entity entity){
        // Example: a map rectangle at x=100, y=20 with size 64x40 ends up centered at x=132,
        // y=CAMERA_HEIGHT-40.
        float y0 = entity.getY()+0.5f * entity.getHeight();
        entity.setPosition(entity.getX()+0.5f * entity.getWidth(), ResourcesManager.CAMERA_HEIGHT-y0);
    }

    private static void addWall(final GameScene pScene, final int pX, final int pY, final int pWidth, final int pHeight, HashMap<String,String> properties) {
        Rectangle wall = new Rectangle(pX, pY, pWidth, pHeight,ResourcesManager.getInstance().vbom);
        TransferPosition(wall);
        wall.setVisible(false);
        // The body is created after the position change so it matches the converted center rather
        // than the map corner.
        body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld,wall, BodyDef.BodyType.StaticBody,GameScene.STATIC_FIXTURE_DEF);
        pScene.attachChild(wall);
    }

    private static void addWall2(final GameScene pScene, final int pX, final int pY, final int pWidth, final int pHeight, HashMap<String,String> properties) {
        Rectangle wall = new Rectangle(pX, pY, pWidth, pHeight,ResourcesManager.getInstance().vbom);
        TransferPosition(wall);
        wall.setVisible(false);
        // Same steps as addWall; only the fixture def differs (STATIC_FIXTURE_DEF2).
        body = PhysicsFactory.createBoxBody(pScene.mPhysicsWorld,wall, BodyDef.BodyType.StaticBody,GameScene.STATIC_FIXTURE_DEF2);
        pScene.attachChild(wall);
    }


}

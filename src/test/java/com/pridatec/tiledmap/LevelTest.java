/*
 * Robolectric tests of level building and object pools. Entities.addEntity turns a level object,
 * given by its top-left corner, size, type and map size, into a static Box2D body for the two wall
 * types only; any other type adds nothing. ObjectPool and the scene's RAIN_POOL park recycled
 * items off screen and hand the same instances out again. Each test finds new bodies by comparing
 * the physics world's body set before and after a call.
 */
package com.pridatec.tiledmap;

import static com.pixelrains.activity.Games.*;
import static org.junit.Assert.*;

import com.badlogic.gdx.physics.box2d.Body;
import com.pixelrains.activity.GameActivity;
import com.pridatec.manager.ResourcesManager;
import com.pridatec.scene.GameScene;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {

	/** The one body that is not among those given. */
	private static Body newBody(GameScene scene, HashSet<Body> old) {
		HashSet<Body> bodies = bodies(scene);
		bodies.removeAll(old);
		assertEquals(1, bodies.size());
		return bodies.iterator().next();
	}

	/**
	 * Gathers the physics world's bodies into a set, so callers can compare it before and after a
	 * call.
	 */
	private static HashSet<Body> bodies(GameScene scene) {
		HashSet<Body> bodies = new HashSet<Body>();
		for (Iterator<Body> iterator = scene.mPhysicsWorld.getBodies(); iterator.hasNext();) {
			bodies.add(iterator.next());
		}
		return bodies;
	}

	@Test
	public void entitiesBuildOnlyTheTwoWallTypesFromTopLeftPositions() {
		GameScene scene = play();
		GameActivity activity = (GameActivity) ResourcesManager.getInstance().activity;
		int count = scene.getChildCount();
		HashSet<Body> old = bodies(scene);
		// An empty type and an unknown type such as "tree" add neither a body nor a child.
		Entities.addEntity(activity, scene, 10, 20, 40, 60, "", 800f, 480f, new HashMap<String, String>());
		Entities.addEntity(activity, scene, 10, 20, 40, 60, "tree", 800f, 480f, new HashMap<String, String>());
		assertEquals(old, bodies(scene));
		assertEquals(count, scene.getChildCount());

		// A 40x60 box at top-left (10, 20) on an 800x480 map has its centre x at 10 + 20 = 30 and
		// its y flipped to 480 - (20 + 30) = 430; both are divided by 32 to get metres.
		Entities.addEntity(activity, scene, 10, 20, 40, 60, "wall2", 800f, 480f, new HashMap<String, String>());
		Body wall = newBody(scene, old);
		assertEquals(30 / 32f, wall.getPosition().x, 1e-5);
		assertEquals(430 / 32f, wall.getPosition().y, 1e-5);
		// wall2 collides as category 0x0020, while the plain wall below uses 0x0001.
		assertEquals(0x0020, wall.getFixtureList().get(0).getFilterData().categoryBits);
		assertEquals("wall2", ((HashMap<?, ?>) wall.getUserData()).get("type"));
		// Counts this wall as old, so newBody returns only the next one.
		old.add(wall);
		Entities.addEntity(activity, scene, 10, 20, 40, 60, "wall", 800f, 480f, new HashMap<String, String>());
		assertEquals(0x0001, newBody(scene, old).getFixtureList().get(0).getFilterData().categoryBits);
		// The child added last is not visible.
		assertFalse(scene.getChildByIndex(scene.getChildCount() - 1).isVisible());
	}

	@Test
	public void poolsParkRecycledItemsAndHandThemOutAgain() {
		GameScene scene = play();
		ObjectPool bits = new ObjectPool(ResourcesManager.getInstance().mRainSmallRegion, null, scene);
		Shell bit = bits.obtainShell(50, 60);
		bit.setDead();
		// Recycling hides the bit, clears its dead flag, stops its updates and parks it at y -700.
		bits.recyclePoolItem(bit);
		assertFalse(bit.isVisible() || bit.isDead());
		assertTrue(bit.isIgnoreUpdate());
		assertEquals(-700, bit.getY(), 0);
		// The next obtain returns the same instance at the new position, visible, updating again
		// and still attached to the scene.
		assertSame(bit, bits.obtainShell(70, 80));
		assertTrue(bit.isVisible() && !bit.isIgnoreUpdate());
		assertEquals(70, bit.getX(), 0);
		assertSame(scene, bit.getParent());

		RainSprite drop = GameScene.RAIN_POOL.obtainRainSprite(50, 300);
		drop.setTouch(true);
		drop.setDead(true);
		// Recycling also clears a drop's touch and dead flags, and the pool hands the same drop
		// out again.
		GameScene.RAIN_POOL.recyclePoolItem(drop);
		assertFalse(drop.getTouch() || drop.getDead());
		assertSame(drop, GameScene.RAIN_POOL.obtainRainSprite(60, 300));

		try {
			// Building a RainPool with null arguments is refused with IllegalArgumentException.
			new RainPool(null, null, scene);
			fail();
		} catch (IllegalArgumentException expected) {
		}
	}
}

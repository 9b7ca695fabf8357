/*
 * Checks GameTools' distance, rounding, angle and position helpers against small worked inputs.
 */
package com.pridatec.base;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.math.Vector2;

import org.andengine.entity.Entity;
import org.junit.Test;

public class GameToolsTest {

	@Test
	public void geometryHelpers() {
		GameTools tools = new GameTools();
		// (1, 1) to (4, 5) spans 3 by 4, so the distance is 5.
		assertEquals(5, tools.DistanceFromOneToOne(1, 1, 4, 5), 1e-6);
		assertEquals(3.14f, tools.KeepTwoDecimals(3.14159f), 1e-6);
		assertEquals(5, tools.getDistance(new Vector2(1, 1), new Vector2(4, 5)), 1e-6);
		// A target up and to the right gives -45 degrees.
		assertEquals(-45, tools.rotateFromPointToPoint(0, 0, 1, 1), 1e-4);
		// Targets to the left lie beyond atan's range.
		assertEquals(-135, tools.rotateFromPointToPoint(0, 0, -1, 1), 1e-4);
		Entity entity = new Entity(0, 0, 100, 50);
		// An entity at (0, 0) is moved to (50, 775).
		tools.TransferPosition(entity);
		assertEquals(50, entity.getX(), 0);
		assertEquals(775, entity.getY(), 0);
	}
}

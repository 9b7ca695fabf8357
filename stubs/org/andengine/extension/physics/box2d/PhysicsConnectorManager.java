/* Stand-in for AndEngine's PhysicsConnectorManager. */
package org.andengine.extension.physics.box2d;

import java.util.ArrayList;

import org.andengine.entity.shape.Shape;

public class PhysicsConnectorManager extends ArrayList<PhysicsConnector> {
	private static final long serialVersionUID = 1L;

	public PhysicsConnector findPhysicsConnectorByShape(final Shape pShape) {
		for (final PhysicsConnector physicsConnector : this) {
			if (physicsConnector.getShape() == pShape) {
				return physicsConnector;
			}
		}
		return null;
	}

	public void onUpdate(final float pSecondsElapsed) {
		for (final PhysicsConnector physicsConnector : this) {
			physicsConnector.onUpdate(pSecondsElapsed);
		}
	}
}

/* Stand-in for AndEngine's PhysicsFactory: bodies sized from the shape's scaled scene bounds, 32 pixels a metre. */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

import org.andengine.entity.shape.Shape;

public class PhysicsFactory {
	private static final float RATIO = PhysicsConnector.PIXEL_TO_METER_RATIO_DEFAULT;

	public static FixtureDef createFixtureDef(final float pDensity, final float pElasticity, final float pFriction, final boolean pSensor, final short pCategoryBits, final short pMaskBits, final short pGroupIndex) {
		final FixtureDef fixtureDef = new FixtureDef();
		fixtureDef.density = pDensity;
		fixtureDef.restitution = pElasticity;
		fixtureDef.friction = pFriction;
		fixtureDef.isSensor = pSensor;
		fixtureDef.filter.categoryBits = pCategoryBits;
		fixtureDef.filter.maskBits = pMaskBits;
		fixtureDef.filter.groupIndex = pGroupIndex;
		return fixtureDef;
	}

	/**
	 * The box takes the shape's axis-aligned scene bounds, and the body angle stays 0. AndEngine's
	 * factory uses the shape's scaled width and height and sets the body angle from the shape's
	 * rotation, so a rotated shape gets a different body here.
	 */
	public static Body createBoxBody(final FixedStepPhysicsWorld pPhysicsWorld, final Shape pShape, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
		final float[] bounds = pShape.getSceneBounds();
		final PolygonShape box = new PolygonShape();
		box.setAsBox((bounds[2] - bounds[0]) * 0.5f / RATIO, (bounds[3] - bounds[1]) * 0.5f / RATIO);
		return createBody(pPhysicsWorld, bounds, pBodyType, pFixtureDef, box);
	}

	public static Body createCircleBody(final FixedStepPhysicsWorld pPhysicsWorld, final Shape pShape, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef) {
		final float[] bounds = pShape.getSceneBounds();
		final CircleShape circle = new CircleShape();
		circle.setRadius((bounds[2] - bounds[0]) * 0.5f / RATIO);
		return createBody(pPhysicsWorld, bounds, pBodyType, pFixtureDef, circle);
	}

	private static Body createBody(final FixedStepPhysicsWorld pPhysicsWorld, final float[] pBounds, final BodyDef.BodyType pBodyType, final FixtureDef pFixtureDef, final com.badlogic.gdx.physics.box2d.Shape pShape) {
		final BodyDef bodyDef = new BodyDef();
		bodyDef.type = pBodyType;
		bodyDef.position.set((pBounds[0] + pBounds[2]) * 0.5f / RATIO, (pBounds[1] + pBounds[3]) * 0.5f / RATIO);
		final Body body = pPhysicsWorld.createBody(bodyDef);
		pFixtureDef.shape = pShape;
		body.createFixture(pFixtureDef);
		pShape.dispose();
		return body;
	}
}

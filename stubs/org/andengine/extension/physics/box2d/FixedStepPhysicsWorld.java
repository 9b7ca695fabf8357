/*
 * Stand-in for AndEngine's FixedStepPhysicsWorld, over libGDX's Box2D World: steps a fixed number
 * of times a second, at most a few steps an update, then applies its connectors.
 */
package org.andengine.extension.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

import org.andengine.engine.handler.IUpdateHandler;

public class FixedStepPhysicsWorld implements IUpdateHandler {
	private static final int STEPS_PER_UPDATE_MAXIMUM = 5;

	private final World mWorld;
	private final PhysicsConnectorManager mPhysicsConnectorManager = new PhysicsConnectorManager();
	private final float mTimeStep;
	private final int mVelocityIterations, mPositionIterations;
	private float mSecondsElapsedAccumulator;

	public FixedStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep, final int pVelocityIterations, final int pPositionIterations) {
		mWorld = new World(pGravity, pAllowSleep);
		mTimeStep = 1f / pStepsPerSecond;
		mVelocityIterations = pVelocityIterations;
		mPositionIterations = pPositionIterations;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		mSecondsElapsedAccumulator += pSecondsElapsed;
		int steps = 0;
		while (mSecondsElapsedAccumulator >= mTimeStep && steps < STEPS_PER_UPDATE_MAXIMUM) {
			mWorld.step(mTimeStep, mVelocityIterations, mPositionIterations);
			mSecondsElapsedAccumulator -= mTimeStep;
			steps++;
		}
		// When the cap of five steps is reached, this class drops all leftover time. AndEngine's
		// FixedStepPhysicsWorld keeps that time in its accumulator for later updates.
		if (steps == STEPS_PER_UPDATE_MAXIMUM) {
			mSecondsElapsedAccumulator = 0;
		}
		mPhysicsConnectorManager.onUpdate(pSecondsElapsed);
	}

	@Override
	public void reset() {
	}

	public PhysicsConnectorManager getPhysicsConnectorManager() { return mPhysicsConnectorManager; }
	public void registerPhysicsConnector(final PhysicsConnector pPhysicsConnector) { mPhysicsConnectorManager.add(pPhysicsConnector); }
	public void unregisterPhysicsConnector(final PhysicsConnector pPhysicsConnector) { mPhysicsConnectorManager.remove(pPhysicsConnector); }
	public void clearPhysicsConnectors() { mPhysicsConnectorManager.clear(); }
	public Body createBody(final BodyDef pDef) { return mWorld.createBody(pDef); }
	public void destroyBody(final Body pBody) { mWorld.destroyBody(pBody); }
	public void dispose() { mWorld.dispose(); }

	public Iterator<Body> getBodies() {
		final Array<Body> bodies = new Array<Body>();
		mWorld.getBodies(bodies);
		return bodies.iterator();
	}
}

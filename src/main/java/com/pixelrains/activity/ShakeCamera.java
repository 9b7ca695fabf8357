/*
 * Camera that, after shake(), moves its centre by a random offset of up to the given intensity on
 * each axis every update until the duration in update seconds has passed, then returns it exactly
 * to where it rested.
 */
package com.pixelrains.activity;

import java.util.Random;

import org.andengine.engine.camera.Camera;

/**
 * 可震动的镜头: shake moves the centre randomly around where it rests, then puts it back.
 */
public class ShakeCamera extends Camera {

	private final Random mRandom = new Random();
	private boolean mShaking;
	private float mDuration;
	private float mIntensity;
	/**
	 * Update seconds added up since the last call to shake.
	 */
	private float mElapsed;
	private float mRestCenterX;
	private float mRestCenterY;

	public ShakeCamera(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	/**
	 * @param duration 震动时间（秒）
	 * @param intensity 最大偏移（像素）
	 */
	public void shake(float duration, int intensity) {
		// A shake during a shake keeps the first resting place.
		if (!mShaking) {
			mRestCenterX = getCenterX();
			mRestCenterY = getCenterY();
		}
		mShaking = true;
		mDuration = duration;
		mIntensity = intensity;
		// Restarting resets the elapsed time, so a new shake gets its full duration.
		mElapsed = 0;
	}

	@Override
	public void onUpdate(float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		if (mShaking) {
			mElapsed += pSecondsElapsed;
			if (mElapsed < mDuration) {
				// Each axis gets an offset spread evenly over [-intensity, intensity); for
				// example, intensity 10 moves the centre up to 10 pixels in any direction along
				// either axis.
				setCenter(mRestCenterX + (mRandom.nextFloat() * 2 - 1) * mIntensity,
						mRestCenterY + (mRandom.nextFloat() * 2 - 1) * mIntensity);
			} else {
				mShaking = false;
				// Restores the exact resting centre, so repeated shakes do not drift the camera.
				setCenter(mRestCenterX, mRestCenterY);
			}
		}
	}
}

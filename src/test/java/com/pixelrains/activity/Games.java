/*
 * Test helpers that start GameActivity under Robolectric and play it. launch resets the game's
 * singletons, which outlive single tests, so each launch behaves like a new process. menu and play
 * build on launch to reach the menu and a round. step advances the main looper's clock,
 * sleepAndFrame adds real waiting, and tap and back feed input. set and get reach private fields
 * through reflection.
 */
package com.pixelrains.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.pridatec.base.GameData;
import com.pridatec.manager.ResourcesManager;
import com.pridatec.manager.SFXManager;
import com.pridatec.manager.SceneManager;
import com.pridatec.scene.GameScene;

import java.lang.reflect.Field;
import java.time.Duration;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts and drives GameActivity in tests as a player would. */
public final class Games {

	/**
	 * Starts GameActivity as in a new process: the game's singletons, which outlive one test in
	 * Robolectric's class loader, take this activity's engine, preferences and sounds.
	 */
	public static ActivityController<GameActivity> controller;

	public static GameActivity launch() {
		// Clearing the cached preferences makes GameData load them again from this activity.
		GameData.gamePreferences = null;
		// Only create runs here, so SceneManager can be pointed at this engine and lose any game
		// scene from an earlier test before start and resume run.
		controller = Robolectric.buildActivity(GameActivity.class).create();
		set(SceneManager.getInstance(), "engine", controller.get().getEngine());
		set(SceneManager.getInstance(), "toothScene", null);
		// The mute flags are set to what a newly built SFXManager starts with, so a mute from an
		// earlier test does not carry over unless it was saved.
		SFXManager fresh = new SFXManager();
		SFXManager.getInstance().mMusicMuted = fresh.mMusicMuted;
		SFXManager.getInstance().mSoundsMuted = fresh.mSoundsMuted;
		return controller.start().resume().visible().get();
	}

	/** Launches and waits past the splash, to the menu. */
	public static GameActivity menu() {
		GameActivity activity = launch();
		// 2.1 s is just past the 2 s splash timer.
		step(2.1f);
		return activity;
	}

	/** Launches, waits for the menu and taps Play. */
	public static GameScene play() {
		GameActivity activity = menu();
		// (400, 240) is the camera centre, where the Play button sits.
		tap(activity, 400, 240);
		return (GameScene) activity.getEngine().getScene();
	}

	public static Sound sound(String name) {
		// The target is null because SFXManager's sounds are static fields.
		return (Sound) get(SFXManager.class, null, name);
	}

	public static Music music() {
		return (Music) get(SFXManager.class, null, "mMusic");
	}

	public static void step(float seconds) {
		// idleFor moves the paused main looper's clock forward and runs everything due by then;
		// milliseconds are truncated, so 0.016 s becomes 16 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** Waits real time, for the game's wall-clock cooldowns, then runs one frame. */
	public static void sleepAndFrame(long millis) throws InterruptedException {
		// The cooldowns read the wall clock, which looper time does not advance.
		Thread.sleep(millis);
		step(0.016f);
	}

	/** Taps at a point in camera coordinates (origin bottom-left). */
	public static void tap(GameActivity activity, float x, float y) {
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Scales camera coordinates to view pixels and flips y, since view y grows downward; for
		// example, a 1600 by 960 view maps (740, 60) to (1480, 840).
		float viewX = x / ResourcesManager.CAMERA_WIDTH * view.getWidth();
		float viewY = (1 - y / ResourcesManager.CAMERA_HEIGHT) * view.getHeight();
		// A press and a release at the same point, both with time 0, make a complete tap.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, viewX, viewY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, viewX, viewY, 0));
	}

	public static void back(GameActivity activity) {
		// Only the key press is sent, which is the event GameActivity.onKeyDown handles.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	public static void set(Object target, String name, Object value) {
		try {
			// The field is looked up on the target's runtime class only, since getDeclaredField
			// ignores superclasses; inherited fields need get with the class that declares them.
			field(target.getClass(), name).set(target, value);
		} catch (ReflectiveOperationException e) {
			// Reflection failures become assertion errors, so the test fails instead of needing a
			// throws clause.
			throw new AssertionError(e);
		}
	}

	/** A field's value; a static field's when target is null. */
	public static Object get(Class<?> type, Object target, String name) {
		try {
			return field(type, name).get(target);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Class<?> type, String name) throws NoSuchFieldException {
		Field field = type.getDeclaredField(name);
		// Needed for private fields.
		field.setAccessible(true);
		return field;
	}
}

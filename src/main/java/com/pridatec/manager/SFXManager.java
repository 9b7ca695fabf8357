/*
 * Loads the looping background music and eight sound effects from sfx/ once, when the class is
 * first touched, and gates their playback on two mute flags. The flags start from the sound and
 * music switches saved in GameData, and every mute change is written back there. Playback goes
 * through static methods that read the single instance's flags and the static sound fields.
 */
package com.pridatec.manager;

import com.pridatec.base.GameData;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.audio.sound.SoundManager;
import org.andengine.util.debug.Debug;

/**
 * 音乐音效管理者
 * 
 */
public class SFXManager {
	/**
	 * Built during class initialization, so the engine, activity and context must already be set
	 * in ResourcesManager before SFXManager is first used.
	 */
	private static final SFXManager INSTANCE = new SFXManager();

	/**
	 * Both start true but are overwritten in the constructor from the saved switches.
	 */
	public boolean mSoundsMuted = true;
	public boolean mMusicMuted = true;

	private static Music mMusic;
	private static Sound mClick;
	private static Sound mGetProp;
	private static Sound mLife1;
	private static Sound mSuccess;
	private static Sound mBomb;
	private static Sound mLossProp;
	private static Sound mGun;
	private static Sound mScore100;
	
	public static SFXManager getInstance() {
		return INSTANCE;
	}

	public SFXManager() {
		MusicFactory.setAssetBasePath("sfx/");
		try {
			// Looping at volume 0.2; a load failure is only logged and leaves mMusic null.
			mMusic = MusicFactory.createMusicFromAsset(
					ResourcesManager.getInstance().engine.getMusicManager(),
					ResourcesManager.getInstance().activity, "music.mp3");
			mMusic.setLooping(true);
			mMusic.setVolume(0.2f);
		} catch (final IOException e) {
			Debug.e(e);
		}

		// The effects are registered with the engine's SoundManager.
		final SoundManager soundManager = ResourcesManager.getInstance().engine.getSoundManager();
		SoundFactory.setAssetBasePath("sfx/");
		// One try covers all effects, so a file that fails to load stops the ones after it from
		// loading.
		try {
			mClick = SoundFactory.createSoundFromAsset(soundManager,
					ResourcesManager.getInstance().activity, "click.ogg");
			mGetProp = SoundFactory.createSoundFromAsset(soundManager,
					ResourcesManager.getInstance().activity, "getprop.ogg");

			mLife1 = SoundFactory.createSoundFromAsset(soundManager,
					ResourcesManager.getInstance().activity, "life1.ogg");

			mSuccess = SoundFactory.createSoundFromAsset(soundManager,
					ResourcesManager.getInstance().activity, "success.ogg");
			mBomb = SoundFactory.createSoundFromAsset(soundManager,
					ResourcesManager.getInstance().activity, "bomb.ogg");

			mLossProp = SoundFactory.createSoundFromAsset(soundManager,
					ResourcesManager.getInstance().activity, "lossprop.ogg");

			mGun = SoundFactory.createSoundFromAsset(soundManager,
					ResourcesManager.getInstance().activity, "gun.ogg");
			
			mScore100 = SoundFactory.createSoundFromAsset(soundManager,
					ResourcesManager.getInstance().activity, "score100.ogg");
			
		} catch (final IOException e) {
			Debug.e(e);
		}
		
		// init does nothing if GameData was already initialized. A switch of true means not muted,
		// so a saved music switch of false gives mMusicMuted true. The flags are only set here: no
		// volume is changed and the music is not started.
		GameData.getInstance().init(ResourcesManager.getInstance().context);
		if (GameData.getInstance().getmMusicSwitch() == true) {
			mMusicMuted = false;
		}else {
			mMusicMuted = true;
		}
		
		if (GameData.getInstance().getmSoundSwitch() == true) {
			mSoundsMuted = false;
		}else {
			mSoundsMuted = true;
		}
	}

	private static void setVolumeForAllSounds(final float pVolume) {
		mClick.setVolume(pVolume);
		mGetProp.setVolume(pVolume);
		mLife1.setVolume(pVolume);
		mSuccess.setVolume(pVolume);
		mBomb.setVolume(pVolume);
		mLossProp.setVolume(pVolume);
		mGun.setVolume(pVolume);
		mScore100.setVolume(pVolume);
	}

	public static boolean isSoundMuted() {
		return SFXManager.getInstance().mSoundsMuted;
	}

	/**
	 * Volume becomes 0 when muted and 1 otherwise, and the inverse of the flag is saved as the
	 * sound switch.
	 */
	public static void setSoundMuted(final boolean pMuted) {
		SFXManager.getInstance().mSoundsMuted = pMuted;

		SFXManager.setVolumeForAllSounds(SFXManager.getInstance().mSoundsMuted ? 0
				: 1);
		GameData.getInstance().setmSoundSwitch(!pMuted);
	}

	/**
	 * Example: the flag goes from false to true, all effects drop to volume 0, the switch is saved
	 * as false and true is returned.
	 */
	public static boolean toggleSoundMuted() {
		SFXManager.getInstance().mSoundsMuted = !SFXManager.getInstance().mSoundsMuted;

		SFXManager.setVolumeForAllSounds(SFXManager.getInstance().mSoundsMuted ? 0
				: 1);
		GameData.getInstance().setmSoundSwitch(!getInstance().mSoundsMuted);
		return SFXManager.getInstance().mSoundsMuted;
	}

	public static boolean isMusicMuted() {
		return SFXManager.getInstance().mMusicMuted;
	}

	/**
	 * Muting pauses the music and unmuting plays it; the switch saved in GameData is the inverse
	 * of pMuted.
	 */
	public static void setMusicMuted(final boolean pMuted) {
		SFXManager.getInstance().mMusicMuted = pMuted;

		if (SFXManager.getInstance().mMusicMuted) {
			mMusic.pause();
		} else {
			mMusic.play();
		}
		GameData.getInstance().setmMusicSwitch(!pMuted);
	}

	public static boolean toggleMusicMuted() {
		SFXManager.getInstance().mMusicMuted = !SFXManager.getInstance().mMusicMuted;

		if (SFXManager.getInstance().mMusicMuted) {
			mMusic.pause();
		} else {
			mMusic.play();
		}
		GameData.getInstance().setmMusicSwitch(!getInstance().mMusicMuted);
		return SFXManager.getInstance().mMusicMuted;
	}

	/**
	 * Starts playback regardless of the music mute flag.
	 */
	public static void playMusic() {
		mMusic.play();
	}

	public static void pauseMusic() {
		mMusic.pause();
	}

	/**
	 * Resumes only when the music is not muted, so a paused, muted track stays silent.
	 */
	public static void resumeMusic() {
		if (!isMusicMuted()) {
			mMusic.resume();
		}
	}
	

	public static float getMusicVolume() {
		return mMusic.getVolume();
	}

	/**
	 * Changes only the music's own volume; the mute flag and the saved switch are untouched.
	 */
	public static void setMusicVolume(final float pVolume) {
		mMusic.setVolume(pVolume);
	}

	public static void playClick(final float pRate, final float pVolume) {
		SFXManager.playSound(mClick, pRate, pVolume);
	}

	public static void playGetProp(final float pRate, final float pVolume) {
		SFXManager.playSound(mGetProp, pRate, pVolume);
	}

	public static void playLife1(final float pRate, final float pVolume) {
		SFXManager.playSound(mLife1, pRate, pVolume);
	}

	public static void playSuccess(final float pRate, final float pVolume) {
		SFXManager.playSound(mSuccess, pRate, pVolume);
	}

	public static void playBomb(final float pRate, final float pVolume) {
		SFXManager.playSound(mBomb, pRate, pVolume);
	}

	public static void playLossProp(final float pRate, final float pVolume) {
		SFXManager.playSound(mLossProp, pRate, pVolume);
	}
	public static void playGun(final float pRate, final float pVolume) {
		SFXManager.playSound(mGun, pRate, pVolume);
	}
	
	public static void playScore100(final float pRate, final float pVolume) {
		SFXManager.playSound(mScore100, pRate, pVolume);
	}

	/**
	 * Does nothing while sounds are muted. Rate and volume are set on every play, so this per-call
	 * volume replaces the 0 or 1 set by setVolumeForAllSounds.
	 */
	private static void playSound(final Sound pSound, final float pRate,
			final float pVolume) {
		if (!SFXManager.isSoundMuted()) {
			pSound.setRate(pRate);
			pSound.setVolume(pVolume);
			pSound.play();
		}
	}
}

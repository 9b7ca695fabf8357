/*
 * Keeps three sound-related flags in memory and mirrors them in the private "GAME"
 * SharedPreferences file. init loads them once, and each setter updates the field and commits the
 * new value straight away. All access goes through one lazily created instance whose methods are
 * synchronized.
 */
package com.pridatec.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记录数据
 * 
 * 
 */
public class GameData {
	
	public static final String MYPREFS = "GAME";
	private static final String SOUND_KEY = "soundKey";
	private static final String SOUND_SWITCH = "soundswitch";
	private static final String MUSIC_SWITCH = "musicswitch";
	private static GameData INSTANCE;
	
	public static SharedPreferences gamePreferences;
	public static SharedPreferences.Editor editor;

	private boolean mSoundEnabled;
	/**
	 * These defaults of true apply until init reads the stored values, and a missing key also
	 * reads as true.
	 */
	private boolean mSoundSwitch = true;
	private boolean mMusicSwitch = true;
	
	
	public static synchronized GameData getInstance() {
		if (INSTANCE == null)
			INSTANCE = new GameData();

		return INSTANCE;
	}

	public synchronized void init(Context pContext) {
		// The preferences are static, so only the first init call reads storage; later calls, even
		// with another Context, change nothing.
		if (gamePreferences == null) {
			gamePreferences = pContext.getSharedPreferences(MYPREFS, 0);
			editor = gamePreferences.edit();

			this.mSoundEnabled = gamePreferences.getBoolean(SOUND_KEY, true);
			this.mSoundSwitch = gamePreferences.getBoolean(SOUND_SWITCH, true);
			this.mMusicSwitch = gamePreferences.getBoolean(MUSIC_SWITCH, true);
		}
	}

	/**
	 * Returns the value stored under SOUND_KEY, which defaults to true.
	 */
	public synchronized boolean isSoundMuted() {
		return mSoundEnabled;
	}
	public synchronized boolean getmSoundSwitch() {
		return mSoundSwitch;
	}
	public synchronized boolean getmMusicSwitch() {
		return mMusicSwitch;
	}

	public synchronized void setSoundMuted(final boolean pEnableSound) {
		this.mSoundEnabled = pEnableSound;
		// editor is created only in init, so every setter needs init to have run first. commit
		// writes synchronously on the calling thread.
		editor.putBoolean(SOUND_KEY, this.mSoundEnabled);
		editor.commit();
	}
	public synchronized void setmSoundSwitch(final boolean sound) {
		this.mSoundSwitch = sound;
		editor.putBoolean(SOUND_SWITCH, this.mSoundSwitch);
		editor.commit();
	}

	public synchronized void setmMusicSwitch(final boolean music) {
		this.mMusicSwitch = music;
		editor.putBoolean(MUSIC_SWITCH, this.mMusicSwitch);
		editor.commit();
	}
	
}

/*
 * Wraps the private LOCK_DATA preferences file with typed getters and setters, shared through a
 * lazily created singleton. Each setter writes one key and commits synchronously, so the value is
 * on disk when the call returns. Each getter returns a default when the key is absent: false for
 * booleans, null for strings and -1 for integers. Any caller using the same key names reads the
 * same stored values.
 */
package com.lanritor.wallpaper.lockscreen.methor;

import android.content.Context;
import android.content.SharedPreferences;

@SuppressWarnings("unused")
public class SharedPreManager {

	private SharedPreferences sharedPreferences;
	private Context context;
	/**
	 * Keeps the Context from the first getSharedPre call; later calls that pass other contexts
	 * reuse this instance.
	 */
	private static SharedPreManager preManager;

	public SharedPreManager(Context mContext) {
		this.context = mContext;
		sharedPreferences = mContext.getSharedPreferences(CommonVL.LOCK_DATA,
				Context.MODE_PRIVATE);
	}

	/**
	 * synchronized so that two threads racing on the first call still create only one instance.
	 */
	public static synchronized SharedPreManager getSharedPre(Context context) {
		if (preManager == null) {
			preManager = new SharedPreManager(context);
		}
		return preManager;

	}

	/**
	 * Reopens the file only if the field is null; the constructor always sets it, so this acts as
	 * a guard before each access.
	 */
	private void createSharedPre() {

		if (sharedPreferences == null) {
			sharedPreferences = context.getSharedPreferences(CommonVL.LOCK_DATA,
					Context.MODE_PRIVATE);
		}

	}

	public void setActivateLock(boolean activate_lock) {

		createSharedPre();
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(CommonVL.ACTIVATE_LOCK, activate_lock);
		// commit() blocks until the write finishes, and its success flag is ignored here.
		editor.commit();

	}

	public boolean getActivateLock() {
		createSharedPre();
		return sharedPreferences
				.getBoolean(CommonVL.ACTIVATE_LOCK, false);
	}




	/**
	 * Works like setActivateLock, but the caller supplies the boolean key.
	 */
	public void setLock(String key,boolean addLock) {

		createSharedPre();
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, addLock);
		editor.commit();

	}

	public boolean getLock(String key) {
		createSharedPre();
		return sharedPreferences
				.getBoolean(key, false);
	}



	public void setWallpaperLock(String wallpaper) {

		createSharedPre();
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(CommonVL.WALLPAPER_LOCK,wallpaper);
		editor.commit();

	}

	public String getWallpaperLock() {
		createSharedPre();
		return sharedPreferences.getString(CommonVL.WALLPAPER_LOCK, null);
	}


	public void setunlockText(String unlockText) {

		createSharedPre();
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(CommonVL.UNLOCK_TEXT,unlockText);
		editor.commit();

	}

	public String getunlockText() {
		createSharedPre();
		return sharedPreferences.getString(CommonVL.UNLOCK_TEXT, null);
	}


	public void setLockString(String key,String unlockText) {

		createSharedPre();
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key,unlockText);
		editor.commit();

	}

	public String getLockString(String key) {
		createSharedPre();
		return sharedPreferences.getString(key, null);
	}

	public void setLockBoolean(String key,boolean islock) {

		createSharedPre();
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key,islock);
		editor.commit();

	}

	/**
	 * The boxed Boolean is never null, because getBoolean falls back to false.
	 */
	public Boolean getLockBoolean(String key) {
		createSharedPre();
		return sharedPreferences.getBoolean(key, false);
	}

	public void setLockInteger(String key,int islock) {

		createSharedPre();
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key,islock);
		editor.commit();

	}

	public Integer getLockInteger(String key) {
		createSharedPre();
		// -1 marks a missing key, so a stored -1 cannot be told apart from an absent one.
		return sharedPreferences.getInt(key,-1);
	}

}

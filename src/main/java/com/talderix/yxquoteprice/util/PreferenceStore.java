/*
 * Wraps the application's default SharedPreferences behind a lazily created singleton. Each getter
 * asks for the preferences object again and returns the caller's default, or "" for strings, when
 * the key is missing. Each put commits right away.
 */
package com.talderix.yxquoteprice.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.talderix.yxquoteprice.app.YXQuotePriceApp;

public class PreferenceStore {


	private static PreferenceStore instance;

	private PreferenceStore(Context context) {
		this.context = context;
	}
	public Context context;


	/**
	 * Double-checked locking creates the single instance. It keeps the application context, so
	 * holding it statically does not pin an activity.
	 */
	public static PreferenceStore getInstance(){
		if (instance==null) {
			synchronized (PreferenceStore.class) {
				if (instance==null) {
                    instance = new PreferenceStore(YXQuotePriceApp.getAppContext());
				}
			}
		}
		return instance;
	}

	/**
	 * A missing key returns "", never null.
	 */
	public String getString2(String key) {
		SharedPreferences prefManager = PreferenceManager.getDefaultSharedPreferences(context);
		return prefManager.getString(key, "");
	}

	/**
	 * commit writes to disk synchronously on the calling thread, and its boolean success result is
	 * discarded.
	 */
	public void putInt2(String key, int v) {
		SharedPreferences prefManager = PreferenceManager.getDefaultSharedPreferences(context);

		SharedPreferences.Editor editor = prefManager.edit();
		editor.putInt(key, v).commit();
	}

	public void putString2(String key, String v) {
		SharedPreferences prefManager = PreferenceManager.getDefaultSharedPreferences(context);

		SharedPreferences.Editor editor = prefManager.edit();
		editor.putString(key, v).commit();
	}

	public boolean getBoolean2(String key, boolean defaultReturn) {
		SharedPreferences prefManager = PreferenceManager.getDefaultSharedPreferences(context);
		return prefManager.getBoolean(key, defaultReturn);
	}

	public int getInt2(String key, int defaultReturn) {
		SharedPreferences prefManager = PreferenceManager.getDefaultSharedPreferences(context);
		return prefManager.getInt(key, defaultReturn);
	}

	public void putBoolean2(String key, boolean v) {
		SharedPreferences prefManager = PreferenceManager.getDefaultSharedPreferences(context);

		SharedPreferences.Editor editor = prefManager.edit();
		editor.putBoolean(key, v).commit();
	}

}

/*
 * Publishes the Application through getInstance and sets up StoragePaths before any screen starts;
 * getInstance returns null until onCreate runs.
 */
package com.sohu.yundian.activity;

import android.app.Application;

import com.sohu.yundian.config.StoragePaths;

public class MyApplication extends Application {

	private static MyApplication instance;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		StoragePaths.init(this);
	}
}

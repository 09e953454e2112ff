/*
 * Sets up process-wide services when the app starts. After the base class runs, it starts crash
 * reporting. On Android 9 and later it switches off the hidden-API warning dialog by reflection.
 * It then starts the X5 web engine, whose callback logs whether the X5 core loaded.
 */
package com.h5.activity;

import android.os.Build;
import android.util.Log;

import com.ralveto.common.CfApplication;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MainApplication extends CfApplication {
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// Crash reporting starts right after the base class, so failures in the later setup steps
		// fall inside it; false keeps the library's debug mode off.
		CrashReport.initCrashReport(getApplicationContext(), "6c298be15b", false);
		
		// The hidden-API warning exists from Android 9 (P), so older versions skip the reflection
		// entirely.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			this.closeAndroidPDialog();
	    }
		
		QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
	        @Override
	        public void onCoreInitFinished() {
	        }
	        @Override
	        public void onViewInitFinished(boolean isX5Core) {
	            //x5內核初始化完成的回调，为true表示x5内核加载成功
	            Log.v("kk","x5加载完成？"+isX5Core);
	        }
	    });
		
	}
	
	// 通过反射关闭 Android P 的隐藏 API 警告弹窗
	private void closeAndroidPDialog(){
        // Each reflection block catches and prints its own exception, so a failure in the first
        // does not stop the second.
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Gets the process's ActivityThread through its static accessor and sets its
            // mHiddenApiWarningShown flag to true, so the system treats the warning as already
            // shown.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
}

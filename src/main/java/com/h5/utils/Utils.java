/*
 * Looks up resource ids by name at run time in the app's own package.
 */
package com.h5.utils;

import android.content.Context;

public class Utils {

	/**
	 * 按名字取资源 id（type：layout、id、drawable、style ...），找不到时为 0
	 */
	public static int getResource(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}

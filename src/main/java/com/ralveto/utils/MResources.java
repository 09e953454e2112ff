/*
 * Looks up resource ids at runtime by name and type in the app's own package. Each getter fixes
 * the type, so getLayoutId(context, "login") finds the layout named login.
 */
package com.ralveto.utils;

import android.content.Context;

/**
 * Finds the app's resources by name, so the SDK needs no R class.
 */
public class MResources {

    public static int resourceId(Context context, String name, String type) {
        // getIdentifier returns 0 when no such resource exists, so a zero id means "not found".
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return resourceId(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return resourceId(context, name, "layout");
    }

    public static int getStringId(Context context, String name) {
        return resourceId(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return resourceId(context, name, "drawable");
    }

    public static int getdimenId(Context context, String name) {
        return resourceId(context, name, "dimen");
    }
}

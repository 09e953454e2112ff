package com.cf.cfadsdk.utils;

import android.text.TextUtils;

public class Utils {

    /**
     * Escapes &lt;, &gt;, &amp;, ' and " as HTML entities. The signed string goes through it, so
     * the server must apply the same escaping.
     */
    public static String toHtmlStr(String str) {
        return TextUtils.htmlEncode(str);
    }
}

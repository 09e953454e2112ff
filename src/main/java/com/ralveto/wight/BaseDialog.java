package com.ralveto.wight;

import android.app.Dialog;
import android.content.Context;

/**
 * The SDK's dialogs that take their theme from the caller.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}

/*
 * Switches the linked password field's display on each checkbox change: unchecked shows plain text
 * and checked masks it. If no field was linked, the change is ignored.
 */
package com.ralveto.wight;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PswVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final PswShowHideBox box;

    PswVisibilityListener(PswShowHideBox box) {
        this.box = box;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (this.box.etPsw != null) {
            this.box.etPsw.setTransformationMethod(!isChecked ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        }

    }
}

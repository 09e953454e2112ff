/*
 * Keeps a submit button enabled only while two EditText fields both hold text. bindInputs attaches
 * this watcher and sets the button's state at once; reset detaches the watcher before other inputs
 * are bound.
 */
package com.ralveto.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

/**
 * Enables the submit button only while both bound inputs hold text.
 */
public class LoginInputHelper implements TextWatcher {
    private final Button submit;
    private EditText first;
    private EditText second;

    public LoginInputHelper(Button submit) {
        this.submit = submit;
    }

    public void bindInputs(EditText first, EditText second) {
        this.first = first;
        this.second = second;
        first.addTextChangedListener(this);
        second.addTextChangedListener(this);
        // Sets the button's state right away for any text the fields already hold; the argument is
        // ignored.
        afterTextChanged(null);
    }

    /**
     * Stops watching the inputs bound before.
     */
    public void reset() {
        // Both fields are always bound and cleared together, so checking first covers second too.
        if (first != null) {
            first.removeTextChangedListener(this);
            second.removeTextChangedListener(this);
        }
        first = null;
        second = null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // While nothing is bound, first is null and the button is disabled.
        submit.setEnabled(first != null && !TextUtils.isEmpty(first.getText())
                && !TextUtils.isEmpty(second.getText()));
    }
}

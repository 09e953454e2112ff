/*
 * An EditText for an SMS code that takes digits only, at most six of them. After every text change
 * its listener hears onInput; when the text is exactly six characters long it also hears onSucess
 * with the code. clear empties the field, and showSoftInput focuses it and asks for the keyboard.
 */
package com.ralveto.wight;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The SMS code field: up to six digits; the listener hears each change, and the code once it is
 * complete.
 */
public class CFPhoneCode extends EditText {
    private static final int LENGTH = 6;
    private OnInputListener listener;

    public interface OnInputListener {
        void onInput();

        void onSucess(String code);
    }

    public CFPhoneCode(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // Text past six characters is cut off, so a length of six always means a complete code.
        // This replaces any filters set in the layout.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Changes made before a listener is set are not reported.
                if (listener == null) {
                    return;
                }
                listener.onInput();
                // Fires on every change that ends at six characters, so editing a digit in a full
                // code reports the code again; clear() reports only onInput.
                if (s.length() == LENGTH) {
                    listener.onSucess(s.toString());
                }
            }
        });
    }

    public void setOnInputListener(OnInputListener listener) {
        this.listener = listener;
    }

    public void clear() {
        setText("");
    }

    public void showSoftInput() {
        requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this, 0);
    }
}

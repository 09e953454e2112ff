/*
 * Hosts the pay screen in full: on first creation it builds a PayFragment, gives it the launching
 * intent's extras as arguments, and adds it over the content view.
 */
package com.ralveto.component;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.ralveto.module.pay.checkout.PayFragment;

/**
 * The pay screen: PayFragment for the order the intent's extras carry (BaseFragment.PAY_INFO).
 */
public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, so adding another
        // would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = new PayFragment();
            fragment.setArguments(getIntent().getExtras());
            getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}

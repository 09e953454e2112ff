package com.ralveto.module;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.Toast;

import com.ralveto.common.PaymentInfo;

/**
 * A screen of the SDK in its host activity's content. The pay screens get their order as the
 * argument PAY_INFO (the host passes its intent's extras on).
 */
public class BaseFragment extends Fragment {
    public static final String PAY_INFO = "payInfo";

    public Activity activity;
    public PaymentInfo payInfo;

    /**
     * The Activity form, which every Android version calls.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            payInfo = (PaymentInfo) getArguments().getSerializable(PAY_INFO);
        }
    }

    /**
     * From any thread (the user centre's page calls it on its own).
     */
    public void toast(final String msg) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Shows the screen in this one's place; with addToBackStack the back key returns here.
     */
    public void replaceFragmentToActivity(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction().replace(android.R.id.content, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /**
     * The order has changed (a coupon): the arguments keep it for a rebuilt screen.
     */
    public void refreshPayInfo(PaymentInfo info) {
        payInfo = info;
        if (getArguments() != null) {
            getArguments().putSerializable(PAY_INFO, info);
        }
    }

    public void finishActivity() {
        if (activity != null) {
            activity.finish();
        }
    }
}

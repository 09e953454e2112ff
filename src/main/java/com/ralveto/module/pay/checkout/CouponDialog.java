/*
 * Builds and shows a single-choice dialog from the order's coupons, with a button for no coupon.
 * showDialog fills the fields before show, so onCreateDialog finds them when the dialog is built.
 * Each tap reports to the listener and closes the dialog.
 */
package com.ralveto.module.pay.checkout;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import com.ralveto.common.PaymentInfo;
import com.ralveto.remote.bean.Coupon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lets the user pick one of the order's coupons, or none; the order's current coupon is marked
 * unless the user chose none before. The listener hears the choice.
 */
public class CouponDialog extends DialogFragment implements DialogInterface.OnClickListener {
    private List<Coupon> coupons;
    private String tips;
    /**
     * Index of the coupon marked when the dialog opens; -1 leaves every item unmarked.
     */
    private int checked = -1;
    private CouponDialogListener listener;

    public static CouponDialog showDialog(boolean noCoupon, PaymentInfo payInfo, List<Coupon> coupons, String tips,
                                          FragmentManager fragmentManager, CouponDialogListener listener) {
        CouponDialog dialog = new CouponDialog();
        dialog.coupons = coupons == null ? new ArrayList<Coupon>() : coupons;
        dialog.tips = tips;
        dialog.listener = listener;
        Coupon current = payInfo == null ? null : payInfo.getCoupon();
        // The loop runs only when a coupon is current and the user has not chosen none. It does
        // not stop at a match, so if ids repeat, the last match is marked.
        for (int i = 0; i < dialog.coupons.size() && !noCoupon && current != null; i++) {
            if (dialog.coupons.get(i).getId().equals(current.getId())) {
                dialog.checked = i;
            }
        }
        dialog.show(fragmentManager, "coupon");
        return dialog;
    }

    /**
     * One coupon (the user centre's page shows one).
     */
    public static CouponDialog show(PaymentInfo payInfo, Coupon coupon, String tips, FragmentManager fragmentManager,
                                    CouponDialogListener listener) {
        return showDialog(false, payInfo, coupon == null ? null : Collections.singletonList(coupon), tips,
                fragmentManager, listener);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] items = new String[coupons.size()];
        for (int i = 0; i < items.length; i++) {
            // Each label is the amount followed by a fixed suffix, so an amount of 5 reads 5元代金券.
            items[i] = coupons.get(i).getAmount() + "元代金券";
        }
        return new AlertDialog.Builder(getActivity()).setTitle(tips).setSingleChoiceItems(items, checked, this)
                .setNegativeButton("不使用优惠券", this).create();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // A tapped item gives its index, 0 or more. The negative button gives a negative constant,
        // which is reported as null. Picking an item therefore ends the dialog at once.
        listener.onResult(this, which >= 0 ? coupons.get(which) : null);
        dismiss();
    }
}

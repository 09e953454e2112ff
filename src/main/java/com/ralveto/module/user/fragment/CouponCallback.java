/*
 * Listener that CFJavaScriptInterface.showCoupon passes to CouponDialog.show, keeping a reference
 * to the interface that created it.
 */
package com.ralveto.module.user.fragment;

import com.ralveto.module.pay.checkout.CouponDialog;
import com.ralveto.module.pay.checkout.CouponDialogListener;
import com.ralveto.remote.bean.Coupon;

class CouponCallback implements CouponDialogListener {
	final CFJavaScriptInterface jsInterface;

	CouponCallback(CFJavaScriptInterface cfjavascriptinterface) {
		jsInterface = cfjavascriptinterface;
	}

	@Override
	public void onResult(CouponDialog couponDialog, Coupon coupon) {
	}

}

/*
 * Reports a fulfilled order as a shipment event: it starts from the shared event parameters, adds
 * the current user's id and the order fields, and sends them through PVStatistics.
 */
package com.h5.bean;

import com.ralveto.remote.params.RequestParams;
import com.ralveto.user.UserInfo;
import com.ralveto.user.UserManager;
import com.ralveto.utils.PVStatistics;

import java.util.HashMap;

/**
 * 发货上报（JsSdk.shipmentSuccess）：游戏已发放订单的商品，报给 SDK 服务器
 */
public class rhPayJS {
	private static rhPayJS instance;

	public static synchronized rhPayJS getInstance() {
		if (instance == null) {
			instance = new rhPayJS();
		}
		return instance;
	}

	public void shipMentSuccess(String amount, String productid, String productname, String billno) {
		UserInfo user = UserManager.getInstance().getCurrentUser();
		HashMap<String, String> params = RequestParams.eventParams("shipment", null);
		// With nobody logged in, uid is still put, with a null value.
		params.put("uid", user == null ? null : user.uid);
		params.put("amount", amount);
		params.put("productid", productid);
		params.put("productname", productname);
		params.put("billno", billno);
		PVStatistics.report(params);
	}
}

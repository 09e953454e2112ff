/*
 * Singleton facade between the JavaScript bridge and NormalGame; nearly every method forwards its
 * arguments unchanged to NormalGame.getInstance(). init stores the activity and WebView, then
 * passes them, together with the bridge and tip view, to NormalGame. Pay is the one method that
 * reshapes its input, turning the count string into an int. resumeWebview is the only method that
 * acts on the stored WebView, and it does nothing until init has run.
 */
package com.h5.normal;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.widget.TextView;

import com.ralveto.common.ApiListenerInfo;
import com.h5.js.JsSdk;
import com.tencent.smtt.sdk.WebView;

public class H5Game {

	private static H5Game instance;
    private WebView mWebView;
    /**
     * mActivity and mContext are both set to the same activity in init.
     */
    private Activity mActivity;
    private Context mContext;

	public static H5Game getInstance(){
          
        // The outer check skips locking once the instance exists; the inner check inside the lock
        // stops two threads from each creating one.
        if(instance == null){  
            synchronized (H5Game.class) {  
                if(instance == null){  
                    instance = new H5Game();
                }  
            }  
        }  
        return instance;  
    }

	public void startWelcome(Activity act) {
		NormalGame.getInstance().startWelcome(act);
	}
    
	//游戏启动时调用的方法，初始化数据
    public void init(Activity act,WebView webView,JsSdk jsSdk,TextView tipView) {
		mActivity = act;
		mContext = act;
		mWebView = webView;

		NormalGame.getInstance().initNormalgame(act,webView,jsSdk,tipView);
    }
    
	//支付的方法，数量为空或无法解析时使用100
	public void Pay(String amount ,String cpOrderID , String extraInfo, String productName,  
			String serverID, String roleName, String level, String partyRoleId,  
			String partyRoleName, String gradeName, String productCode, String productNum){
		int productNumber;
		// For example, productNum "3" gives 3, "abc" prints the exception and gives 100, and null
		// or "" gives 100.
		if(!TextUtils.isEmpty(productNum)){
			try {
				productNumber = Integer.parseInt(productNum);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				productNumber = 100;
			}
		}else{
			productNumber = 100;
		}
		NormalGame.getInstance().DataForPay(amount,cpOrderID,extraInfo,productName,serverID,roleName,level,partyRoleId,partyRoleName,gradeName,productCode,productNumber);
	}
	
	//角色信息提交
	public void setExtData(String sceneid, String roleid,
			 String rolename, String role_level, String server_id,
			 String server_name, String blance, String vip,
			 String partyname, long rtime, long utime)
	{
		NormalGame.getInstance().setExtData(sceneid, roleid, rolename, role_level, server_id,server_name, blance,
vip, partyname, rtime, utime);
	}
	
	//登录
	public void login() {
		NormalGame.getInstance().loginNormalgame();
    }
	
	public void logout() {
		NormalGame.getInstance().logout();
	}
	
	/**
	 * newConfig is not used; any configuration change only asks NormalGame to show its float
	 * button again.
	 */
	public void onConfigurationChanged(Configuration newConfig)
    {
		NormalGame.getInstance().ucSdkShowFloatButton();
    }
   
	public void onDestroy(){
		NormalGame.getInstance().ucSdkDestoryFloatButton();
	}
	
	//显示退出框
	public void exit() {
		NormalGame.getInstance().SJSdkExit();        
	}
	
	
	public boolean hasFollow(String uid,String urid,String appId,String appKey,String str_token,
			String url,String s_productid,String s_version)
	{
		return NormalGame.getInstance().hasFollow(uid,urid,appId,appKey,str_token,
				url,s_productid,s_version);
	}	
	
	public void onFollow(ApiListenerInfo listener)
	{
		NormalGame.getInstance().onFollow(listener);
	}	
	
	public int getPhoneVerifyState(){
		return NormalGame.getInstance().getPhoneVerifyState();
	}

	public void resumeWebview(){
		// The null check covers calls made before init; JsSdk's ad listener calls this after every
		// load success or failure.
		if(mWebView!=null)
			mWebView.onResume();
	}
    
}

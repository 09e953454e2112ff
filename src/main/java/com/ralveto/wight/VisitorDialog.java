/*
 * Visitor-account dialog with cancel and accept buttons. Its layout is inflated in the constructor
 * and attached in onCreate. Both buttons forward to the listener, which tells them apart by view
 * and must not be null.
 */
package com.ralveto.wight;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralveto.user.UserManager;
import com.ralveto.utils.MResources;

/**
 * 游客弹窗
 */

public class VisitorDialog extends BaseDialog implements View.OnClickListener {
    private TextView mTvtipuser;
    private VisitorListener listener;
    private Button btnCancle, btnAccept;
    private View mView;
    private String tipuser;

    public VisitorDialog(Context context, String tipuser, VisitorListener listener) {
        super(context, MResources.resourceId(context, "Sj_MyDialog", "style"));

        this.listener = listener;
        this.tipuser = tipuser;
        mView = LayoutInflater.from(context).inflate(MResources.resourceId(context, "sjdialog_visitor", "layout"), null);
    }


    @Override
    public void onClick(View v) {
        listener.onClick(this, v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView);
        btnCancle = mView.findViewById(MResources.resourceId(getContext(), "btn_cancel", "id"));
        btnAccept = mView.findViewById(MResources.resourceId(getContext(), "btn_accept", "id"));
        btnAccept.setOnClickListener(this);
        btnCancle.setOnClickListener(this);
        mTvtipuser = mView.findViewById(MResources.resourceId(getContext(), "usertip", "id"));

        // Message priority: a non-empty tipuser wins; otherwise a bind prompt with the current
        // user's name. With no current user, the layout's default text stays.
        if (!TextUtils.isEmpty(tipuser)) {
            mTvtipuser.setText(tipuser);
            return;
        }
        if (UserManager.getInstance().getCurrentUser() == null)
            return;
        mTvtipuser.setText("亲爱的" + UserManager.getInstance().getCurrentUser().userName + ", 您的账号是游客账号，请进行绑定操作！");
    }

    /**
     * 点击事件监听
     */
    public interface VisitorListener {
        void onClick(VisitorDialog dialog, View view);
    }

}

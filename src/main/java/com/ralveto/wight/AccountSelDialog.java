/*
 * Shows account name strings in a list whose window is sized from dimension resources, and reports
 * a tapped row to the listener as the dialog plus the row position. The layout is inflated in the
 * constructor and attached in onCreate. The dialog does not dismiss itself on selection; the
 * listener decides that.
 */
package com.ralveto.wight;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralveto.utils.MResources;

public class AccountSelDialog extends Dialog {

    private View mView;
    private Context mContext;
    private ListView mLv;

    AccountSellistener mListener;

    private String[] accounts;

    /**
     * index is the row position, which is also the index into the accounts array passed to the
     * constructor.
     */
    public interface AccountSellistener {

        void onSelect(AccountSelDialog dialog, int index);

    }

    public AccountSelDialog(Context context, String[] accounts,
                            AccountSellistener onAccountListener) {
        super(context, MResources.resourceId(context, "Sj_MyDialog", "style"));
        this.mContext = context;
        mListener = onAccountListener;
        this.accounts = accounts;
        mView = LayoutInflater.from(context)
                .inflate(MResources.resourceId(context, "sj_sel_accounts", "layout"),
                        null);
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView);
        int width = mContext.getResources().getDimensionPixelSize(
                MResources.getdimenId(mContext, "sj_login_width"));
        int height = mContext.getResources().getDimensionPixelSize(
                MResources.getdimenId(mContext, "sj_login_height"));
        // Fixes the window to the login width and height dimensions, whatever the list's content
        // size.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width;
        params.height = height;
        getWindow().setAttributes(params);

        mLv = findViewById(MResources.resourceId(mContext,
                "lv_accounts", "id"));

        int layoutid = MResources.resourceId(mContext,
                "sj_item_sel_account", "layout");
        mLv.setAdapter(new ArrayAdapter<String>(mContext, layoutid, accounts));
        // A fully transparent divider with a height of 1 keeps a one-pixel gap between rows
        // without drawing a line.
        mLv.setDivider(new ColorDrawable(Color.argb(0, 0, 0, 0)));
        mLv.setDividerHeight(1);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (mListener != null) {
                    mListener.onSelect(AccountSelDialog.this,
                            position);
                }
            }
        });
    }
}

/*
 * Exit-confirmation dialog that forwards exit, cancel and image clicks to an Exitdialoglistener
 * without closing itself. It shows either an image or a title, depending on whether an "exitImg"
 * URL is stored in the "saveExitDialogUrl" preferences. An image click passes the stored "exitUrl"
 * to the listener. When Constants.platform is "jw2", both stored values are cleared in onCreate,
 * so the title is shown and image clicks do nothing.
 */
package com.ralveto.wight;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralveto.config.Constants;
import com.ralveto.remote.image.ImageLoader;
import com.ralveto.remote.image.LoadOrder;
import com.ralveto.utils.MResources;

public class Exitdialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private View mView;
    /**
     * May be null, in which case every click is ignored.
     */
    private Exitdialoglistener mExitdialoglistener;
    Button mExitButton;
    Button mCancelButton;
    ImageView iv_exit;
    TextView tv_exit_title;

    /**
     * Obtained once per dialog with fixed arguments and used only to load exitImg into iv_exit.
     */
    public ImageLoader mImageLoader;

    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    public Exitdialog(Context context, Exitdialoglistener listener) {
        super(context,
                MResources.resourceId(context, "Sj_MyDialog", "style"));
        mContext = context;
        mExitdialoglistener = listener;
        mView = LayoutInflater.from(context).inflate(MResources.resourceId(context, "sjdialog_exit", "layout"), null);

        // 初始化ImageLoader
        mImageLoader = ImageLoader.getInstance(3, LoadOrder.LIFO);
        sharedPreferences = context.getSharedPreferences("saveExitDialogUrl", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The dialog is not dismissed here; the listener receives it and decides whether to close
        // it.
        if (id == MResources.resourceId(getContext(), "dialog_exit", "id")) {
            if (mExitdialoglistener != null) {
                mExitdialoglistener.exit(Exitdialog.this);
            }
        } else if (id == MResources.resourceId(getContext(), "dialog_cancel", "id")) {
            if (mExitdialoglistener != null) {
                mExitdialoglistener.cancle(Exitdialog.this);
            }
        } else if (v.getId() == MResources.resourceId(getContext(), "iv_exit", "id")) {
            if (mExitdialoglistener != null) {
                // Read at click time rather than in onCreate, and clickImg is called only when a
                // non-empty url is stored.
                String clickExitUrl = sharedPreferences.getString("exitUrl", "");
                if (!TextUtils.isEmpty(clickExitUrl))
                    mExitdialoglistener.clickImg(Exitdialog.this,clickExitUrl);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView);

        mExitButton = findViewById(MResources.resourceId(mContext, "dialog_exit", "id"));
        mCancelButton = findViewById(MResources.resourceId(mContext, "dialog_cancel", "id"));
        iv_exit = findViewById(MResources.resourceId(mContext, "iv_exit", "id"));
        tv_exit_title = findViewById(MResources.resourceId(mContext, "tv_exit_title", "id"));

        // The layout must contain all four ids, since the listeners are attached without null
        // checks.
        mExitButton.setOnClickListener(this);
        mCancelButton.setOnClickListener(this);
        iv_exit.setOnClickListener(this);

        // apply() updates the in-memory preferences at once, so the read below already sees empty
        // strings and takes the title branch.
        if ("jw2".equals(Constants.platform)) {
            editor.putString("exitImg", "");
            editor.putString("exitUrl", "");
            editor.apply();
        }

        String exitImgUrl = sharedPreferences.getString("exitImg", "");
        // Image and title are mutually exclusive: a stored URL shows the image and hides the
        // title, otherwise the reverse.
        if (!TextUtils.isEmpty(exitImgUrl)) {
            mImageLoader.displayImage(exitImgUrl, iv_exit, true);
            iv_exit.setVisibility(View.VISIBLE);
            tv_exit_title.setVisibility(View.GONE);
        } else {
            iv_exit.setVisibility(View.GONE);
            tv_exit_title.setVisibility(View.VISIBLE);
        }
    }

    public interface Exitdialoglistener {
        public void exit(Exitdialog exitdialog);
        public void cancle(Exitdialog exitdialog);
        void clickImg(Exitdialog exitdialog, String url);
    }
}

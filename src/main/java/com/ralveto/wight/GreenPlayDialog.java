/*
 * Shows the anti-addiction and payment-limit notices, choosing the text, highlights, title, width
 * and button label from the integer type passed to show(int). For types 1 to 5, a countdown
 * runnable updates a tip once per second and dismisses the dialog after about five seconds. For
 * types 1 and 2 it first sends a logout message through SjyxSDK. onCreate must have run before
 * show(int) touches the views; super.show() at the start of show(int) makes this happen on the
 * first call. Clicks on the text tip open either an online service page or a QQ chat, depending on
 * Constants.platform.
 */
package com.ralveto.wight;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralveto.config.AppConfig;
import com.ralveto.config.Constants;
import com.ralveto.controller.SjyxSDK;
import com.ralveto.utils.MResources;
import com.ralveto.utils.Logger;
import com.ralveto.utils.UrlUtils;

public class GreenPlayDialog extends Dialog implements View.OnClickListener {
    /**
     * Values for backWhere; they also pick the label of btnLogout in show(int).
     */
    public static final int BACK_LOGIN = 1;
    public static final int BACK_GAME = 2;
    private TextView tvTimeLimitTips;
    private TextView tvNormalTips;
    private Button btnLogout;
    private Button btn_contact_service;
    private TextView tvTitle;
    private ImageView ivClose;
    private View layoutTitle;
    private ScrollView svContent;
    TextView tvDimissTips;
    /**
     * The type most recently passed to show(int); the countdown and the logout button read it to
     * decide whether to log out.
     */
    int type;

    /**
     * Seconds left in the countdown; show(int) resets it to 5 on every call.
     */
    int sec = 5;
    /**
     * Chooses between the two countdown tip strings and the three button labels. show(int) sets it
     * to BACK_LOGIN for types 1 and 2 and to 0 for types 3, 4, 5 and 10001. Any other type keeps
     * the value from the previous call, starting from BACK_GAME.
     */
    int backWhere = BACK_GAME;

    /**
     * One countdown tick. It shows the formatted tip, then either reposts itself after 1000 ms
     * with sec decremented, or, once sec is 0, ends the countdown. Starting from sec = 5, the tip
     * shows 5, 4, 3, 2, 1, 0, and the dialog is dismissed about five seconds after the first post.
     */
    Runnable dimissRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Stops the loop silently once the dialog is no longer showing, so a tick left
                // pending after a hide does nothing.
                if (getContext() != null && tvDimissTips != null && isShowing()) {
                    String tips = null;
                    if (backWhere == BACK_LOGIN) {
                        tips = String.format(getContext().getString(MResources.getStringId(getContext(), "sj_dimiss_tips_1")), sec);
                    } else {
                        tips = String.format(getContext().getString(MResources.getStringId(getContext(), "sj_dimiss_tips_2")), sec);
                    }


                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(tips);
                    int length = tips.length();
                    // Colours the last two characters red, which is where the format string is
                    // expected to put the number; strings of two characters or fewer are set
                    // without a span.
                    if (length > 2) {
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), length - 2, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvDimissTips.setText(spannableStringBuilder);
                    } else {
                        tvDimissTips.setText(tips);
                    }

                    if (sec > 0) {
                        sec--;
                        // Removing before reposting keeps a single pending tick, even if show(int)
                        // also posted one.
                        tvDimissTips.removeCallbacks(dimissRunnable);
                        tvDimissTips.postDelayed(dimissRunnable, 1000);
                    } else {
                        tvDimissTips.removeCallbacks(dimissRunnable);
                        // Only types 1 and 2 log out when the countdown ends; payment notices just
                        // close.
                        if (type == 2 || type == 1) {
                            SjyxSDK.getInstance().send(SjyxSDK.MSG_LOGOUT, "LOGOUT");
                        }
                        dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public GreenPlayDialog(Context context) {
        super(context, MResources.resourceId(context, "Sj_MyDialog", "style"));

    }

    /**
     * Returns the [start, end) range of the first occurrence of target. When target is absent,
     * indexOf gives -1 and end becomes target.length() - 1. Example: "ab50元" with "50元" gives {2,
     * 5}.
     */
    private int[] getStartEnd(String text, String target) {
        int[] startEnd = new int[2];
        startEnd[0] = text.indexOf(target);
        startEnd[1] = startEnd[0] + target.length();
        return startEnd;
    }


    /**
     * Skips the span when the target was not found (start < 0), so a missing phrase leaves the
     * text unhighlighted instead of throwing.
     */
    private void setSpan(SpannableStringBuilder spannableStringBuilder, int[] startEnd) {
        if (startEnd[0] >= 0) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), startEnd[0], startEnd[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public void callQQ(String qq) {
        // parseQQ returning null is taken as an invalid number and reported with a toast.
        String newQQUin = UrlUtils.parseQQ(qq);
        if (newQQUin != null) {
            try {
                String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + newQQUin;
                // Throws, typically ActivityNotFoundException, when no app handles this URI
                // scheme; the catch turns that into a toast.
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                e.printStackTrace();
                toast("请检查手机是否安装QQ");
            }
        } else {
            toast("QQ格式错误");
        }
    }

    @Override
    public void dismiss() {
        // Also stops any pending countdown tick, so a dismissed dialog does not keep counting or
        // send a logout later.
        super.dismiss();
        if (tvDimissTips != null) {
            tvDimissTips.removeCallbacks(dimissRunnable);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == MResources.getId(getContext(), "btn_logout")) {
            Logger.info("#####btn_logout");
            // Compares type against the backWhere constants, whose values 1 and 2 coincide with
            // types 1 and 2, so only those two types log out here.
            if (type == BACK_GAME || type == BACK_LOGIN) {
                SjyxSDK.getInstance().send(SjyxSDK.MSG_LOGOUT, "LOGOUT");
            }

            dismiss();

        } else if (v.getId() == MResources.getId(getContext(), "tv_normal_tips")) {
            // The "sijiu" platform opens a configured web page; every other platform opens a QQ
            // chat with AppConfig.qq.
            if ("sijiu".equals(Constants.platform)) {
                onlineKefu();
            } else {
                callQQ(AppConfig.qq);
            }
        } else if (v.getId() == MResources.getId(getContext(), "btn_contact_service")) {
            SjyxSDK.getInstance().showKefu(getContext());
        } else if (v.getId() == MResources.getId(getContext(), "iv_close")) {
            dismiss();
        }
    }

    /**
     * Kept between calls: when initMap has no service_url key, the URL from an earlier call is
     * reused.
     */
    String service_url = null;

    /**
     * Reads service_url from AppConfig.initMap and opens it through a browser chooser. It returns
     * without doing anything when the URL is empty.
     */
    private void onlineKefu() {
        try {
            if (AppConfig.initMap.containsKey("service_url")) {
                service_url = AppConfig.initMap.get("service_url");
            }

            if (TextUtils.isEmpty(service_url)) {
                return;
            }
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(service_url));
            // Only starts the chooser when some activity can handle the URL, so no
            // ActivityNotFoundException is raised here.
            if (intent.resolveActivity(getContext().getPackageManager())!=null){
                getContext().startActivity(Intent.createChooser(intent, "请选择浏览器"));
            }

        } catch (Exception e) {
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = View.inflate(getContext(), MResources.getLayoutId(getContext(), "sj_green_play"), null);
        tvTimeLimitTips = contentView.findViewById(MResources.getId(getContext(), "tv_limit_tips"));
        tvNormalTips = contentView.findViewById(MResources.getId(getContext(), "tv_normal_tips"));
        btnLogout = contentView.findViewById(MResources.getId(getContext(), "btn_logout"));
        btn_contact_service = contentView.findViewById(MResources.getId(getContext(), "btn_contact_service"));
        tvTitle = contentView.findViewById(MResources.getId(getContext(), "tv_title"));
        ivClose = contentView.findViewById(MResources.getId(getContext(), "iv_close"));
        tvDimissTips = contentView.findViewById(MResources.getId(getContext(), "tv_dimiss_tips"));
        layoutTitle = contentView.findViewById(MResources.getId(getContext(), "layout_title"));
        svContent = contentView.findViewById(MResources.getId(getContext(), "sv_content"));
        setContentView(contentView);
        // Not cancelable, so the back key and outside taps do not close it; only the buttons, the
        // close icon and the countdown do.
        setCancelable(false);

        // These calls need every one of these ids to exist in the sj_green_play layout, since the
        // lookups are not null-checked.
        btnLogout.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        btn_contact_service.setOnClickListener(this);
        tvNormalTips.setOnClickListener(this);
    }

    /**
     * type 1 时间限制 2 防沉迷提示 3 充值禁止 4 累计充值限制 5 单笔充值限制 10001 不足15分钟提示
     */
    public void show(int type) {
        // Shown first so that onCreate has created the views the branches below configure.
        super.show();
        sec = 5;
        this.type = type;

        SpannableStringBuilder spannableStringBuilder = null;
        String tips = "";
        // Time limit: highlights the age and night-time phrases, hides the close icon and sets the
        // logout label.
        if (type == 1) {

            tips = getContext().getString(MResources.getStringId(getContext(), "sj_time_limit_tips"));
            int[] startEnd18 = getStartEnd(tips, "未满18周岁");
            int[] startEnd22 = getStartEnd(tips, "当晚22:00至次日8:00");
            spannableStringBuilder = new SpannableStringBuilder(tips);
            setSpan(spannableStringBuilder, startEnd18);
            setSpan(spannableStringBuilder, startEnd22);

            backWhere = BACK_LOGIN;
            ivClose.setVisibility(View.GONE);
            tvTitle.setText(getContext().getString(MResources.getStringId(getContext(), "sj_time_title")));
            layoutTitle.setVisibility(View.GONE);
            tvNormalTips.setVisibility(View.VISIBLE);
            // Changing the layout params width in place takes effect at the next layout pass; no
            // setLayoutParams call is made.
            svContent.getLayoutParams().width = UrlUtils.dpToPx(getContext(), 325);
        } else if (type == 2) {
            // Uses the server-provided AppConfig.addiction_tips as plain text, with no highlights.
            tips = AppConfig.addiction_tips;
            ivClose.setVisibility(View.GONE);
            backWhere = BACK_LOGIN;
            tvNormalTips.setVisibility(View.VISIBLE);
            tvTitle.setText(getContext().getString(MResources.getStringId(getContext(), "sj_time_title")));
            svContent.getLayoutParams().width = UrlUtils.dpToPx(getContext(), 325);
            layoutTitle.setVisibility(View.GONE);
        } else if (type == 3) {

            tips = getContext().getString(MResources.getStringId(getContext(), "sj_pay_frobid"));
            int[] startEnd = getStartEnd(tips, "未满8周岁");
            spannableStringBuilder = new SpannableStringBuilder(tips);
            setSpan(spannableStringBuilder, startEnd);

            // A backWhere of 0 selects the neutral button label below.
            backWhere = 0;
            tvNormalTips.setVisibility(View.VISIBLE);
            tvTitle.setText(getContext().getString(MResources.getStringId(getContext(), "sj_pay_frobid_title")));
            svContent.getLayoutParams().width = UrlUtils.dpToPx(getContext(), 325);
            layoutTitle.setVisibility(View.GONE);

        } else if (type == 5) {
            // Types 5 and 4 share the same string and highlights and differ only in their title.
            tips = getContext().getString(MResources.getStringId(getContext(), "sj_pay_limit"));
            int[] startEnd = getStartEnd(tips, "未满18周岁");
            int[] startEnd50 = getStartEnd(tips, "50元");
            int[] startEnd200 = getStartEnd(tips, "200元");
            int[] startEnd100 = getStartEnd(tips, "100元");
            int[] startEnd400 = getStartEnd(tips, "400元");
            spannableStringBuilder = new SpannableStringBuilder(tips);
            setSpan(spannableStringBuilder, startEnd);
            setSpan(spannableStringBuilder, startEnd50);
            setSpan(spannableStringBuilder, startEnd200);
            setSpan(spannableStringBuilder, startEnd100);
            setSpan(spannableStringBuilder, startEnd400);

            backWhere = 0;
            tvNormalTips.setVisibility(View.VISIBLE);
            svContent.getLayoutParams().width = UrlUtils.dpToPx(getContext(), 325);
            tvTitle.setText(getContext().getString(MResources.getStringId(getContext(), "sj_pay_title_danbi")));
            layoutTitle.setVisibility(View.GONE);

        } else if (type == 4) {
            tips = getContext().getString(MResources.getStringId(getContext(), "sj_pay_limit"));
            int[] startEnd = getStartEnd(tips, "未满18周岁");
            int[] startEnd50 = getStartEnd(tips, "50元");
            int[] startEnd200 = getStartEnd(tips, "200元");
            int[] startEnd100 = getStartEnd(tips, "100元");
            int[] startEnd400 = getStartEnd(tips, "400元");
            spannableStringBuilder = new SpannableStringBuilder(tips);
            setSpan(spannableStringBuilder, startEnd);
            setSpan(spannableStringBuilder, startEnd50);
            setSpan(spannableStringBuilder, startEnd200);
            setSpan(spannableStringBuilder, startEnd100);
            setSpan(spannableStringBuilder, startEnd400);

            backWhere = 0;
            tvNormalTips.setVisibility(View.VISIBLE);
            tvTitle.setText(getContext().getString(MResources.getStringId(getContext(), "sj_pay_title_leiji")));
            svContent.getLayoutParams().width = UrlUtils.dpToPx(getContext(), 325);
            layoutTitle.setVisibility(View.GONE);

        } else if (type == 10001) {
            tips = getContext().getString(MResources.getStringId(getContext(), "sj_limit_15_tips"));
            int[] startEnd = getStartEnd(tips, "不足15分钟");
            spannableStringBuilder = new SpannableStringBuilder(tips);
            setSpan(spannableStringBuilder, startEnd);
            // The short-playtime notice uses a narrower 220 dp width, no countdown, and hides both
            // the tip link and the contact button.
            svContent.getLayoutParams().width = UrlUtils.dpToPx(getContext(), 220);
            backWhere = 0;
            layoutTitle.setVisibility(View.GONE);
            tvNormalTips.setVisibility(View.GONE);

            // Nothing in the other branches sets this button back to visible, so it stays hidden
            // on later calls for other types.
            btn_contact_service.setVisibility(View.GONE);
        }

        // Spanned text is used when a branch built it; otherwise the plain tips, which stay empty
        // for unknown types.
        if (spannableStringBuilder != null) {
            tvTimeLimitTips.setText(spannableStringBuilder);
        } else {
            tvTimeLimitTips.setText(tips);
        }

        if (backWhere == BACK_LOGIN) {
            btnLogout.setText("退出登录");
        } else if (backWhere == BACK_GAME) {
            btnLogout.setText("回到游戏");
        } else {
            btnLogout.setText("确定");
        }

        // Types 1 to 5 start the countdown at once with post; the removeCallbacks first keeps a
        // repeated show(int) from running two loops.
        if (isShowTimeDimiss(type)) {
            tvDimissTips.removeCallbacks(dimissRunnable);
            tvDimissTips.post(dimissRunnable);
            tvDimissTips.setVisibility(View.VISIBLE);
        } else {
            tvDimissTips.removeCallbacks(dimissRunnable);
            tvDimissTips.setVisibility(View.GONE);
        }

        // Set only for the payment notices, types 3, 4 and 5.
        if (type == 3 || type == 4 || type == 5) {
            AppConfig.isFirstTimeShowDialog = false;
        }


    }

    /**
     * True only for types 1 to 5; 10001 and any other value show no countdown.
     */
    private boolean isShowTimeDimiss(int type) {
        return type == 1 || type == 2 || type == 3 || type == 4 || type == 5;
    }

    /**
     * Falls back to a log warning when there is no context to show a toast with.
     */
    protected void toast(String text) {
        if (getContext() != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            Log.w("kk", text);
        }
    }
}

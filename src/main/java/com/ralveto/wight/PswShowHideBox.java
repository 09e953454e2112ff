/*
 * A checkbox that toggles whether a linked password field shows its text. When it is centered, it
 * repositions its left drawable so the icon and text sit together in the middle. setEtPsw links
 * the field and installs the listener that swaps its transformation.
 */
package com.ralveto.wight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

// 显示密码的按钮
public class PswShowHideBox extends CheckBox {

    private static final String TAG = PswShowHideBox.class.getSimpleName();
    EditText etPsw;

    public PswShowHideBox(Context context) {
        super(context);
    }

    public PswShowHideBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PswShowHideBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The left compound drawable (index 0) gets new bounds after the default drawing, and only
        // exact horizontal-and-vertical centering triggers an offset.
        super.onDraw(canvas);
        //获取drawable对象
        Drawable drawable = getCompoundDrawables()[0];

        //定义一个偏移值
        int offset = 0;

        //是否居中显示
        if (getGravity() == (Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)) {
            // Example: width 300, icon 40 and text 60 give offset (300 - 40 - 60) / 2 = 100, so
            // the bounds span 100 to 140.
            int width = getWidth();

            //获得文字的长度
            float len = getPaint().measureText(getText().toString());

            // 设置偏移值左移图标宽度的一半,使表情和文字一起居中
            offset = (int) ((width - drawable.getIntrinsicWidth() - len) / 2);
        }

        //重新定义这个Drawable的显示项目
        drawable.setBounds(offset, 0, offset + drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public void setEtPsw(EditText etPsw) {
        this.etPsw = etPsw;
        // The listener is attached only here, so toggling before setEtPsw affects no field.
        etPsw.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setOnCheckedChangeListener(new PswVisibilityListener(this));
    }
}

/*
 * Draws a looping loading animation: two gray rectangles, one shrinking down from the upper part
 * of the view and one growing up from the lower part, with a bitmap stretched over the whole view
 * on top. onMeasure derives the sizes, the travel distance and the per-frame step. onDraw advances
 * the offset and reposts itself every 50 ms while on_off is true. start() and dismiss(), which
 * setVisibility also reaches, switch that self-rescheduling on and off.
 */
package com.ralveto.wight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ralveto.utils.MResources;

public class ClockView extends View {

    public ClockView(Context context) {
        super(context);
        create();
    }

    public ClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        create();
    }

    public ClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        create();
    }

    private Paint mPaint = new Paint();
    private int mWidth;
    private int mHeight;
    /**
     * loadValue is how far each rectangle travels per cycle, loadingValue is the current offset in
     * 0..loadValue, and interval is added to it once per frame.
     */
    private float loadValue;
    private float loadingValue = 0;
    private float interval;

    private boolean on_off = true;
    private Bitmap bitmap;
    private RectF dst;

    /**
     * Stretches the source to exactly mWidth by mHeight, ignoring aspect ratio, so it is only
     * meaningful after measurement.
     */
    private Bitmap bigBitmap(Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postScale(Float.valueOf(mWidth).floatValue()
                        / Float.valueOf(bitmap.getWidth()).floatValue(),
                Float.valueOf(mHeight).floatValue()
                        / Float.valueOf(bitmap.getHeight()).floatValue());

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);

    }

    private void create() {
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.GRAY);
        mPaint.setStrokeWidth(0.1f);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        bitmap = BitmapFactory.decodeResource(getResources(), MResources.getDrawableId(getContext(), "cf_load"));
        bitmap = Bitmap.createBitmap(bitmap);
    }

    public void dismiss() {
        this.on_off = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With mHeight 500 the upper rect runs from 100 plus loadingValue down to 250, and the
        // lower one from 400 minus loadingValue up to 400, so the two meet at 250 when
        // loadingValue reaches 150.
        canvas.drawRect(mWidth / 4, mHeight / 5 + loadingValue, mWidth / 4 * 3, mHeight / 2, mPaint);
        canvas.drawRect(mWidth / 4, mHeight / 5 * 4 - loadingValue, mWidth / 4 * 3, mHeight / 5 * 4, mPaint);

        canvas.drawBitmap(bitmap, null, dst, mPaint);

        // Wraps the growth back to zero so the animation loops until dismiss().
        if (loadingValue >= loadValue) {
            loadingValue = 0;
        }

        // After dismiss() no further frame is posted, so the view holds its current frame until
        // start() invalidates again.
        if (on_off && this.loadingValue < this.loadValue) {
            this.loadingValue += interval;
            postInvalidateDelayed(50);
        }

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        bitmap = bigBitmap(bitmap);
        // With mHeight 500 this is 250 - 100 = 150, so interval is 2.5 and a cycle is 60 frames of
        // about 50 ms each.
        this.loadValue = (mHeight / 2) - (mHeight / 5);
        dst = new RectF(0, 0, mWidth, mHeight);
        interval = loadValue / 60;
        // A zero height gives loadValue 0, and onDraw then posts nothing because 0 is not less
        // than 0.
        if (interval <= 0) {
            interval = 0.1f;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        switch (visibility) {
            case View.VISIBLE:
                this.start();
                break;
            case View.INVISIBLE:
                break;
            case View.GONE:
                this.dismiss();
                break;
            default:
                break;
        }

    }

    public void start() {
        this.on_off = true;
        postInvalidate();
    }

}

/*
 * Custom View that draws a circular progress indicator: a filled background disc, an outline ring,
 * a front-colour arc starting at 90 degrees (the bottom of the circle, since canvas angles run
 * clockwise from 3 o'clock), a dot at the arc's moving end and a dot at its start. The target arc
 * comes from value/max in the XML attributes. startAnim(dur, ms) makes a fresh Timer whose task
 * grows sweepAngle by step every 10 ms until it reaches maxAngle, calling postInvalidate after
 * each tick. All animation state is guarded by the view's monitor. Detaching cancels the timer and
 * reattaching resumes an unfinished animation.
 */
package garrirex.etcom.com.garrirex.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import garrirex.etcom.com.garrirex.R;

import java.util.Timer;
import java.util.TimerTask;

public class CirclePercentView extends View {

    private final String TAG = getClass().getName();

    // 字体大小
    private float textSize;
    // 最外层的颜色
    private int strokeColor;
    // 字体得颜色
    private int textColor;
    // 背景的颜色
    private int backColor;
    // 前景的颜色
    private int frontColor;
    // 最大值
    private int max;
    // 当前的值
    private int value;
    // 外间距
    private float margin;
    // 当前状态的改变
    private int status;

    // 边框的宽度
    private float borderWidth;
    // 画笔
    private Paint mPaint;

    private RectF oval;

    /**
     * Final arc angle in degrees, fixed at construction from value and max.
     */
    private float maxAngle;

    /**
     * Arc angle drawn now, grown from 0 toward maxAngle by the timer task.
     */
    private float sweepAngle;
    //每一次转动的最小间距
    private float step;
    private Timer timer;
    // 描述信息
    private String descripe = "";

    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    public CirclePercentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);

    }

    private void init(Context ctx, AttributeSet attrs) {
        TypedArray ta = ctx.obtainStyledAttributes(attrs,
                R.styleable.CirclePercentView);
        // Attributes are read by index into the CirclePercentView styleable array, so the indices
        // must follow that array's declaration order.
        max = ta.getInt(0, 0);
        value = ta.getInt(1, 0);
        backColor = ta.getColor(2,
                Color.GRAY);
        frontColor = ta.getColor(3,
                Color.BLUE);
        textColor = ta.getColor(6,
                Color.BLACK);
        strokeColor = ta.getColor(4,
                Color.BLACK);
        textSize = ta.getDimension(5, 16f);
        margin = ta.getDimension(7, 16f);
        borderWidth = ta.getDimension(8, 8f);
        descripe = ta.getString(9);
        ta.recycle();
        // 圆弧的角度
        maxAngle = value * 360f / max;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        oval = new RectF();
        timer = new Timer();
    }

    public synchronized void startAnim(long dur, long ms) {
        status = 1;
        sweepAngle = 0;
        // 每次应该增长的圆弧度
        step = maxAngle / ms * dur;
        // A cancelled Timer cannot be reused, and a running one must not get a second task, so a
        // new one is made here.
        stopTimer();
        timer = new Timer();
        startAnim();
    }


    public synchronized void clear() {
        status = 0;
        stopTimer();
        sweepAngle = 0;
        postInvalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        synchronized (this) {
            // status stays 1 across detach, so an animation cut short by onDetachedFromWindow
            // continues from its current sweepAngle; a finished one has already nulled timer and
            // sweepAngle equals maxAngle, so it does not restart.
            if (status == 1 && timer == null && sweepAngle < maxAngle) {
                timer = new Timer();
                startAnim();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        synchronized (this) {
            // Only the timer is stopped; status and sweepAngle are kept for onAttachedToWindow.
            stopTimer();
        }
        super.onDetachedFromWindow();
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    // 启动动画绘制
    private void startAnim() {
        // Callers must assign timer first. The task keeps this Timer so it can tell whether it has
        // since been replaced by startAnim or nulled by stopTimer.
        final Timer t = timer;
        t.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                synchronized (CirclePercentView.this) {
                    // A stale task from a replaced or cancelled timer exits without touching the
                    // shared state.
                    if (timer != t) {
                        return;
                    }
                    // Clamps the last tick so the arc ends exactly at maxAngle, then cancels and
                    // nulls the timer, which marks the animation finished.
                    if (sweepAngle + step >= maxAngle) {
                        sweepAngle = maxAngle;
                        timer.cancel();
                        timer = null;
                    } else
                        sweepAngle += step;
                }
                // The task runs on the Timer's thread, so it requests a redraw with postInvalidate
                // rather than invalidate.
                postInvalidate();
            }
        }, 0, 10);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        Log.e(TAG, "onMeasure--widthMode-->" + widthMode);
        switch (widthMode) {
            case MeasureSpec.AT_MOST:
                Log.e(TAG, "AT_MOST-->AT_MOST" + widthSize);
                break;
            case MeasureSpec.EXACTLY:
                Log.e(TAG, "EXACTLY-->EXACTLY" + widthSize);
                // Only an exact width replaces super's result, and it takes the given height size
                // whatever the height mode is.
                setMeasuredDimension(widthSize, heightSize);
                break;
            case MeasureSpec.UNSPECIFIED:
                Log.e(TAG, "UNSPECIFIED-->UNSPECIFIED" + widthSize);
                break;
            default:
                break;
        }


        Log.e(TAG, "onMeasure--widthSize-->" + widthSize);
        Log.e(TAG, "onMeasure--heightMode-->" + heightMode);
        Log.e(TAG, "onMeasure--heightSize-->" + heightSize);


    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Log.e(TAG, "onLayout");

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画笔填充背景
        mPaint.setColor(backColor);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // 当前尺寸
        int with = getWidth();
        int height = getHeight();
        // The drawing is a square of side min(width, height) anchored at the top-left; size / 2 is
        // integer division, so a 201 px side centres at 100.
        int size = Math.min(with, height);
        Log.e(TAG, "onDraw---->" + with + "*" + height);
        // With size 200 and borderWidth 8, the disc radius is (200 - 16) / 2 = 92.
        float radius = (size - borderWidth * 2) / 2;
        canvas.drawCircle(size / 2, size / 2, radius, mPaint);

        // 带边框的画一个圆
        mPaint.setColor(strokeColor);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(borderWidth / 2);
        // With size 200 and borderWidth 8, the outline radius is 96, and its 4 px stroke covers 94
        // to 98, outside the 92 px disc.
        float stroke = (size - borderWidth) / 2;
        canvas.drawCircle(size / 2, size / 2, stroke, mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(frontColor);
        mPaint.setStrokeWidth(borderWidth);
        //设置椭圆的边框
        oval.set(size / 2 - radius + borderWidth, size / 2 - radius + borderWidth,
                size / 2 + radius - borderWidth, size / 2 + radius - borderWidth);

        // 从90度开始画圆弧
        canvas.drawArc(oval, 90, sweepAngle, false, mPaint);

        //设置绘制的抗锯齿
        mPaint.setAntiAlias(true);
        // 设置点的基本因素
        mPaint.setColor(frontColor);
        mPaint.setStyle(Paint.Style.FILL);
        // 绘制终点控件方位
        int headBallX = (size / 2 + (int) ((radius - borderWidth) * (Math.cos((90 + sweepAngle) / 180.0 * Math.PI))));
        Log.e("degree", "degree: " + radius + "cos: " + Math.cos(Math.PI / 2));
        int headBallY = (size / 2 + (int) ((radius - borderWidth) * (Math.sin((90 + sweepAngle) / 180.0 * Math.PI))));
        canvas.drawCircle(headBallX, headBallY, borderWidth / 2, mPaint);

        // 绘制初始值的空间方位
        int headBallXfirst = (size / 2 + (int) (radius * (Math.cos(Math.PI / 2))));
        Log.e("degree", "degree: " + radius + "cos: " + Math.cos(Math.PI / 2));
        int headBallYfirst = (int) (size / 2 + (int) (radius * (Math.sin(Math.PI / 2)))-borderWidth);
        canvas.drawCircle(headBallXfirst, headBallYfirst, borderWidth / 2, mPaint);
    }


}

/*
 * Draws a lottery-wheel pointer at a current angle and spins it from a background thread.
 * startRotate launches run, which advances the angle every 30 ms and calls postInvalidate, so draw
 * repaints the pointer on the UI thread. setStopPlace turns a sector number from 1 to 8 into a
 * target angle several turns ahead. run slows down as that target nears, then sets the stop flag
 * and calls back the hosting Context through RotatePointerStop. Detaching from the window
 * interrupts the thread, and attaching again restarts it.
 */
package com.pelmebex.app.lottery.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pelmebex.app.R;

public class RotatePointerView extends ImageView implements Runnable {
    private float angle; // 旋转角度
    private Bitmap pointerBitmap; // 指针图片
    private Bitmap btnBitmap; // 按钮图片
    private Matrix btnMatrix; // 按钮图片矩阵
    private boolean isStart; // 是否开始旋转指针
    private boolean stopRoter; // 是否停止指针
    private Context context; // 上下文
    private RotatePointerStop rotatePointerStop; // 指针停止接口
    /**
     * This is the target angle at which the spin ends; 0 means no target is set and the pointer
     * keeps spinning.
     */
    private float maxAngel;
    private Matrix pointerMatrix; // 指针图片矩阵
    private Thread rotateThread; // 旋转线程
    private boolean resumeRotate; // 重新附加到窗口时是否恢复旋转线程

    public RotatePointerView(Context context) {
        this(context, null);
    }

    public RotatePointerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public RotatePointerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * 初始化数据
     */
    private void init() {
        // The Context that creates this view must implement RotatePointerStop, otherwise this cast
        // throws a ClassCastException during construction.
        rotatePointerStop = (RotatePointerStop) context;
        pointerBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.ico_bigt_arrow);
        btnBitmap = BitmapFactory.decodeResource(getResources(),
                R.drawable.ico_bigt_btn);
        // 初始化矩阵
        pointerMatrix = new Matrix();
        btnMatrix = new Matrix();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);// 设置过滤图
        pointerMatrix.reset();
        btnMatrix.reset();
        // Both offsets use integer arithmetic on d, the pointer bitmap's height minus its width: x
        // is d + d/2 and y is d + d/6. For example, a 100 by 160 bitmap gives d = 60 and a
        // translation of (90, 70).
        pointerMatrix.setTranslate(pointerBitmap.getHeight()
                        - pointerBitmap.getWidth()
                        + (pointerBitmap.getHeight() - pointerBitmap.getWidth())
                        / 2, pointerBitmap.getHeight() - pointerBitmap.getWidth()
                        + (pointerBitmap.getHeight() - pointerBitmap.getWidth()) / 6);
        // The rotation is applied before the translation and turns about the bitmap's own centre,
        // so the pointer spins in place and is then moved into position.
        pointerMatrix.preRotate(angle, pointerBitmap.getWidth() / 2,
                pointerBitmap.getHeight() / 2);
        canvas.drawBitmap(pointerBitmap, pointerMatrix, paint);
    }

    /**
     * 在子线程中循环旋转指针
     */

    @Override
    public void run() {
        try {
            while (true) {
                if (!isStopRotate()) {

                    // The stop check comes first: the pointer stops at the first step that reaches
                    // or passes the target, so it can overshoot by less than one step. continue
                    // skips this pass; the next pass sees the stop flag and only sleeps.
                    if (maxAngel != 0 && angle >= maxAngel) {
                        this.setStopRotate(true);
                        rotatePointerStop.pointerStop();
                        maxAngel = 0;//重置
                        continue;
                    } else if (180 < maxAngel - angle
                            && maxAngel - angle < 360) {
                        // The step size depends on how much rotation remains: 18 degrees while 360
                        // or more remain, 15 between 180 and 360, and 10 below 180. Before a
                        // target is set, maxAngel is 0, so the remainder is zero or negative and
                        // the pointer turns 10 degrees per tick.
                        this.setRotateDegree(angle += 15.0f);
                    } else if (maxAngel - angle < 180) {
                        this.setRotateDegree(angle += 10f);
                    } else {
                        this.setRotateDegree(angle += 18.0f);
                    }
                    // postInvalidate is used because this code runs off the UI thread; draw then
                    // reads the updated angle.
                    postInvalidate();
                }
                // An interrupt during or before this sleep throws InterruptedException, which ends
                // the loop and the thread.
                Thread.sleep(30);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置旋转角度
     */
    public void setRotateDegree(float degree) {
        angle = degree;
    }

    /**
     * 根据目标位置计算角度，使指针在当前角度基础上再转若干整圈后停在该位置
     */
    private void getRoterByPlace(int place) {
        float roter = getRotateCenter(place);
        // 当前指针旋转到的角度
        float currentRoter = getCurrentRotate();
        float difRoter = currentRoter - roter;
        // Example: place 3 gives 110.5. With angle 400, the current position is 40, dif is -70.5,
        // and maxAngel becomes 400 + 1800 + 70.5 = 2270.5. That is five full turns ahead and
        // equals 110.5 modulo 360.
        maxAngel = angle + 1440 + 360 - difRoter;
    }

    /**
     * 获取当前指针停止的角度
     */
    float getCurrentRotate() {
        // 当前整圈数量
        int current = (int) angle / 360;
        float currentRotate = 0;
        // The int cast applies to angle before the division, so 730.5 gives 2 full turns and a
        // remainder of 10.5. Below one full turn, the angle is returned unchanged.
        currentRotate = current == 0 ? angle : angle - (float) (current * 360);

        return currentRotate;
    }

    /**
     * 获取想要指针停止的角度
     */
    float getRotateCenter(int place) {
        float roter = 0;
        switch (place) {
            case 1:
                roter = 22.5f;
                break;
            case 2:
                roter = 67.5f;
                break;
            case 3:
                roter = 112.5f;
                break;
            case 4:
                roter = 157.5f;
                break;
            case 5:
                roter = 202.5f;
                break;
            case 6:
                roter = 247.5f;
                break;
            case 7:
                roter = 292.5f;
                break;
            case 8:
                roter = 337.5f;
                break;
            default:
                break;
        }
        // Each of the eight sectors is 45 degrees wide, and the value is its centre, 45 × place −
        // 22.5, moved back by 2 degrees. A place outside 1 to 8 leaves roter at 0 and yields −2.
        return roter - 2;
    }

    /**
     * 判断指针是否停止
     *
     * @return
     */
    public boolean isStopRotate() {
        return this.stopRoter;
    }

    /**
     * 设置指针停止的位置
     *
     * @param place 1~8，对应转盘的八个区域
     */
    public void setStopPlace(int place) {
        getRoterByPlace(place);
    }

    public void startRotate() {
        // isStart stops a second call from starting another rotation thread while one is running.
        if (!isStart) {
            rotateThread = new Thread(this);
            rotateThread.start();
            isStart = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rotation restarts only if it was running when the view was detached.
        if (resumeRotate) {
            resumeRotate = false;
            startRotate();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (rotateThread != null) {
            // The thread is interrupted rather than joined and exits at its next sleep. The flags
            // are reset so startRotate can create a fresh thread; the angle and the stop flag are
            // kept, so a resumed spin continues from the same angle.
            rotateThread.interrupt();
            rotateThread = null;
            isStart = false;
            resumeRotate = true;
        }
        super.onDetachedFromWindow();
    }


    /**
     * 设置指针旋转的状态
     *
     * @param stopRoter
     */
    public void setStopRotate(boolean stopRoter) {
        this.stopRoter = stopRoter;
    }

    /**
     * 指针停止接口
     */
    interface RotatePointerStop {
        /**
         * 指针停止
         */
        void pointerStop();
    }
}

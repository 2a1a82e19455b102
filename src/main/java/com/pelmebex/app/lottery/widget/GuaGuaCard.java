/*
 * Draws a grey layer into an offscreen bitmap and erases it along the finger path, so whatever
 * lies under the view shows where it is scratched. On lift it counts the fully transparent pixels;
 * above 50 percent it marks itself complete, stops drawing the layer and notifies the listener.
 * Subclasses gate scratching through canScratch and react to a touch-down through onStartScratch.
 * reset restores the layer for another round.
 */
package com.pelmebex.app.lottery.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 刮刮卡：灰色涂层盖在下面的奖品文字上，手指刮开，刮开超过一定比例即完成
 */
public class GuaGuaCard extends View {

	private static final int COMPLETE_PERCENT = 50;
	private Paint mOutterPaint = new Paint();
	private Path mPath = new Path();
	private Canvas mCanvas;
	private Bitmap mBitmap;
	protected boolean mComplete;
	private OnGuaGuaKaCompleteListener mListener;

	public interface OnGuaGuaKaCompleteListener {
		void complete();
	}

	public GuaGuaCard(Context context) {
		this(context, null);
	}

	public GuaGuaCard(Context context, AttributeSet attrs) {
		super(context, attrs);
		mOutterPaint.setColor(Color.RED);
		mOutterPaint.setAntiAlias(true);
		mOutterPaint.setDither(true);
		mOutterPaint.setStrokeJoin(Paint.Join.ROUND);
		mOutterPaint.setStrokeCap(Paint.Cap.ROUND);
		mOutterPaint.setStyle(Paint.Style.STROKE);
		mOutterPaint.setStrokeWidth(20 * context.getResources().getDisplayMetrics().density);
		// DST_OUT uses only the stroke's alpha to clear the bitmap, so the red colour never shows,
		// and erased pixels become 0.
		mOutterPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
	}

	public void setOnGuaGuaKaCompleteListener(OnGuaGuaKaCompleteListener listener) {
		mListener = listener;
	}

	/**
	 * 重新盖上涂层
	 */
	public void reset() {
		mComplete = false;
		mPath.reset();
		if (mCanvas != null) {
			mCanvas.drawColor(Color.parseColor("#c0c0c0"));
		}
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && h > 0) {
			// The layer bitmap is recreated at each size change, so earlier scratching is lost.
			mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			mCanvas = new Canvas(mBitmap);
			mCanvas.drawColor(Color.parseColor("#c0c0c0"));
		}
	}

	/** 能否刮开 */
	protected boolean canScratch() {
		return true;
	}

	/** 开始刮 */
	protected void onStartScratch() {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Once complete, touches are no longer consumed.
		if (mComplete) {
			return false;
		}
		int x = (int) event.getX();
		int y = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			onStartScratch();
			mPath.moveTo(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			if (canScratch()) {
				mPath.lineTo(x, y);
			}
			break;
		case MotionEvent.ACTION_UP:
			checkComplete();
			break;
		}
		invalidate();
		return true;
	}

	private void checkComplete() {
		if (mBitmap == null) {
			return;
		}
		int w = mBitmap.getWidth();
		int h = mBitmap.getHeight();
		int[] pixels = new int[w * h];
		mBitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		int wipe = 0;
		for (int pixel : pixels) {
			if (pixel == 0) {
				wipe++;
			}
		}
		// The integer percentage must exceed 50: on 10 000 pixels, 5 000 erased gives exactly 50
		// and does not complete, while 5 100 gives 51 and does.
		if (wipe * 100 / pixels.length > COMPLETE_PERCENT) {
			mComplete = true;
			if (mListener != null) {
				mListener.complete();
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!mComplete && mBitmap != null) {
			// The whole accumulated path is stroked again into the bitmap on every draw.
			mCanvas.drawPath(mPath, mOutterPaint);
			canvas.drawBitmap(mBitmap, 0, 0, null);
		}
	}
}

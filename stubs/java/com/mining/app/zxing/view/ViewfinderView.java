// Stand-in for the viewfinder of the bundled zxing scanner library
// (com.mining.app.zxing.view.ViewfinderView): a view over the camera preview that draws the scan frame.
package com.mining.app.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public final class ViewfinderView extends View {

	private final Paint paint = new Paint();

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.GREEN);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(4f);
	}

	@Override
	public void onDraw(Canvas canvas) {
		int side = Math.min(getWidth(), getHeight()) * 3 / 4;
		int left = (getWidth() - side) / 2;
		int top = (getHeight() - side) / 2;
		canvas.drawRect(left, top, left + side, top + side, paint);
	}

	public void drawViewfinder() {
		invalidate();
	}
}

/*
 * Draws a centred row of dots, one per page, with the current page in white.
 */
package com.Belnolia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dot per page, the current page's dot bright.
 */
public class PageIndicatorView extends View {
	/**
	 * total and current are set by setPage; nothing is drawn while total is 0.
	 */
	public int total, current;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public PageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPage(int total, int current) {
		this.total = total;
		this.current = current;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Each dot has a radius of a quarter of the height, and dot centres sit 4r apart. With
		// total 3, width 100 and height 20, r is 5 and the centres fall at 30, 50 and 70.
		float r = getHeight() / 4f, x = getWidth() / 2f - (total - 1) * 2 * r;
		for (int i = 0; i < total; i++) {
			paint.setColor(i == current ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(x + i * 4 * r, getHeight() / 2f, r, paint);
		}
	}
}

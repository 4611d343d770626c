package com.Belnolia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// PENDING: filled by its issue.
public class PageIndicatorView extends View {
	public PageIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

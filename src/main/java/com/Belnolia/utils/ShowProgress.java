package com.Belnolia.utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The busy dialog shown while the cloud answers.
 */
public class ShowProgress extends ProgressDialog {
	public ShowProgress(Context context) {
		super(context);
	}

	/**
	 * Looks the text up in the dialog's context, so resId must name a string.
	 */
	public void setMessage(int resId) {
		setMessage(getContext().getString(resId));
	}
}

package com.Belnolia.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A confirm dialog: a message and two buttons. create() builds the dialog and shows it.
 */
public class MyDialog {
	public static class Builder {
		private AlertDialog.Builder builder;

		public Builder(Context context) {
			builder = new AlertDialog.Builder(context);
		}

		public Builder setMessage(String message) {
			builder.setMessage(message);
			return this;
		}

		/**
		 * Button texts are string resource ids.
		 */
		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			builder.setPositiveButton(textId, listener);
			return this;
		}

		// A null listener just closes the dialog
		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			builder.setNegativeButton(textId, listener);
			return this;
		}

		/**
		 * Shows as well as builds, and returns nothing, so callers can't dismiss it themselves.
		 */
		public void create() {
			builder.create().show();
		}
	}
}

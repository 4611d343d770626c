package com.Belnolia.view;

import android.content.Context;
import android.content.DialogInterface;

// PENDING: filled by its issue.
public class MyDialog {
	public static class Builder {
		public Builder(Context context) {
		}

		public Builder setMessage(String message) {
			return this;
		}

		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			return this;
		}

		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			return this;
		}

		public void create() {
		}
	}
}

/*
 * Stand-in for the EasyPermissions library's settings dialog, which no registry here serves: its
 * OK opens the app's page in the system settings for a result with the given request code.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsDialog {
	private final Builder builder;

	private AppSettingsDialog(Builder builder) {
		this.builder = builder;
	}

	public void show() {
		final Activity activity = builder.activity;
		new AlertDialog.Builder(activity).setTitle(builder.title).setMessage(builder.rationale)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
								Uri.fromParts("package", activity.getPackageName(), null));
						activity.startActivityForResult(intent, builder.requestCode);
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}

	public static class Builder {
		final Activity activity;
		/**
		 * Title, rationale and request code stay 0 unless set, unlike EasyPermissions, whose
		 * builder falls back to its own default strings and settings request code.
		 */
		int title;
		int rationale;
		int requestCode;

		public Builder(Activity activity) {
			this.activity = activity;
		}

		public Builder setTitle(int title) {
			this.title = title;
			return this;
		}

		public Builder setRationale(int rationale) {
			this.rationale = rationale;
			return this;
		}

		public Builder setRequestCode(int requestCode) {
			this.requestCode = requestCode;
			return this;
		}

		public AppSettingsDialog build() {
			return new AppSettingsDialog(this);
		}
	}
}

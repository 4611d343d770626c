/*
 * Callbacks for a permission request, each given the request code and the permissions concerned,
 * plus a return from settings.
 */
package com.Belnolia.utils;

import java.util.List;

public interface PermissionsCallback {
	void onPermissionsGranted(int requestCode, List<String> list);

	void onPermissionsDenied(int requestCode, List<String> list);

	void onSomePermissionPermanentlyDenied(int requestCode, List<String> list);

	void onSettingBack();
}

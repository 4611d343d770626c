/*
 * Stand-in for the EasyPermissions library, which no registry here serves: permission checks and
 * requests through the Activity, and the request's answer split into granted and denied lists.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public class EasyPermissions {

	public interface PermissionCallbacks {
		void onPermissionsGranted(int requestCode, List<String> perms);

		void onPermissionsDenied(int requestCode, List<String> perms);
	}

	public static boolean hasPermissions(Context context, String... perms) {
		for (String perm : perms)
			if (context.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED)
				return false;
		return true;
	}

	/**
	 * Ignores the rationale. The library first shows it in a dialog when the system says it should
	 * be shown.
	 */
	public static void requestPermissions(Activity activity, String rationale, int requestCode, String... perms) {
		activity.requestPermissions(perms, requestCode);
	}

	/** A denied permission whose rationale the system no longer shows was refused for good. */
	public static boolean somePermissionPermanentlyDenied(Activity activity, List<String> perms) {
		for (String perm : perms)
			if (!hasPermissions(activity, perm) && !activity.shouldShowRequestPermissionRationale(perm))
				return true;
		return false;
	}

	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
			Object... receivers) {
		List<String> granted = new ArrayList<String>();
		List<String> denied = new ArrayList<String>();
		for (int i = 0; i < permissions.length; i++) {
			if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
				granted.add(permissions[i]);
			else
				denied.add(permissions[i]);
		}
		for (Object receiver : receivers) {
			if (!(receiver instanceof PermissionCallbacks))
				continue;
			if (!granted.isEmpty())
				((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
			if (!denied.isEmpty())
				((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
		}
	}
}

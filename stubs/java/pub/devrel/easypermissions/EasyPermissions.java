package pub.devrel.easypermissions;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for EasyPermissions (pub.devrel.easypermissions), which is served only for androidx:
 * checks and requests runtime permissions through the Activity (or support Fragment) and reports
 * the answer to its PermissionCallbacks.
 */
public class EasyPermissions {

	/** Told which of the permissions asked for were granted and which denied. */
	public interface PermissionCallbacks {
		void onPermissionsGranted(int requestCode, List<String> perms);

		void onPermissionsDenied(int requestCode, List<String> perms);
	}

	/** Whether every one of the permissions is granted. */
	public static boolean hasPermissions(Context context, String... perms) {
		for (String perm : perms) {
			if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Asks for the permissions from an Activity or a support Fragment; the answer comes to its
	 * onRequestPermissionsResult. The rationale is shown by the system's own request.
	 */
	public static void requestPermissions(Object host, String rationale, int requestCode, String... perms) {
		if (host instanceof Activity) {
			ActivityCompat.requestPermissions((Activity) host, perms, requestCode);
		} else if (host instanceof Fragment) {
			((Fragment) host).requestPermissions(perms, requestCode);
		} else {
			throw new IllegalArgumentException("Host must be an Activity or a Fragment: " + host);
		}
	}

	/** Reports a request's answer to each receiver that is PermissionCallbacks. */
	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
			Object... receivers) {
		List<String> granted = new ArrayList<String>();
		List<String> denied = new ArrayList<String>();
		for (int i = 0; i < permissions.length; i++) {
			if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				granted.add(permissions[i]);
			} else {
				denied.add(permissions[i]);
			}
		}
		for (Object receiver : receivers) {
			if (receiver instanceof PermissionCallbacks) {
				if (!granted.isEmpty()) {
					((PermissionCallbacks) receiver).onPermissionsGranted(requestCode, granted);
				}
				if (!denied.isEmpty()) {
					((PermissionCallbacks) receiver).onPermissionsDenied(requestCode, denied);
				}
			}
		}
	}

	/**
	 * Whether one of the denied permissions was denied for good ("don't ask again"): the system
	 * no longer shows a rationale for it.
	 */
	public static boolean somePermissionPermanentlyDenied(Object host, List<String> deniedPerms) {
		for (String perm : deniedPerms) {
			boolean showRationale;
			if (host instanceof Activity) {
				showRationale = ActivityCompat.shouldShowRequestPermissionRationale((Activity) host, perm);
			} else if (host instanceof Fragment) {
				showRationale = ((Fragment) host).shouldShowRequestPermissionRationale(perm);
			} else {
				throw new IllegalArgumentException("Host must be an Activity or a Fragment: " + host);
			}
			if (!showRationale) {
				return true;
			}
		}
		return false;
	}
}

package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

/**
 * Stands in for EasyPermissions' AppSettingsDialog (pub.devrel.easypermissions), which is served
 * only for androidx: a dialog that tells why a permission is needed and opens the app's system
 * settings, where a permission denied for good can be granted.
 */
public class AppSettingsDialog {

	private final Object host;
	private final String title;
	private final String rationale;
	private final String positiveButton;
	private final String negativeButton;
	private final DialogInterface.OnClickListener negativeListener;
	private final int requestCode;

	private AppSettingsDialog(Builder builder) {
		host = builder.host;
		title = builder.title;
		rationale = builder.rationale;
		positiveButton = builder.positiveButton;
		negativeButton = builder.negativeButton;
		negativeListener = builder.negativeListener;
		requestCode = builder.requestCode;
	}

	/** Shows the dialog; its positive button opens the app's settings for a result. */
	public void show() {
		final Context context = host instanceof Fragment ? ((Fragment) host).getActivity() : (Context) host;
		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(rationale)
				.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
								Uri.fromParts("package", context.getPackageName(), null));
						if (host instanceof Fragment) {
							((Fragment) host).startActivityForResult(intent, requestCode);
						} else {
							((Activity) host).startActivityForResult(intent, requestCode);
						}
					}
				})
				.setNegativeButton(negativeButton, negativeListener)
				.show();
	}

	/** Builds the dialog for an Activity or a support Fragment. */
	public static class Builder {
		private final Object host;
		private final String rationale;
		private String title;
		private String positiveButton;
		private String negativeButton;
		private DialogInterface.OnClickListener negativeListener;
		private int requestCode;

		public Builder(Object host, String rationale) {
			this.host = host;
			this.rationale = rationale;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setPositiveButton(String text) {
			this.positiveButton = text;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeButton = text;
			this.negativeListener = listener;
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

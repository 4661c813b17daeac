/*
 * Adds sharing on top of the pull-to-refresh fragment: it routes a Task to WeChat, SMS or a share
 * screen, passing it as the "intentTranslateObject" extra. Both the WeChat and share-screen paths
 * first ask checkSharedPlatform, which returns true here, so they only show the "already shared"
 * toast unless a subclass overrides it.
 */
package com.ixvivo.activity.base;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ixvivo.activity.share.ShareActivity;
import com.ixvivo.bean.Task;
import com.ixvivo.share.weixin.WXEntryActivity;
import com.ixvivo.util.SharePlatformUtil;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.SharePopupWindow;

/**
 * 带下拉刷新和分享功能
 */
public class PullRefreshShareFragement extends PullRefreshFragement {

	protected SharePopupWindow select;

	/**
	 * Built during field initialisation with this fragment, so the listeners exist before any view
	 * is bound.
	 */
	protected View.OnClickListener listener = new ShareClickListener(this);

	protected View.OnLongClickListener longListener = new ShareLongClickListener(
			this);

	protected void share2Wechat(String key, Task task) {
		if (!checkSharedPlatform(key)) {
			Intent intent = new Intent(getActivity(), WXEntryActivity.class);
			// Registers the app with the WeChat API before the entry activity is started.
			WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false).registerApp(
					"YOUR_WECHAT_APP_ID");
			intent.putExtra("platform", "微信");
			intent.putExtra("intentTranslateObject", task);
			startActivity(intent);
		} else {
			toast("已分享到[" + key + "]");
		}
	}

	protected void shareBySMS(String key, Task task) {
		// 短信url
		Uri uri = Uri.parse("smsto:");
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		String msg = task.getDetail() + " " + "查看地址：" +

		"";

		intent.putExtra("sms_body", msg);
		intent.setType("vnd.android-dir/mms-sms");
		// The SMS screen's result comes back to onActivityResult with request code 1002.
		startActivityForResult(intent, 1002);
	}

	protected void toShareActivity(String key, Task task) {
		// The mapped platform is only used for the check; the intent below still carries the raw
		// key.
		String platform = SharePlatformUtil.getPlatform(key);
		// 判断是否已分享到该平台
		if (!checkSharedPlatform(platform)) {
			Intent intent = new Intent(getActivity(), ShareActivity.class);
			intent.putExtra("platform", key);
			// The task is attached only when it is non-null and its id, parsed by parseLongOrZero,
			// is above zero.
			if (task != null && StringUtils2.parseLongOrZero(task.getId()) > 0) {
				intent.putExtra("intentTranslateObject", task);
			}
			startActivity(intent);
		} else {
			toast("已分享到[" + key + "微博]");
		}
	}

	protected boolean checkSharedPlatform(String key) {
		return true;
	}

}

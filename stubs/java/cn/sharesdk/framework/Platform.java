package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stands in for ShareSDK's cn.sharesdk.framework.Platform. A stand-in that does not reach the
 * share service: a share completes at once through the listener the app set, with the platform
 * and the params it was given, so the app's own follow-up runs.
 */
public abstract class Platform {

	public static final int SHARE_TEXT = 1;
	public static final int SHARE_IMAGE = 2;
	public static final int SHARE_WEBPAGE = 4;

	/** The action ShareSDK reports for a share. */
	private static final int ACTION_SHARE = 9;

	private final String name;
	private PlatformActionListener listener;

	protected Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Completes the share: the listener gets the platform and the params shared. */
	public void share(ShareParams params) {
		if (listener != null) {
			listener.onComplete(this, ACTION_SHARE, params.toMap());
		}
	}

	/** No account is ever authorised here, so there is none to remove. */
	public void removeAccount(boolean removeCookie) {
	}

	/** What to share: the fields a platform sends. */
	public static class ShareParams {
		public String title;
		public String text;
		public String url;
		public String titleUrl;
		public String imageUrl;
		public String imagePath;
		public int shareType;

		public void setTitle(String title) {
			this.title = title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		private HashMap<String, Object> toMap() {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("title", title);
			map.put("text", text);
			map.put("url", url);
			map.put("titleUrl", titleUrl);
			map.put("imageUrl", imageUrl);
			map.put("imagePath", imagePath);
			map.put("shareType", shareType);
			return map;
		}
	}
}

/*
 * Base list fragment that inflates a list layout, obtains the CacheManager and ensures a shared
 * image loader exists. onCreateView stores the activity and list view and sets up the loader;
 * onActivityCreated then calls initData, which subclasses override to fill listView.
 */
package com.ixvivo.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.bitmap.BitmapUtilsProvider;
import com.ixvivo.util.CacheManager;
import com.lidroid.xutils.BitmapUtils;

public abstract class DetailBaseFragment extends HttpFragment{

	protected ListView listView;
	protected static BitmapUtils bitmapUtils;
	protected Activity activity;
	protected CacheManager dataManager;
	
	protected void initData(){
		
	};
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		activity = getActivity();
		dataManager = CacheManager.getInstance(activity);
		View root = View.inflate(activity, R.layout.f_setting_version_logs, null);
		listView = (ListView) root.findViewById(R.id.listview);
		
		getVersionName();
		
		return root;
	}
	
	/**
	 * 初始化共享的图片加载工具
	 */
	protected void getVersionName() {
		// App.imageLoader is checked first, so the loader is configured only once per process and
		// later fragments reuse it with these settings.
		bitmapUtils = App.imageLoader;
		if (bitmapUtils == null) {
			bitmapUtils = BitmapUtilsProvider.getBitmapUtils(getActivity()
					.getApplicationContext());
			bitmapUtils.configDefaultLoadingImage(R.drawable.item_default_thumb);
			bitmapUtils.configDefaultLoadFailedImage(R.drawable.item_default_thumb);
			// RGB_565 stores two bytes per pixel instead of four, halving bitmap memory but
			// dropping transparency.
			bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
			App.imageLoader = bitmapUtils;
		}
	}
}

/*
 * A fragment that inflates the publish layout, binds its views and click handlers through xUtils
 * annotations, and opens the task or light publishing activity when the matching icon is tapped.
 * Views and handlers only work after onCreateView has run the injection.
 */
package com.ixvivo.activity.publish;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragement;
import com.ixvivo.bean.MessageMap;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.HashMap;

/**
 * 发布任务和悬赏
 */
public class PublishFragment extends BaseFragement {
	
	
	/**
	 * Replaced with a new instance each time the view is created.
	 */
	MessageMap messageMap;
	
	/**
	 * Filled by ViewUtils.inject from rootView; null until onCreateView runs.
	 */
	@ViewInject(R.id.publish_container)
	LinearLayout container;
	
	@ViewInject(R.id.publish_task_icon)
	ImageView taskIcon;
	@ViewInject(R.id.publish_light_icon)
	ImageView lightIcon;
	@ViewInject(R.id.grabIcon)
	ImageView grabIcon;
	
	private View rootView;
	
	private void initMessageMap(){
		messageMap = new MessageMap();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userInfo", getUserInfo());
	}
	
	/**
	 * Bound by the OnClick annotation during injection and opens the task publishing screen
	 * through the base class helper.
	 */
	@OnClick(R.id.publish_task_icon)
	private void onTaskClick(View view){
		jump2Page(PublishTaskActivity.class);
	}
	
	@OnClick(R.id.publish_light_icon)
	private void onLightClick(View view){
		jump2Page(PublishLightActivity.class);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		rootView = inflater.inflate(R.layout.fragment_publish_task, container, false);
		// Must follow inflation, since it looks up the annotated ids inside rootView and wires
		// both the fields and the click methods.
		ViewUtils.inject(this, rootView);
		initMessageMap();
		return rootView;
	}
}

/*
 * Row holder for MeCollectWorksFragment whose imageView is filled by xUtils view injection from
 * the work_img id.
 */
package com.ixvivo.activity.setting;

import android.widget.ImageView;

import com.ixvivo.R;
import com.lidroid.xutils.view.annotation.ViewInject;

public class WorkImageHolder {
	@ViewInject(R.id.work_img)
		public ImageView imageView;
	final MeCollectWorksFragment fragment;
	
	public WorkImageHolder(MeCollectWorksFragment fragment) {
		this.fragment = fragment;
	}
}

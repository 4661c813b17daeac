/*
 * Toggles the description between three lines and up to 1000 lines, using the button's own label
 * as the state: "查看全文》" means collapsed, "收起" means expanded.
 */
package com.ixvivo.activity.store;

import android.view.View;
import android.widget.TextView;

class ExpandClickListener implements View.OnClickListener {
	final MovieStoreDetailActivity activity;
	
	ExpandClickListener(MovieStoreDetailActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v){
		boolean isExpand = ((TextView)v).getText().toString().equals("查看全文》");
		if (isExpand){
			activity.descView.setMaxLines(1000);
			((TextView)v).setText("收起");
		}else{
			activity.descView.setMaxLines(3);
			((TextView)v).setText("查看全文》");
		}
		
	}
}

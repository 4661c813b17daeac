/*
 * Handles taps on the followed-organisations list by looking up the tapped Attention and showing a
 * debug toast with its user id; no screen is opened.
 */
package com.ixvivo.activity.setting;

import android.view.View;
import android.widget.AdapterView;

import com.ixvivo.bean.Attention;

class AttentionOrgItemClickListener implements AdapterView.OnItemClickListener {

	final AttentionOrgFragment fragment;
	
	AttentionOrgItemClickListener(AttentionOrgFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions past attentionList's last index are ignored, which keeps get from throwing;
		// with an empty list every tap is ignored.
		if(position<= fragment.attentionList.size()-1){
			Attention attention = fragment.attentionList.get(position);
			
			fragment.toastForDebug("======进入他人用户主界面=======userId=" + attention.getUserId());
		}
		
	}

}

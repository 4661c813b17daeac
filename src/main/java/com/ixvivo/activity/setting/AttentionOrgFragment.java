/*
 * Shows a pull-to-refresh list of Attention entries built from nine locally generated records, and
 * updates one entry after a follow. onCreateView reads the optional opType argument, inflates the
 * layout and calls initListView. initListView creates the loading dialog, fills attentionList, and
 * attaches the adapter, refresh listener and item click listener. handleFollowMessage takes a
 * follow Message, marks the entry at the given position as mutually followed and restyles its
 * button.
 */
package com.ixvivo.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.ixvivo.R;
import com.ixvivo.activity.base.PullRefreshFragement;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.bean.Attention;
import com.ixvivo.bean.MessageMap;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.dialog2.LoadingDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AttentionOrgFragment extends PullRefreshFragement {

	List<Attention> attentionList = new ArrayList<Attention>();

	private View rootView;

	int pageSize = 8;
	int currentPage = 1;
	String opType = "";
	Handler handler = new AttentionOrgHandler(this);
	public static final int FIRST_PAGE = 1; 

	/**
	 * Adds 9 entries for i from 1 to 9, with user ids "1" to "9". vip and eachOtherAttention are
	 * "1" for odd i and "0" for even i.
	 */
	final void loadMockData() {

		
		for (int i = FIRST_PAGE; i < 10; i++) {
			Attention u = new Attention();
			u.setAddress("北京");
			u.setAvatarSrc("http://203.0.113.10/ixvivo9.0/images/logo.png");
			u.setCreateTime("20150511203020");
			u.setNickName("天天向上" + i);
			u.setRealName("韦小宝");
			u.setUniversity("");
			u.setUserId(i + "");
			u.setUserType("3");
			u.setVip(i % 2 + "");
			u.setEachOtherAttention(i % 2 + "");

			attentionList.add(u);
		}

	}

	/**
	 * Positions outside 0 to size-1 are ignored; with 9 entries, 9 or -1 changes nothing.
	 */
	private void markFollowed(int position) { 
		if( position > attentionList.size()-1 || position < 0) return;
		
		Attention a = attentionList.get(position);
		a.setEachOtherAttention("1");
	}
	
	private void initListView() {

		this.dialog = new LoadingDialog(this.getContext(), "正在加载中",
				R.anim.loading_animation);

		mPullRefreshListView = (PullToRefreshListView) rootView
				.findViewById(R.id.my_list_view);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		// The entries are added before the adapter is built, so the first render already shows all
		// of them.
		loadMockData();
		initPullFreshListView();

		this.mPullRefreshListView.setAdapter(this.adapter = new AttentionOrgAdapter(
				this, getActivity(), attentionList,
				R.layout.grid_attention_user_item));

		mPullRefreshListView.setOnRefreshListener(new AttentionOrgPullListener(
				this));
		mPullRefreshListView.getRefreshableView().setOnItemClickListener(
				itemClickListener);
	}

	AdapterView.OnItemClickListener itemClickListener = new AttentionOrgItemClickListener(this);

	CommonAdapter<Attention> adapter;


	/**
	 * Expects a MessageMap under "view" whose map holds the tapped Button as "myBtnView", plus an
	 * optional infoMap with the row position as a string. The button is restyled whenever it is
	 * present, even when the position is missing or out of range.
	 */
	protected void handleFollowMessage(Message msg) {
		Bundle b = msg.getData();

		if (b != null) {
			MessageMap m = (MessageMap) b.getSerializable("view");
			if (m != null && m.getMap().containsKey("myBtnView")) {
				Button button = (Button) m.getMap().get("myBtnView");

				if (m.getMap().containsKey("infoMap")) {
					Map<String, String> infoMap = (Map<String, String>) m
							.getMap().get("infoMap");

					if (infoMap != null) {
						String position = infoMap.get("position");
						if (!StringUtils2.isEmpty(position)) {
							 
							this.markFollowed(
									StringUtils2.parseIntOrZero(position));
						}
					}
				}
				
				button.setText("已关注"); 
				button.setBackgroundResource(R.drawable.btn_stroke_gray);
				button.setTextColor(getResources().getColor(R.color.font_gray_dark));
			}
		}

	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	 
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Runs before the list is built. opType stays empty when no arguments were passed.
		this.initInfo();
		
		if(this.getArguments()!=null){
			this.opType =  this.getArguments().getString("opType");
		}
		

		rootView = inflater
				.inflate(R.layout.activity_attention_organize, container, false);

		ViewUtils.inject(rootView);

		initListView();
		initBitmap();

		return rootView;
	}
}

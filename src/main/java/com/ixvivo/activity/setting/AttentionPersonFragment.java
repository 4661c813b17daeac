/*
 * Shows a pull-to-refresh list of Attention entries and updates a row once a follow completes.
 * loadPage appends records to the shared attentions list and advances page. initView loads the
 * first page before building the adapter over that same list, so later appends and markFollowed
 * edits reach the adapter through it. onFollowResult reads a serialized message carrying the row's
 * button and position, marks that entry as mutual and restyles the button.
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
import com.ixvivo.dialog2.LoadingDialog;
import com.ixvivo.util.StringUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
public class AttentionPersonFragment extends PullRefreshFragement {

	public static final int DEFAULT_TYPE = 1;

	private View rootView;

	CommonAdapter<Attention> adapter;
	List<Attention> attentions = new ArrayList<Attention>();

	/**
	 * page starts at 1 so the first batch has offset 0; each loadPage call moves it forward so
	 * user ids keep increasing across batches.
	 */
	int pageSize = 7;
	int page = 1;
	String opType = "";

	Handler handler = new PersonHandler(this);
	AdapterView.OnItemClickListener itemClickListener = new AttentionItemClickListener(this);

	/**
	 * Builds seven records per call with ids offset+1 to offset+7; on the second call page is 2,
	 * offset is (2-1)*7 = 7, so ids run 8 to 14.
	 */
	final void loadPage() {
		int offset = (page - 1) * pageSize;
		// The loop count is fixed at seven and does not read pageSize, which holds the same value.
		for (int i = 1; i < 8; i++) {
			Attention attention = new Attention();
			attention.setAddress("北京");
			attention.setAvatarSrc(i % 2 == 0 ? "http://203.0.113.10/app/images/logo.png"
					: "");
			attention.setCreateTime("20150511203020");
			attention.setNickName("天天向上" + (offset + i));
			attention.setRealName("韦小宝");
			attention.setUserId((offset + i) + "");
			attention.setUniversity("北京大学" + (offset + i));
			attention.setUserType("1");
			attention.setVip(i % 2 + "");
			attention.setEachOtherAttention(i % 2 + "");

			attentions.add(attention);
		}

		page++;
	}

	/**
	 * Positions outside 0 to size-1 are ignored, so a bad index from the message cannot throw.
	 */
	private void markFollowed(int position) {
		if (position <= attentions.size() - 1 && position >= 0) {
			Attention temp = attentions.get(position);
			temp.setEachOtherAttention("1");
		}
	}

	private void initView() {
		dialog = new LoadingDialog(getContext(), "正在加载中", R.anim.loading);
		mPullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.listView);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

		// The first page is loaded before the adapter is created, so the list is filled when it
		// first appears.
		loadPage();

		initPullFreshListView();

		adapter = new AttentionAdapter(AttentionPersonFragment.this, getActivity(), attentions,
				R.layout.setting_small_attention);
		mPullRefreshListView.setAdapter(adapter);

		mPullRefreshListView.setOnRefreshListener(new AttentionRefreshListener(this));
		mPullRefreshListView.getRefreshableView().setOnItemClickListener(itemClickListener);
	}

	/**
	 * Expects a MessageMap under "view"; without a "myBtnView" entry nothing changes.
	 */
	protected void onFollowResult(Message msg) {
		Bundle data = msg.getData();
		if (data != null) {
			MessageMap message = (MessageMap) data.getSerializable("view");
			if (message != null && message.getMap().containsKey("myBtnView")) {
				Button btn = (Button) message.getMap().get("myBtnView");
				if (message.getMap().containsKey("infoMap")) {
					Map<String, String> infoMap = (Map<String, String>) message.getMap().get(
							"infoMap");
					if (infoMap != null) {
						String position = infoMap.get("position");
						if (!StringUtils.isEmpty(position)) {
							markFollowed(StringUtils.toInt(position));
						}
					}
				}

				// The button is restyled even when infoMap or position is absent, leaving the
				// row's data unchanged.
				btn.setText("已关注");
				btn.setBackgroundResource(R.drawable.grey_border_corner);
				btn.setTextColor(getResources().getColor(R.color.blue));
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initInfo();

		if (getArguments() != null) {
			// Bundle.getString returns null for a missing key, so opType may become null here.
			opType = getArguments().getString("opType");
		}

		// attachToRoot is false because the fragment returns the view for its host to attach.
		rootView = inflater.inflate(R.layout.setting_contacts_layout, container, false);
		ViewUtils.inject(rootView);
		initView();
		initBitmap();
		return rootView;
	}

}

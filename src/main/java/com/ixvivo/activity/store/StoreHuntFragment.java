/*
 * Shows a store tab whose list, set up again on each onStart, holds only the NoContentAdapter,
 * inside the same layout the message board uses.
 */
package com.ixvivo.activity.store;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixvivo.R;
import com.ixvivo.activity.base.PullRefreshFragement;
import com.ixvivo.adapter.NoContentAdapter;

public class StoreHuntFragment extends PullRefreshFragement {
	private RecyclerView recyclerView;
	private StoreDetailActivity activity;

	/**
	 * 子view
	 */
	View rootView;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated without a parent; initViews must find the list here before onStart uses it.
		this.rootView = View.inflate(getActivity(), R.layout.fragment_task_store, null);
		this.activity = (StoreDetailActivity)getActivity();
		// 初始化各种工具
		this.initBitmap();
		this.initInfo();

		// 初始化控件
		initViews();

		return rootView;
	}

	@Override
	public void onStart() {
		// 父类
		super.onStart();
		// 初始化数据
		initRecyclerView();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		this.recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_ts);
	}

	/**
	 * 初始化列表
	 */
	private void initRecyclerView() {
		LinearLayoutManager layout = new LinearLayoutManager(activity);
		layout.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layout);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// A fresh layout manager and NoContentAdapter are set on every start, replacing whatever
		// the list held before.
		recyclerView.setAdapter(new NoContentAdapter(activity));
	}
}

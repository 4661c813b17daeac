/*
 * Builds the store's task list and refills it on each start. onCreateView inflates the layout,
 * keeps the host activity and sets up a vertical RecyclerView; onStart then calls requestTasks,
 * which posts the encrypted query. A success goes to handleTaskList, which rebuilds the shared
 * tasks list and calls showTasks; a failure calls showTasks directly with the list unchanged.
 * TaskAdapter reads tasks on every bind, so tasks must only change right before a new adapter is
 * set.
 */
package com.ixvivo.activity.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
import com.ixvivo.activity.detail.TaskDetailActivity;
import com.ixvivo.activity.base.PullRefreshFragement;
import com.ixvivo.adapter.NoContentAdapter;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.ConditionTask;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The store's task tab: on every start it loads the first page of the store's tasks (status 3
 * or 4) and lists them; a tap opens the task. An empty page shows NoContentAdapter.
 */
public class StoreTaskFragment extends PullRefreshFragement {
	private RecyclerView recyclerView;
	private StoreDetailActivity activity;
	View rootView;
	List<AsopTaskExt> tasks = new ArrayList<>();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		this.rootView = View.inflate(getActivity(), R.layout.fragment_task_store, null);
		// The cast needs the host to be a StoreDetailActivity; any other host throws
		// ClassCastException here.
		this.activity = (StoreDetailActivity) getActivity();
		this.initBitmap();
		this.initInfo();
		this.recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_ts);
		LinearLayoutManager layout = new LinearLayoutManager(activity);
		layout.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layout);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		return rootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		requestTasks();
	}

	private void requestTasks() {
		// Without an activity or a store id nothing is requested, and the list keeps whatever
		// adapter it already had, or none on the first start.
		if (activity == null || StringUtils2.isEmpty(activity.getStoreId())) {
			return;
		}
		ConditionTask conditionTask = new ConditionTask();
		conditionTask.setContentNum(10);
		conditionTask.setStatus("3|4");
		conditionTask.setPullType("down");
		conditionTask.setShopId(activity.getStoreId());
		conditionTask.setOrderTime(0.0);
		RequestParams params = new RequestParams();
		// The whole condition is serialized to JSON and encrypted into the single "condition"
		// field.
		params.addBodyParameter("condition", CryptUtils.encrypt(JSON.toJSONString(conditionTask)));
		// The token is only sent when logged in, so anonymous users get the same list without one.
		if (isLogin()) {
			params.addBodyParameter("token", userInfo.getToken());
		}
		params.addBodyParameter("ver", "2.3.0");
		new HttpUtils().send(HttpRequest.HttpMethod.POST, ApiConfig.BASE_URL_ALIAS + "movieShop/taskList", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						handleTaskList(responseInfo.result);
					}

					@Override
					public void onFailure(HttpException e, String s) {
						// On failure tasks is not cleared, so the last loaded rows stay shown;
						// before any success the list is empty and the no-content view appears.
						showTasks();
					}
				});
	}

	final void handleTaskList(String result) {
		Map<String, Object> resultMap = JSON.parseObject(result);
		// Clearing before the error check means any non-zero errorCode, missing or empty data ends
		// in an empty list. String.valueOf makes a numeric 0 and a string "0" both match; an
		// errorCode of 1 leaves tasks empty and shows NoContentAdapter.
		tasks.clear();
		if (resultMap != null && "0".equals(String.valueOf(resultMap.get("errorCode")))) {
			Object data = resultMap.get("data");
			if (data != null && !StringUtils2.isEmpty(data.toString())) {
				tasks.addAll(JSON.parseArray(CryptUtils.decrypt(data.toString()), AsopTaskExt.class));
			}
		}
		showTasks();
	}

	private void showTasks() {
		// Returns without change if the view has not been created yet.
		if (recyclerView == null) {
			return;
		}
		if (tasks.isEmpty()) {
			// A fresh adapter is set each time instead of notifying, so rows always come from the
			// current tasks.
			recyclerView.setAdapter(new NoContentAdapter(activity));
		} else {
			recyclerView.setAdapter(new TaskAdapter());
		}
	}

	/**
	 * One home_movie_mission_item row per task.
	 */
	class TaskAdapter extends RecyclerView.Adapter<TaskHolder> {
		@Override
		public TaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new TaskHolder(LayoutInflater.from(activity).inflate(R.layout.home_movie_mission_item, parent, false));
		}

		@Override
		public void onBindViewHolder(TaskHolder holder, int position) {
			// task is final so this row's click listener captures it; the listener is replaced on
			// every bind, so a recycled row opens its new task.
			final AsopTaskExt task = tasks.get(position);
			holder.titleText.setText(task.getTitle());
			holder.descText.setText(task.getDetail());
			holder.usernameText.setText(task.getPublisher());
			// An empty read count shows "0"; the share and take counts are joined with "" so
			// setText gets text and not a number it could take as a resource id.
			holder.lookText.setText(StringUtils2.isEmpty(task.getReadSize()) ? "0" : task.getReadSize());
			holder.shareText.setText(task.getShareSize() + "");
			holder.takeText.setText(task.getSubmittedNum() + "");
			List<String> imgUrls = task.getImgUrls();
			// Only the first image url is shown; without one the image is cleared so a recycled
			// row does not keep an earlier task's picture.
			if (imgUrls != null && imgUrls.size() > 0 && !StringUtils2.isEmpty(imgUrls.get(0))) {
				bitmapUtils.display(holder.missionImage, imgUrls.get(0));
			} else {
				holder.missionImage.setImageDrawable(null);
			}
			holder.taskLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activity, TaskDetailActivity.class);
					intent.putExtra("taskid", task.getId());
					activity.startActivity(intent);
				}
			});
		}

		@Override
		public int getItemCount() {
			return tasks.size();
		}
	}

	/**
	 * Static holder that looks up each row's views once, when the row is inflated.
	 */
	static class TaskHolder extends RecyclerView.ViewHolder {
		TextView titleText;
		TextView descText;
		TextView usernameText;
		TextView lookText;
		TextView shareText;
		TextView takeText;
		ImageView missionImage;
		LinearLayout taskLayout;

		TaskHolder(View view) {
			super(view);
			titleText = (TextView) view.findViewById(R.id.tv_mission_head);
			descText = (TextView) view.findViewById(R.id.tv_mission_des);
			usernameText = (TextView) view.findViewById(R.id.tv_mission_username);
			lookText = (TextView) view.findViewById(R.id.tv_mission_look);
			shareText = (TextView) view.findViewById(R.id.tv_mission_share);
			takeText = (TextView) view.findViewById(R.id.tv_mission_take);
			missionImage = (ImageView) view.findViewById(R.id.iv_mission_img);
			taskLayout = (LinearLayout) view.findViewById(R.id.ll_task);
		}
	}
}

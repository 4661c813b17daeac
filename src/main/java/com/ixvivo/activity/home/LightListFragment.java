/*
 * Shows a pull-to-refresh list of tasks that are filled with locally generated sample data, not
 * server results. onCreateView reads the opType argument, inflates the list layout and calls
 * setupViews. setupViews loads the first page into taskList before wrapping that same list in a
 * LightTaskAdapter. bindTaskItem tags each tappable view of a row with the row position, its
 * TaskConvert or the Task, so that the listeners can tell which row was hit, and updateVipIcons
 * picks a badge from the user's vip flag and type. The three Message-based methods each update a
 * view carried in the message Bundle under "view".
 */
package com.ixvivo.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvivo.R;
import com.ixvivo.activity.base.PullRefreshShareFragement;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.Comment;
import com.ixvivo.bean.MessageMap;
import com.ixvivo.bean.Share;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.TaskConvert;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.dialog2.LoadingDialog;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.SharePopupWindow;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class LightListFragment extends PullRefreshShareFragement {
	public static final int MODE_ONE = 1;
	public static final int MODE_TWO = 2;
	ListView listView;
	String opType;
	ImageView topImage;
	ImageView bottomImage;
	/**
	 * Backing list handed to the adapter by reference; loadTasks only appends to it, so earlier
	 * pages stay in place.
	 */
	List<Task> taskList = new ArrayList<Task>();
	CommonAdapter<Task> adapter;
	/**
	 * pageIndex is 1-based and names the next page loadTasks will build; with pageSize 5, page 3
	 * yields task ids 11 to 15.
	 */
	int pageSize = 5;
	int pageIndex = 1;
	Handler handler = new ListHandler(this);
	/**
	 * One instance serves the nice, comment and share views of every row; each of those views
	 * carries its row's TaskConvert as tag.
	 */
	View.OnClickListener clickListener = new TaskActionClickListener(this);
	AdapterView.OnItemClickListener itemClickListener = new TaskItemClickListener(this);
	private View rootView;
	private void setupViews(){
		dialog = new LoadingDialog(this.getActivity(), "正在加载中", R.anim.animation_loading);
		mPullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.pull_refresh_list);
		// BOTH enables the pull-down and the pull-up gestures, which are delivered to the
		// LightRefreshListener registered below.
		mPullRefreshListView.setMode(Mode.BOTH);
		listView = mPullRefreshListView.getRefreshableView();
		// The first page is loaded before the adapter exists, so the list already holds five tasks
		// when it is first shown.
		loadTasks();
		initPullFreshListView();
		adapter = new LightTaskAdapter(this, getActivity(), taskList, R.layout.collage_tag_list_item2);
		mPullRefreshListView.setAdapter(adapter);
		mPullRefreshListView.setOnRefreshListener(new LightRefreshListener(this));
		listView.setOnItemClickListener(itemClickListener);
	}
	private void addSampleComments(List<Comment> commentList){
		Comment firstComment = new Comment();
		firstComment.setContent("赞一个，YOUNG FOR U！");
		firstComment.setNickName("sam");
		commentList.add(firstComment);
		Comment secondComment = new Comment();
		secondComment.setNickName("王小明");
		secondComment.setContent("生死看淡，不服来干，绝赞到天亮！");
		commentList.add(secondComment);
	}
	// Appends one page of sample tasks and advances the page index.
	final void loadTasks(){
		ArrayList<Comment> coments = new ArrayList<Comment>();
		addSampleComments(coments);
		// opType "1" selects one publisher prefix; any other value, including null when no
		// argument was given, selects the other. The number appended to the prefix is the task's
		// overall id.
		String publisher = "1".equals(opType)?"王小明":"天天向上";
		// Offset of this page's first task. On page 2, startIndex is 5, so the loop yields ids 6
		// to 10, publishers ending in 6 to 10 and join counts 129 to 133.
		int startIndex = (pageIndex - 1)*pageSize;
		for(int i=1; i<=pageSize; i++){
			UserInfo userInfo = new UserInfo();
			userInfo.setId(i + "");
			userInfo.setUserType(opType);
			// Odd positions within a page get vip "1" and attention "1", and even ones get "0", so
			// rows alternate badge and follow-button states.
			userInfo.setVip(i%2 + "");
			Task t = new Task();
			t.setId((startIndex+i)+"");
			t.setPublisher(publisher+(startIndex+i));
			t.setPublishTime("2015051" + (i+4) + "183723");
			t.setStartTime("2015051" + (i) + "183838");
			t.setEndTime("2015051" + (i+4) + "183838");
			t.setJoinNumbers(startIndex+(100+23+i));
			t.setNiceSize(30+i);
			t.setCommentSize(100+i);
			// All tasks of a page share one comment list instance that holds the two sample
			// comments.
			t.setCommentList(coments);
			t.setUserInfo(userInfo);
			t.setTitle("#放假出门去摄影");
			t.setDetail("这次的人文之旅走到了尼泊尔，恰逢尼泊尔加德满都的民俗节日--纳瓦瓦沙");
			t.setTaskHasAttention(i%2 + "");
			taskList.add(t);
		}
		pageIndex = pageIndex + 1;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		// opType must be read before setupViews, because loadTasks copies it into every generated
		// task.
		if (getArguments() != null) {
	        opType = getArguments().getString("opType");
	    }
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		rootView = inflater.inflate(R.layout.collage_tag_pull_list, container, false);
		ViewUtils.inject(this, rootView);
		setupViews();
        return rootView;
    }
	protected void bindTaskItem(final ViewHolder helper, TaskConvert taskConvert, Task item){
		
		helper.getConvertView();
		// Without a TaskConvert, no view in the row is tagged or wired.
		if (taskConvert != null) {
			final int pos = taskConvert.getPosition();
			// Avatar and nickname carry only the row position as tag, while the action views below
			// carry the TaskConvert.
			ImageView imgView = (ImageView) helper.getView(R.id.task_userhead_imageview);
			if (imgView != null) {
				imgView.setTag(pos);
				imgView.setOnClickListener(new AvatarClickListener(this));
			}
			TextView textView = (TextView) helper.getView(R.id.task_nickname_textview);
			if (textView != null) {
				textView.setTag(pos);
				textView.setOnClickListener(new AvatarClickListener(this));
			}
			Button btnAttention = (Button) helper.getView(R.id.task_attention_btn);
			// The follow button is wired only for tasks not yet followed ("0"). Otherwise its tag
			// and listener are cleared, so a listener set during an earlier bind of the same
			// button does not remain.
			if ("0".equals(item.getTaskHasAttention()) && btnAttention != null) {
				btnAttention.setTag(taskConvert);
				btnAttention.setOnClickListener(new AttentionClickListener(this));
			} else if (btnAttention != null) {
				btnAttention.setTag(null);
				btnAttention.setOnClickListener(null);
			}
			
			ImageView moreImg = (ImageView) helper.getView(R.id.task_info_imgbtn);
			if (moreImg != null) {
				moreImg.setOnClickListener(new ImageClickListener(this));
			}

			TextView nice = (TextView) helper.getView(R.id.task_nice_textview);
			if (nice != null) {
				nice.setTag(taskConvert);
				nice.setOnClickListener(clickListener);
			}
			
			TextView comment = (TextView) helper.getView(R.id.task_comment_textview);
			if (comment != null) {
				comment.setTag(taskConvert);
				comment.setOnClickListener(clickListener);
			}
			
			
			TextView share = (TextView) helper.getView(R.id.task_share_textview);
			if (share != null) {
				share.setTag(taskConvert);
				share.setOnClickListener(clickListener);
			}
			
			Button joinButton = (Button) helper.getView(R.id.task_join_button);
			if (joinButton != null) {
				joinButton.setTag(taskConvert);
				joinButton.setOnClickListener(new JoinTaskClickListener(this));
			}
			
			Button submitButton = (Button) helper.getView(R.id.task_submit_button);
			if (submitButton != null) {
				submitButton.setTag(taskConvert);
				submitButton.setOnClickListener(new JoinTaskClickListener(this));
			}
			Button photoButton = (Button) helper.getView(R.id.task_photo_camera);
			if (photoButton != null) {
				// Unlike the other buttons, the camera button carries the Task itself rather than
				// its TaskConvert.
				photoButton.setTag(item);
				photoButton.setOnClickListener(new PhotoJoinClickListener(this));
			}
		}
	}
	protected void updateVipIcons(ViewHolder helper, Task item){
		UserInfo userInfo = item.getUserInfo();
		if (userInfo != null) {
			String userType = userInfo.getUserType();
			// A badge is shown only when vip is "1": user types "1", "3" and "2" map to the angle,
			// admin and vip icons. Any other vip value hides all three. With the sample data and
			// opType "1", odd rows show the angle icon.
			boolean showVipImg = "1".equals(userInfo.getVip());
			if (showVipImg) {
				if("1".equals(userType)){
					helper.setVisibility(R.id.task_userhead_angle, View.VISIBLE);
				}
				else if("3".equals(userType)){
					helper.setVisibility(R.id.task_userhead_admin, View.VISIBLE);
				}
				else if("2".equals(userType)){
					helper.setVisibility(R.id.task_userhead_vip, View.VISIBLE);
				}
			}
			else{
				helper.setVisibility(R.id.task_userhead_angle, View.GONE);
				helper.setVisibility(R.id.task_userhead_admin, View.GONE);
				helper.setVisibility(R.id.task_userhead_vip, View.GONE);
			}
		}
	}
	/**
	 * Builds a Share from the task's title and id with an empty image and URL, then shows the
	 * share popup anchored at the bottom centre of id_pull_layout. select, listener and
	 * longListener are inherited fields.
	 */
	protected void showShareDialog(Task item){
		Share s = new Share();
		s.setContent(item.getTitle());
		s.setId("" + item.getId());
		s.setImgSrc("");
		s.setUrl("");
		select = new SharePopupWindow(this.getActivity(),
				listener, s, R.layout.share_light);
		select.setLongClickListener(longListener);
		select.showAtLocation((View) this.rootView.findViewById(R.id.id_pull_layout),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	/**
	 * Adds one to the number on the Button stored under "myBtnView" in the message's MessageMap,
	 * so "31" becomes "32". A missing Bundle or map leaves the button unchanged.
	 */
	protected void updateLikeCount(Message msg){
		Bundle data = msg.getData();
		 if (data != null) {
			MessageMap mp = (MessageMap) data.getSerializable("view");
			if (mp != null) {
				Button btn = (Button) mp.getMap().get("myBtnView");
				int value = StringUtils2.parseIntOrZero(btn.getText().toString()) + 1;
				btn.setText(value + "");
			}
		 }
	}
	protected void showIconState(Message msg){
		Bundle data = msg.getData();
		 if (data != null) {
			MessageMap mp = (MessageMap) data.getSerializable("view");
			if (mp != null) {
				// The stored view must be an ImageView here, while the other two handlers expect a
				// Button under the same key.
				ImageView view = (ImageView) mp.getMap().get("myBtnView");
				view.setImageResource(R.drawable.btn_nice);
				view.setVisibility(View.VISIBLE);
			}
		 }
	}
	protected void showFollowedState(Message msg){
		Bundle data = msg.getData();
		 if (data != null) {
			MessageMap mp = (MessageMap) data.getSerializable("view");
			if (mp != null) {
				Button btn = (Button) mp.getMap().get("myBtnView");
				// Marks the follow button as followed through its text and background only; its
				// click listener is left as it was.
				btn.setText("已关注");
				btn.setBackgroundResource(R.drawable.btn_followed);
			}
		 }
	}
}

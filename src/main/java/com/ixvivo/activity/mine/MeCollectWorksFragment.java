/*
 * Shows the signed-in user's collected task executions in a pull-to-refresh list. On creation it
 * first renders JSON cached under "my_collect_works", then asks the server for the "listCollected"
 * page. Each search response is decrypted, cached again, mapped from AsopTaskExecute to
 * TaskExecute and merged into executeList, the list the adapter draws. The flags isFirstLoad,
 * fromCache and isPrepend decide whether a batch replaces, prepends to or appends to the rows. Row
 * buttons lead back to the share, report and like/collect methods here, and processHttpResponse
 * routes each reply by its request tag.
 */
package com.ixvivo.activity.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopFeedback;
import com.obsator.cms6.dbtask.exchange.common.AsopNice;
import com.obsator.cms6.dbtask.exchange.common.AsopTaskExecute;
import com.obsator.cms6.dbtask.exchange.common.AsopUser;
import com.obsator.cms6.dbtask.exchange.common.ConditionNice;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.PullRefreshShareOpFragement;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.activity.async.ExecuteActionTask;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.Share;
import com.ixvivo.bean.TaskExecute;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.dialog2.LoadingProgressDialog;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.CacheManager;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.ShareDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏作品列表
 */

public class MeCollectWorksFragment extends PullRefreshShareOpFragement {

	VideoView videoView;
	ImageView ivImageView;
	ImageView coverImage;
	ListView listView;
	ImageView shareImage;
	ImageView commentImage;
	/**
	 * Text sent with the last add request, kept so it can be resent after an automatic re-login.
	 */
	String content;
	MediaController mediaController;
  
	PopupWindow reportPopup;
	PopupWindow choosePopup;
	
	/**
	 * opType, taskId, contentView and currentUser are saved by callInvokeFunctionByAdd, so the
	 * ADD_FUNCTION_TAG response updates the same row view or replays the call on session expiry.
	 */
	String opType;
	String taskId;
	String extraText;
	View contentView;
	UserInfo currentUser;
	/**
	 * Static, so it is shared by every instance. parseTaskJson overwrites it for each parsed row,
	 * which leaves the collect time of the last row of the latest batch.
	 */
	public static String lastCollectTime = null;
	
	/**
	 * The last condition sent by requestList. parseSearchResponse passes it to
	 * autoLoginForCheckSession when the session has expired.
	 */
	ConditionNice<AsopNice> condition;
	
	public static final int COLLECT_TYPE = 2;
	private LayoutInflater inflater;
	CommonAdapter<TaskExecute> adapter;
	
	/**
	 * Backing list of the adapter. It is changed in place (clear, addAll) so that
	 * notifyDataSetChanged shows the change without a new adapter.
	 */
	List<TaskExecute> executeList = new ArrayList<TaskExecute>();
	
	/**
	 * Request tags. processHttpResponse compares the tag of each reply against them to choose its
	 * handler.
	 */
	private static final String SEND_FEEDBACK_TAG = "sendFeedBack";//举报反馈
	
	private final String ADD_FUNCTION_TAG = "callInvokeFunctionByAdd";
	private final String SEARCH_TAG = "searchTaskList";
	private CacheManager cache;
	private LinearLayout emptyLayout;
	
	/**
	 * pageSize is sent as the row count of each request. pageIndex rises by one for each appended
	 * non-empty batch, e.g. 1 to 2 after the second page is added.
	 */
	int pageSize = 10;
	int pageIndex = 1;
	/**
	 * Read by handleTaskList once the first load is done: true puts a batch at the top, false
	 * appends it at the bottom.
	 */
	boolean isPrepend = false;
	/**
	 * Stays true while only cached rows are shown, so the first server batch replaces them instead
	 * of being added to them. finishLoad clears it after a non-cache load.
	 */
	boolean isFirstLoad = true;
	/**
	 * Set in initView just before the cached JSON is parsed, and reset by finishLoad. While it is
	 * true, parseSearchResponse skips writing the cache and sendFeedback skips the loading dialog.
	 */
	private boolean fromCache = false;
	/**
	 * Passed to every ExecuteActionTask. onDestroy drops its pending messages.
	 */
	private Handler handler = new WorksHandler(this);
	/**
	 * Chooses in finishLoad between building a new adapter (true) and only refreshing the current
	 * one (false).
	 */
	boolean isListReady = true;
	int lastOffset = 0;
	int lastPosition = 0;
	/**
	 * Sent as the lastId of every list condition built by loadTasks.
	 */
	String lastId = "";
	int selectedIndex = -1;
	int playingIndex = -1;
	boolean isLoading = false;
	boolean isLocked = false;
	
	List<TaskExecute> tempList = new ArrayList<TaskExecute>();
	/**
	 * A single listener shared by the avatar and user-name views of all rows. Each view carries
	 * its row's TaskExecute as tag, which is how a click maps to a row.
	 */
	View.OnClickListener avatarClickListener = new UserAvatarClickListener(this);
	/**
	 * Serialized to JSON by sendFeedback as the report body.
	 */
	AsopFeedback feedback = new AsopFeedback();

	private View rootView;
	
	@Override
	@SuppressLint("NewApi")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// setBackground(Drawable) needs API 16, which is why NewApi is suppressed on this method.
		rootView = inflater.inflate(R.layout.pull_to_refresh, container, false);
		rootView.setBackground(getResources().getDrawable(R.color.home_background));
		// The cache is needed before initView, which reads the cached collect list from it.
		this.cache = CacheManager.get(getActivity());
		this.inflater = inflater;
		
		//图片设置
		initBitmap();
		//初始化信息
		initInfo();
		//UI
		initView();
		
		// Runs after initView, so the injection sees the inflated views that the fragment already
		// looked up by id.
		ViewUtils.inject(this,rootView);		
		return rootView;
	}
	
	/**
	 * Only jumps when there are rows; it puts row 0 at the very top, with no offset.
	 */
	public void scrollToTop(){
		if(adapter!=null&&executeList!=null&&executeList.size()>0){
			listView.setSelectionFromTop(0, 0);
		}
	}
	
	/**
	 * Acts only during the first load. After the cached rows are parsed (fromCache true),
	 * isFirstLoad stays true and fromCache is reset, so the later server reply goes through this
	 * path again and replaces them. After a server reply, isFirstLoad becomes false. With a cache
	 * present and isListReady true, setupListView therefore runs twice and builds a new adapter
	 * each time.
	 */
	final void finishLoad(){
		if(isFirstLoad){
			dismissDialog();
			if(fromCache){
				isFirstLoad = true;
				fromCache = false;
			}else{
				fromCache = false;
				isFirstLoad = false;				
			}
			if(isListReady){
				setupListView();
			}else{
				updateList(false);
			}
		}
	}
	
	/**
	 * An empty list hides the pull list and shows emptyLayout. The adapter and the scroll, touch
	 * and refresh listeners are still set, so a later batch has somewhere to go.
	 */
	private void setupListView(){
		if(executeList.size()<=0){
			mPullRefreshListView.setVisibility(View.GONE);	
			emptyLayout.setVisibility(View.VISIBLE);
		}

		// The adapter gets executeList itself, not a copy, so later in-place changes only need
		// notifyDataSetChanged.
		adapter = new WorksAdapter(this,context,executeList,R.layout.task_execute_list_item_title);
		mPullRefreshListView.setAdapter(adapter);
		mPullRefreshListView.setOnScrollListener(new WorksScrollListener(this));
		mPullRefreshListView.setOnTouchListener(new WorksTouchListener(this));
		mPullRefreshListView.setOnRefreshListener(new CollectWorksRefreshListener(this));
		
	}
	
	@Override
	public void refresh() {
		updateList(true);
	}
	
	/**
	 * Does nothing while no adapter exists; that includes not ending the pull-to-refresh
	 * indicator.
	 */
	protected void updateList(boolean needScroll){
		dismissDialog();
		
		if(adapter!=null){
			adapter.notifyDataSetChanged();
			if(needScroll){
				// Posted with a 1 ms delay so the scroll runs on a later pass of the message
				// queue, after the list has handled the data change.
				listView.postDelayed(new CollectWorksScrollRunnable(this), 1);
			}
			mPullRefreshListView.onRefreshComplete();
		}		
	}
	
	private void initView(){
		// The dialog is created first because the cache parse and the first request below show and
		// dismiss it.
		dialog = new LoadingProgressDialog(getActivity(),"正在加载中",R.drawable.frame_ixvivo);
		mPullRefreshListView = (PullToRefreshListView)rootView.findViewById(R.id.id_home_pull_refresh_list);
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.emptyLayout);
		// BOTH allows pulling from the top and from the bottom of the list.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		
		// The inner ListView; scrollToTop and updateList call it directly.
		listView = mPullRefreshListView.getRefreshableView();
		
		initPullFreshListView();
		//从缓存中获取收藏列表
		final String cacheSearchJson = cache.getAsString("my_collect_works");
		if (!TextUtils.isEmpty(cacheSearchJson)) {
			fromCache = true;
			parseTaskJson(cacheSearchJson);
		}
		// The first request is a "down" pull with an empty lastTime.
		loadTasks("down","");

	}
	
	/**
	 * Builds the listCollected condition: the current user's id, item type "taskExecute", pageSize
	 * rows, the pull direction, lastId and lastTime. requestList adds the current row count before
	 * sending.
	 */
	void loadTasks(String pullType,String lastTime){
		ConditionNice<AsopNice> conditionNice = new ConditionNice<AsopNice>();
		AsopNice asopNice = new AsopNice();
		//查找我的收藏列表
		asopNice.setUserId(userInfo.getId());
		asopNice.setType("taskExecute");
		conditionNice.setNum(pageSize);
		conditionNice.setPullType(pullType);
		conditionNice.setLastId(lastId);
		conditionNice.setNice(asopNice);
		conditionNice.setLastTime(lastTime);
		requestList(conditionNice,SEARCH_TAG);
	}
	
	/**
	 * A null or empty batch is ignored here, so the callers must end the loading state for that
	 * case. On the first load the batch replaces all rows. After that it is put at index 0 when
	 * isPrepend is set, or appended otherwise, e.g. 10 shown rows plus 10 new ones give 20 and
	 * move pageIndex from 1 to 2.
	 */
	protected void handleTaskList(List<TaskExecute> list){
		if(list!=null&&list.size()>0){
			
			dismissDialog();
			mPullRefreshListView.onRefreshComplete();
			if(isFirstLoad){
				executeList.clear();
				executeList.addAll(list);
				finishLoad();
			}else{
				if(isPrepend){
					executeList.addAll(0,list);
				}
				if (list != null && list.size() > 0 && !isPrepend) {
					pageIndex++;
					executeList.addAll(list);
				}
				refresh();
			}
		}
	}
	
	
	/**
	 * Does nothing for a null item; otherwise ImageUtil.setVisibilityByType decides which of the
	 * three icons show for the row's user type.
	 */
	void setUserTypeIcons(ImageView ivUser1,ImageView ivUser2,ImageView ivUser3,TaskExecute taskExecute){
		if(taskExecute!=null){
			String userType = taskExecute.getUserType();
			ImageUtil.setVisibilityByType(userType, ivUser1, ivUser2, ivUser3);
		}
	}
	protected void bindUser(AsopUser user, View v) {

	}
	
	/**
	 * Each clickable part of the row gets the row's TaskExecute as its tag, so the listeners read
	 * the row from the clicked view. A view missing from the layout is skipped. The comment
	 * listener also gets the adapter position.
	 */
	protected void bindItemViews(final ViewHolder holder, final TaskExecute item,final int position) {

		if (item != null) {

			// Avatar and user name share avatarClickListener. The other buttons get a new listener
			// instance on every bind.
			final ImageView avatarView = (ImageView) holder.findView(R.id.id_user_avatar);
			if (avatarView != null) {
				avatarView.setTag(item);
				avatarView.setOnClickListener(avatarClickListener);				
			}
			final LinearLayout titleDetailLayout = (LinearLayout)holder.findView(R.id.taskExecute_layout);
			if(titleDetailLayout!=null){
				titleDetailLayout.setTag(item);
				titleDetailLayout.setOnClickListener(new CollectWorksDetailClickListener(this));
			}
			
			final TextView userNameView = (TextView) holder.findView(R.id.id_user_avatar_text);
			if(userNameView!=null){
				userNameView.setTag(item);
				userNameView.setOnClickListener(avatarClickListener);
			}
			final LinearLayout commentLayout = (LinearLayout)holder.findView(R.id.id_btn_comment);
			if(commentLayout!=null){
				commentLayout.setTag(item);
			 	commentLayout.setOnClickListener(new CollectWorksCommentClickListener(this,position));
			}
			final LinearLayout collectLayout = (LinearLayout)holder.findView(R.id.id_btn_collect);
			if(collectLayout!=null){
				collectLayout.setTag(item);
				collectLayout.setOnClickListener(new CollectWorksCollectClickListener(this));
			}
			final LinearLayout niceLayout = (LinearLayout)holder.findView(R.id.id_btn_zan);
			if(niceLayout!=null){
				niceLayout.setTag(item);
				niceLayout.setOnClickListener(new NiceClickListener(this));
			}
			
			final LinearLayout shareLayout = (LinearLayout)holder.findView(R.id.execute_report);
			if(shareLayout != null){
				shareLayout.setTag(item);
				shareLayout.setOnClickListener(new ShareClickListener(this));          
			}
      
		     final LinearLayout workRecomLayout = (LinearLayout)holder.findView(R.id.id_taskexecute_share);
		     if(workRecomLayout != null){
		    	 workRecomLayout.setTag(item);
		    	 workRecomLayout.setOnClickListener(new WorkTagClickListener(this));
		     }
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Shows or hides the text, expand button, image strip and video area according to the item's
	 * mode. The mode is split on "[|]" because a bare "|" is regex alternation. Example: "1|3"
	 * gives {"1","3"}, which shows text, button and video and hides images. A pair in another
	 * order, such as "3|1", matches no branch and leaves visibility as it was. So does an empty
	 * mode.
	 */
	void setModeVisibility(ViewHolder holder,TaskExecute item){
		RelativeLayout videoLayout = (RelativeLayout) holder.findView(R.id.player_layout);
		HorizontalScrollView imgScroll = (HorizontalScrollView) holder.findView(R.id.img_scrollView);
		TextView titleDescText = (TextView) holder.findView(R.id.id_task_title_desc_text);
		TextView showBtn = (TextView) holder.findView(R.id.id_show_hide_btn);
		
		if(!StringUtils2.isEmpty(item.getTaskExecuteMode())){
			String taskExecuteMode = item.getTaskExecuteMode();
			// Any mode longer than one character that does not split into exactly two parts, e.g.
			// "1|2|3", shows all four areas.
			if(taskExecuteMode.length()>1){
				//1|2 文字和图片  1|3 文字和视频  2|3 图片和视频
				String[] copyMode = taskExecuteMode.split("[|]");
				if(copyMode.length==2){
					if("1".equals(copyMode[0])&& "2".equals(copyMode[1])){
						titleDescText.setVisibility(View.VISIBLE);
						showBtn.setVisibility(View.VISIBLE);
						imgScroll.setVisibility(View.VISIBLE);
						videoLayout.setVisibility(View.GONE);
					}
					if("1".equals(copyMode[0])&& "3".equals(copyMode[1])){
						titleDescText.setVisibility(View.VISIBLE);
						showBtn.setVisibility(View.VISIBLE);
						videoLayout.setVisibility(View.VISIBLE);
						imgScroll.setVisibility(View.GONE);
					}
					if("2".equals(copyMode[0])&& "3".equals(copyMode[1])){
						imgScroll.setVisibility(View.VISIBLE);
						videoLayout.setVisibility(View.VISIBLE);
						titleDescText.setVisibility(View.GONE);
						showBtn.setVisibility(View.GONE);
					}		
				}else{//全部
					imgScroll.setVisibility(View.VISIBLE);
					titleDescText.setVisibility(View.VISIBLE);
					videoLayout.setVisibility(View.VISIBLE);
					showBtn.setVisibility(View.VISIBLE);
				}
			}
			// Only the single-character modes reach a match here. A longer mode has already been
			// handled above and equals none of these.
			if("1".equals(taskExecuteMode)){
				titleDescText.setVisibility(View.VISIBLE);	
				showBtn.setVisibility(View.VISIBLE);
				videoLayout.setVisibility(View.GONE);
				imgScroll.setVisibility(View.GONE);
			}else if("3".equals(taskExecuteMode)){
				videoLayout.setVisibility(View.VISIBLE);
				titleDescText.setVisibility(View.GONE);
				imgScroll.setVisibility(View.GONE);
				showBtn.setVisibility(View.GONE);
			}else if("2".equals(taskExecuteMode)){
				imgScroll.setVisibility(View.VISIBLE);
				titleDescText.setVisibility(View.GONE);
				videoLayout.setVisibility(View.GONE);
				showBtn.setVisibility(View.GONE);
				
			}	
		}
	}
	
	
	/**
	 * Both arguments are comma-separated URL lists; String.split never returns null, and "" splits
	 * into one empty entry. Up to nine full-size images load into fixed slots, and each slot's
	 * click listener is bound with a URL tag and its index. Ten or more images match no branch and
	 * nothing loads. Any exception is swallowed, e.g. fewer thumbnail than image URLs stops at the
	 * first missing index, so later slots are loaded but their clicks are not bound.
	 */
	public  void loadImages(String targetImgSrc,String targetImgSrcThumb,ViewHolder holder, TaskExecute item) {//原图地址与缩略图地址
		String[] imgs = targetImgSrc.split(",");
		String[] thumbImgs = targetImgSrcThumb.split(",");
		try {
			if (imgs != null && imgs.length > 0 && (thumbImgs != null && thumbImgs.length > 0)) {
				if (imgs.length == 1) {
					// The first slot's visibility is never set here; only slots 2 and up are made
					// visible.
					holder.loadImageWithLayout(R.id.id_record_imgsrc, imgs[0], bitmapUtils,false,true);
					bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc),thumbImgs[0],0,item);
				}else if(imgs.length ==2){
					holder.loadImageWithLayout(R.id.id_record_imgsrc, imgs[0], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc2,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc2, imgs[1], bitmapUtils,false,true);
					bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc),thumbImgs[0],0,item);
					bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc2),thumbImgs[1],1,item);
				}else if(imgs.length ==3){
					holder.loadImageWithLayout(R.id.id_record_imgsrc, imgs[0], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc2,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc2, imgs[1], bitmapUtils,false,true);
          	holder.setVisibility(R.id.id_record_imgsrc3,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc3, imgs[2], bitmapUtils,false,true);
					
			    bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc),thumbImgs[0],0,item);
			    bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc2),thumbImgs[1],1,item);
			    bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc3),thumbImgs[2],2,item);
				}else if(imgs.length ==4){
					holder.loadImageWithLayout(R.id.id_record_imgsrc, imgs[0], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc2,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc2, imgs[1], bitmapUtils,false,true);
          	holder.setVisibility(R.id.id_record_imgsrc3,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc3, imgs[2], bitmapUtils,false,true);
					holder.setVisibility(R.id.id_record_imgsrc4,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc4, imgs[3], bitmapUtils,false,true);
					
            bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc),thumbImgs[0],0,item);
			      bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc2),thumbImgs[1],1,item);
			      bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc3),thumbImgs[2],2,item);
			      bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc4),imgs[3],3,item);
				}else if(imgs.length ==5){
					holder.loadImageWithLayout(R.id.id_record_imgsrc, imgs[0], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc2,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc2, imgs[1], bitmapUtils,false,true);
          holder.setVisibility(R.id.id_record_imgsrc3,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc3, imgs[2], bitmapUtils,false,true);
					holder.setVisibility(R.id.id_record_imgsrc4,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc4, imgs[3], bitmapUtils,false,true);
					holder.setVisibility(R.id.id_record_imgsrc5,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc5, imgs[4], bitmapUtils,false,true);
	
					bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc),thumbImgs[0],0,item);
				      bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc2),thumbImgs[1],1,item);
				      bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc3),thumbImgs[2],2,item);
				      bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc4),imgs[3],3,item);
				      bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc5),thumbImgs[4],4,item);

				}else if(imgs.length ==6){
					holder.loadImageWithLayout(R.id.id_record_imgsrc, imgs[0], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc2,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc2, imgs[1], bitmapUtils,false,true);
          holder.setVisibility(R.id.id_record_imgsrc3,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc3, imgs[2], bitmapUtils,false,true);
					holder.setVisibility(R.id.id_record_imgsrc4,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc4, imgs[3], bitmapUtils,false,true);
					holder.setVisibility(R.id.id_record_imgsrc5,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc5, imgs[4], bitmapUtils,false,true);
					holder.setVisibility(R.id.id_record_imgsrc6,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc6, imgs[5], bitmapUtils,false,true);
	
					bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc),thumbImgs[0],0,item);
				      bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc2),thumbImgs[1],1,item);
				      bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc3),thumbImgs[2],2,item);
				      bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc4),imgs[3],3,item);
				      bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc5),thumbImgs[4],4,item);
				      bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc6),thumbImgs[5],5,item);

				}else if(imgs.length ==7){		
					holder.loadImageWithLayout(R.id.id_record_imgsrc, imgs[0], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc2,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc2, imgs[1], bitmapUtils,false,true);
          holder.setVisibility(R.id.id_record_imgsrc3,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc3, imgs[2], bitmapUtils,false,true);
					holder.setVisibility(R.id.id_record_imgsrc4,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc4, imgs[3], bitmapUtils,false,true);
					holder.setVisibility(R.id.id_record_imgsrc5,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc5, imgs[4], bitmapUtils,false,true);
					holder.setVisibility(R.id.id_record_imgsrc6,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc6, imgs[5], bitmapUtils,false,true); 
					holder.setVisibility(R.id.id_record_imgsrc7,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc7, imgs[6], bitmapUtils,false,true);
	
					bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc),thumbImgs[0],0,item);
				      bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc2),thumbImgs[1],1,item);
				      bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc3),thumbImgs[2],2,item);
				      bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc4),imgs[3],3,item);
				      bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc5),thumbImgs[4],4,item);
				      bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc6),thumbImgs[5],5,item);
				      bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc7),thumbImgs[6],6,item);

				}else if(imgs.length ==8){		
					holder.loadImageWithLayout(R.id.id_record_imgsrc, imgs[0], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc2,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc2, imgs[1], bitmapUtils,false,true);
          holder.setVisibility(R.id.id_record_imgsrc3,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc3, imgs[2], bitmapUtils,false,true);
					holder.setVisibility(R.id.id_record_imgsrc4,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc4, imgs[3], bitmapUtils,false,true);
					holder.setVisibility(R.id.id_record_imgsrc5,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc5, imgs[4], bitmapUtils,false,true);
					holder.setVisibility(R.id.id_record_imgsrc6,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc6, imgs[5], bitmapUtils,false,true);
					holder.setVisibility(R.id.id_record_imgsrc7,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc7, imgs[6], bitmapUtils,false,true);
					holder.setVisibility(R.id.id_record_imgsrc8,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc8, imgs[7], bitmapUtils,false,true);
	
					bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc),thumbImgs[0],0,item);
				      bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc2),thumbImgs[1],1,item);
				      bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc3),thumbImgs[2],2,item);
				      bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc4),imgs[3],3,item);
				      bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc5),thumbImgs[4],4,item);
				      bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc6),thumbImgs[5],5,item);
				      bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc7),thumbImgs[6],6,item);
				      bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc8),thumbImgs[7],7,item);


				}else if(imgs.length ==9){
					holder.loadImageWithLayout(R.id.id_record_imgsrc, imgs[0], bitmapUtils, false, true);
					holder.setVisibility(R.id.id_record_imgsrc2,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc2, imgs[1], bitmapUtils,false,true);
          holder.setVisibility(R.id.id_record_imgsrc3,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc3, imgs[2], bitmapUtils,false,true);
					holder.setVisibility(R.id.id_record_imgsrc4,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc4, imgs[3], bitmapUtils,false,true);
					holder.setVisibility(R.id.id_record_imgsrc5,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc5, imgs[4], bitmapUtils,false,true);
					holder.setVisibility(R.id.id_record_imgsrc6,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc6, imgs[5], bitmapUtils,false,true);
					holder.setVisibility(R.id.id_record_imgsrc7,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc7, imgs[6], bitmapUtils,false,true);
					holder.setVisibility(R.id.id_record_imgsrc8,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc8, imgs[7], bitmapUtils,false,true);
					holder.setVisibility(R.id.id_record_imgsrc9,View.VISIBLE);
					holder.loadImageWithLayout(R.id.id_record_imgsrc9, imgs[8], bitmapUtils,false,true);
	
					bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc),thumbImgs[0],0,item);
				      bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc2),thumbImgs[1],1,item);
				      bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc3),thumbImgs[2],2,item);
				      bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc4),imgs[3],3,item);
				      bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc5),thumbImgs[4],4,item);
				      bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc6),thumbImgs[5],5,item);
				      bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc7),thumbImgs[6],6,item);
				      bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc8),thumbImgs[7],7,item);
				      bindImageClick((ImageView)holder.findView(R.id.id_record_imgsrc9),thumbImgs[8],8,item);
		
				}
			}
		} catch (Exception e) {}
		
	}
	
	/**
	 * The URL is kept as the view's tag, and the listener gets the image index and the row item.
	 */
	private void bindImageClick(ImageView img,final String imgurl,int position,TaskExecute item){
		
		img.setTag(imgurl);
		if (img != null) {
			img.setOnClickListener(new ImageClickListener(this,position,item));
		}
	}

	/**
	 * Builds a share of type "1" with shareType "2". The title is the execute title followed by
	 * the task title between "#" marks, e.g. "Run" and "Day1" give "Run#Day1#". The image is the
	 * first entry of the comma-separated imgUrl, and the link is built with an empty task id. The
	 * window is dimmed to alpha 0.5 before the dialog opens at the bottom of the layout.
	 */
	private void shareTask(TaskExecute item){
		
		Share share = new Share();
		share.setType("1");
		share.setShareType("2");
		share.setTitle(item.getTitle()+"#"+item.getTaskTitle()+"#");
		share.setContent(item.getContent());
		share.setId(""+item.getId());
		String imgSource = item.getImgUrl();
		String[] temp = null;
		if(!StringUtils2.isEmpty(imgSource)){
			temp = imgSource.split(",");
		}
		if(temp!=null&&temp.length>0){
			share.setImgSrc(temp[0]);
		}
		
		// Falls back to the application context when no context is set, because App.getVersionName
		// on the next line needs one.
		context = (context==null)?getActivity().getApplicationContext():context;
		// The version name is stored in the static ImageUtil.appVersion, so it is looked up only
		// while that field is empty.
		ImageUtil.appVersion = StringUtils2.isEmpty(ImageUtil.appVersion)?App.getVersionName(context):ImageUtil.appVersion;
		share.setUrl(ImageUtil.buildShareLink("", ImageUtil.appVersion, item.getId()));
		backgroundAlpha(0.5f);
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		select = new ShareDialog(getActivity(), listener,share,R.layout.friend_share_dialog);
		select.setLongClickListener(longListener);
		select.setOnDismissListener(new poponDismissListener());
		select.showAtLocation((View) rootView.findViewById(R.id.id_pull_layout),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	/**
	 * 任务参与纯页面分享的方法
	 * 
	 * @param item
	 */
	final void shareTaskWithText(TaskExecute item){
		
		// Unlike shareTask, this share uses type "2"/shareType "1", the first of the small image
		// URLs, a caption built from the nickname and task title, and the task id in the link.
		Share share = new Share();
		share.setType("2");
		share.setShareType("1");
		share.setTitle(item.getTitle());
		
		//用户名+参与任务+任务标题+天天向上邀你High
		String content = item.getUserNickName()+" 参与任务“"+item.getTaskTitle()+"”！天天向上邀你High！";
		
		share.setContent(content);
		share.setId(""+item.getId());
		String imgSource = item.getSmallImgUrls();
		if(!StringUtils2.isEmpty(imgSource)){
			share.setImgSrc(imgSource.split(",")[0]);
		}
		
		ImageUtil.appVersion = StringUtils2.isEmpty(ImageUtil.appVersion)?App.getVersionName(context):ImageUtil.appVersion;
		share.setUrl(ImageUtil.buildShareLink(item.getTaskId(), ImageUtil.appVersion, item.getId()));
		backgroundAlpha(0.5f);
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		select = new ShareDialog(getActivity(), listener,share,R.layout.friend_share_dialog);
		select.setLongClickListener(longListener);
		select.setOnDismissListener(new poponDismissListener());
		select.showAtLocation((View) rootView.findViewById(R.id.id_pull_layout),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	
		
	}

	/**
	 * Each reply's "error" field is read as text; a missing key becomes "" and so fails the "0"
	 * success test. For the feedback and add replies, code 1000 goes to autoLoginForCheckSession.
	 * Only the add reply passes the saved parameters for a replay. "addShare" replies only show a
	 * toast.
	 */
	@Override
	protected void processHttpResponse(ResponseInfo<String> responseInfo, String tag) {
		if(SEARCH_TAG.equals(tag)){
			parseSearchResponse(responseInfo);
		}else if(SEND_FEEDBACK_TAG.equals(tag)){
			Map<String, Object> map = JSON.parseObject(responseInfo.result);
			String error;
			if(map.containsKey("error")){
				error = map.get("error").toString();
			}else{
				error = "";
			}
			if(!StringUtils2.isEmpty(error)&&"0".equals(error)){
				dismissDialog();
				// The toast says the report succeeded.
				toastForTip("举报成功！");
			}else if(1000 == StringUtils2.parseIntOrZero(error)){
				// The dialog is not dismissed in this branch, and the empty map means nothing is
				// replayed after login.
				autoLoginForCheckSession(new HashMap<String, Object>());
			}else{
				dismissDialog();
			}
		}else if(ADD_FUNCTION_TAG.equals(tag)){
			Map<String, Object> map = JSON.parseObject(responseInfo.result);
			String error;
			if(map.containsKey("error")){
				error = map.get("error").toString();
			}else{
				error = "";
			}
			if(!StringUtils2.isEmpty(error)&&"0".equals(error)){
				// Uses the view and ids saved by callInvokeFunctionByAdd, since the reply itself
				// carries none of them.
				updateOpState(contentView, opType, taskId, "add");
			}else if("501".equals(error)){
				// 501 is shown as a repeated-operation toast, and the row is left unchanged.
				toastForTip("重复操作");
			}else if(1000 == StringUtils2.parseIntOrZero(error)){
				//会话失效，保存参数后自动登录
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("opType", opType);
				params.put("taskId", taskId);
				params.put("content", content);
				params.put("v", contentView);
				params.put("uInfo", currentUser);
				params.put("type", "add");
				autoLoginForCheckSession(params);
			}else{
				toastForTip(getResources().getString(R.string.code500));
			}
			dismissDialog();
		}else if("addShare".equals(tag)){
			Map<String, Object> map = JSON.parseObject(responseInfo.result);
			String error;
			if(map.containsKey("error")){
				error = map.get("error").toString();
			}else{
				error = "";
			}
			if(!StringUtils2.isEmpty(error)&&"0".equals(error)){
				toast("分享成功！");
			}else{
				toast("分享失败！");
			}
		}
	}
	
	/**
	 * On error "0", the "content" field is decrypted, written to the cache and parsed. Empty
	 * content does nothing further, so a first load does not finish on that path. Code 1000
	 * retries the search after login with the saved condition. Any other error on the first load
	 * calls finishLoad, so the dialog closes and whatever rows exist, possibly cached ones, are
	 * shown.
	 */
	private void parseSearchResponse(ResponseInfo<String> responseInfo){
		Map<String, Object> map = JSON.parseObject(responseInfo.result);
		String error;
		if(map.containsKey("error")){
			error = map.get("error").toString();
		}else{
			error = "";
		}
		if(!StringUtils2.isEmpty(error)&&"0".equals(error)){
			String encrypted;
			if(map.containsKey("content")){
				encrypted = map.get("content").toString();
			}else{
				encrypted = "";
			}
			if(!StringUtils2.isEmpty(encrypted)){
				// Called right before each decrypt.
				setCryptPassword();
				String json = CryptUtils.decrypt(encrypted);
				// fromCache is set only while the cached rows are parsed, so every list that comes
				// from the server is written to the cache.
				if(!fromCache){
					//缓存7天
					cache.put("my_collect_works", json, 604800);
				}
				parseTaskJson(json);
			}
		}else if(1000 == StringUtils2.parseIntOrZero(error)){
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("condition", condition);
			params.put("type", "search");
			autoLoginForCheckSession(params);
		}else if(isFirstLoad){
			finishLoad();
		}
	}
	
	/**
	 * Maps each AsopTaskExecute onto a new TaskExecute with BeanUtils.copyProperties and then sets
	 * the id explicitly. A "?t=" plus the current milliseconds is added to imgUrl, so each parse
	 * gives a different string. The suffix goes after the whole string, so for "a.jpg,b.jpg" only
	 * the last URL carries it. An empty result finishes the first load or refreshes the list. A
	 * parse error finishes only a first load.
	 */
	private void parseTaskJson(String json){
		try {
			List<AsopTaskExecute> list = JSON.parseArray(json, AsopTaskExecute.class);
			List<TaskExecute> taskList = new ArrayList<TaskExecute>();
			if(list!=null&&list.size()>0){
				for(AsopTaskExecute asopExecute : list){
					lastCollectTime = asopExecute.getCollectTime();
					TaskExecute taskExecute = new TaskExecute();
					BeanUtils.copyProperties(asopExecute, taskExecute);
					if(!StringUtils2.isEmpty(asopExecute.getImgUrl())){
						taskExecute.setImgUrl(asopExecute.getImgUrl()+"?t="+System.currentTimeMillis());
					}
					taskExecute.setId(asopExecute.getId());
					taskList.add(taskExecute);
				}
				handleTaskList(taskList);
			}else if(isFirstLoad){
				finishLoad();
			}else{
				updateList(false);
			}
		} catch (Exception e) {
			if(isFirstLoad){
				finishLoad();
			}
		}
	}
	
	/**
	 * Opens the report dialog at 90% of the screen width, e.g. 972 px on a 1080 px screen, placed
	 * y60 above the bottom edge. Each of the four reason rows gets its own listener. The window is
	 * dimmed first, and PopupDismissListener is attached for the dismiss.
	 */
	public void showReportPopup(Context context, View parent){
		View popupView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.report_dialog, null, false);
		popupView.setBackgroundResource(R.drawable.rounded_corners_view);
		setBackgroundAlpha(0.5f);
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		int width = (int) (metrics.widthPixels * 0.9);
		reportPopup = new PopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		reportPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));
		((RelativeLayout) popupView.findViewById(R.id.report_detail)).setOnClickListener(new PlagiarismReasonListener(this));
		((RelativeLayout) popupView.findViewById(R.id.picture_illegitmacy)).setOnClickListener(new SpamReasonListener(this));
		((RelativeLayout) popupView.findViewById(R.id.detail_illegitmacy)).setOnClickListener(new IllegalReasonListener(this));
		((RelativeLayout) popupView.findViewById(R.id.report_else)).setOnClickListener(new OtherReasonListener(this));
		reportPopup.setFocusable(true);
		// This second setBackgroundDrawable call replaces the rounded background set above.
		reportPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.touming));
		reportPopup.setOutsideTouchable(true);
		reportPopup.setOnDismissListener(new PopupDismissListener(this));
		reportPopup.showAtLocation(parent, Gravity.BOTTOM, 0, (int) getResources().getDimension(R.dimen.y60));
	}
	
	/**
	 * Same size and dimming as the report popup, but placed y5 above the bottom. Only the cancel
	 * row gets a listener.
	 */
	public void showChoosePopup(Context context, View parent){
		View popupView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.choose_pe_or_pic_cancel, null, false);
		popupView.setBackgroundResource(R.drawable.rounded_corners_view);
		setBackgroundAlpha(0.5f);
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		int width = (int) (metrics.widthPixels * 0.9);
		choosePopup = new PopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		choosePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.rounded_corners_pop));
		((RelativeLayout) popupView.findViewById(R.id.cancel_id)).setOnClickListener(new DismissCancelClickListener(this));
		choosePopup.showAtLocation(parent, Gravity.BOTTOM, 0, (int) getResources().getDimension(R.dimen.y5));
	}
	
	/**
	 * Runs only when ImageUtil.isRecentAction(2000L) returns false and a feedback object exists.
	 * The reply comes back under SEND_FEEDBACK_TAG.
	 */
	final void sendFeedback(){
		if(!ImageUtil.isRecentAction(2000L) && feedback != null){
			String feedbackJson = JSON.toJSONString(feedback);
			HttpRequestBean bean = new HttpRequestBean();
			bean.setMethod("feedBack");
			bean.setHttpUrl(ApiUrls.feedbackUrl);
			bean.setCondition(feedbackJson);
			bean.setConditionName("feedBackInfo");
			httpRequest(bean, SEND_FEEDBACK_TAG);
			// fromCache is set only while the cached rows are parsed, so the loading dialog shows.
			if(!fromCache){
				showDialog();
			}
		}
	}
	
	/**
	 * Handles failures for every tag alike. It does not end the pull-to-refresh indicator.
	 */
	@Override
	protected void processOnFailure(HttpException error, String msg, String tag) {
		toast("加载失败");
		dismissDialog();
	}
	
	@Override
	public void processCallBackResult(View view, String opType, String taskId, String action, AsopTaskExecute execute) {
		
	}
	
	/**
	 * For opType "2", the view must be a LinearLayout with the icon at child 0 and a "赞(N)"
	 * counter at child 1. For example, "赞(12)" gives 12 from the text between the two-character
	 * prefix and the last character. Add makes it 13; remove makes it 11, and remove never goes
	 * below 0. For opType "3", the count comes from the view's TaskExecute tag. Both branches
	 * update executeList and start an ExecuteActionTask with the new count. A null view or another
	 * opType does nothing.
	 */
	public void updateOpState(View view, String opType, String taskId, String action){
		App application = (App) getActivity().getApplication();
		if(view != null){
			if("2".equals(opType)){
				LinearLayout layout = (LinearLayout) view;
				TextView countText = (TextView) layout.getChildAt(1);
				ImageView icon = (ImageView) layout.getChildAt(0);
				String text = countText.getText().toString();
				int count;
				if(!StringUtils2.isEmpty(text) && text.length() > 2){
					// Text of three characters or fewer skips the parse and counts as 0.
					count = StringUtils2.parseIntOrZero(text.substring("赞(".length(), text.length() - 1));
				}else{
					count = 0;
				}
				if("add".equals(action)){
					toastForTip("赞成功！");
					count++;
					icon.setImageResource(R.drawable.ic_heart_after);
				}else if("remove".equals(action)){
					toastForTip("取消赞！");
					if(count < 1){
						count = 0;
					}else{
						count--;
					}
					if(count < 1){
						count = 0;
					}
					icon.setImageResource(R.drawable.ic_heart_before);
				}
				countText.setText("赞(" + count + ")");
				updateExecuteState(taskId, action, "2");
				new ExecuteActionTask(handler, context, application, userInfo, opType, taskId, count, action).execute();
			}else if("3".equals(opType)){
				ImageView icon = (ImageView) ((LinearLayout) view).getChildAt(0);
				TaskExecute tagExecute = (TaskExecute) view.getTag();
				int markSize = tagExecute.getMarkSize();
				if("add".equals(action)){
					toastForTip("收藏成功！");
					markSize++;
					icon.setImageResource(R.drawable.ic_mark_after);
					tagExecute.setIsCollected("1");
				}else if("remove".equals(action)){
					toastForTip("取消收藏！");
					// Clamps at zero, e.g. markSize 0 gives -1, which becomes 0.
					int decreased = markSize - 1;
					markSize = decreased < 1 ? 0 : decreased;
					icon.setImageResource(R.drawable.ic_mark_before);
					tagExecute.setIsCollected("0");
				}
				updateExecuteState(taskId, action, "3");
				tagExecute.setMarkSize(markSize);
				new ExecuteActionTask(handler, context, application, userInfo, opType, taskId, markSize, action).execute();
			}
		}
	}
	
	/**
	 * Updates the first row whose id matches and stops there. Unlike updateOpState, it does not
	 * clamp, so a remove on a count of 0 stores -1. Any opType other than "2" or "3" matches
	 * nothing.
	 */
	private void updateExecuteState(String executeId, String action, String opType){
		if(!StringUtils2.isEmpty(executeId) && executeList != null && executeList.size() > 0){
			for(TaskExecute execute : executeList){
				if("2".equals(opType)){
					if(executeId.equals(execute.getId())){
						int niceSize = execute.getNiceSize();
						if("remove".equals(action)){
							execute.setIsNiced("0");
							niceSize--;
						}else{
							execute.setIsNiced("1");
							niceSize++;
						}
						execute.setNiceSize(niceSize);
						return;
					}
				}else if("3".equals(opType) && executeId.equals(execute.getId())){
					int markSize = execute.getMarkSize();
					if("remove".equals(action)){
						execute.setIsCollected("0");
						markSize--;
					}else{
						execute.setIsCollected("1");
						markSize++;
					}
					execute.setMarkSize(markSize);
					return;
				}
			}
		}
	}
	
	/**
	 * The arguments are saved before the login check, so both the reply handler and a
	 * session-expiry replay can use them. A user who is not logged in is sent to LoginActivity and
	 * no request is made.
	 */
	@Override
	protected void callInvokeFunctionByAdd(String opType, String taskId, String content, View view, UserInfo user) {
		this.opType = opType;
		this.taskId = taskId;
		this.content = content;
		this.contentView = view;
		this.currentUser = user;
		if(user != null && user.isLogin()){
			HttpRequestBean bean = new HttpRequestBean();
			bean.setCondition(content);
			bean.setConditionName("content");
			bean.setHttpUrl(ApiConfig.TASK_EXECUTE_PATH);
			bean.setMethod("function");
			Map<String, String> params = new HashMap<String, String>();
			params.put("opType", opType);
			params.put("taskExecuteId", taskId);
			params.put("userId", user.getId());
			// The opType, taskExecuteId and userId values go in the request body rather than the
			// query string.
			bean.setBodyParams(true);
			bean.setParamMap(params);
			httpRequest(bean, ADD_FUNCTION_TAG);
			showDialog();
		}else{
			jump2Page(LoginActivity.class);
		}
	}
	
	/**
	 * Sends the removal directly with xUtils HttpUtils instead of httpRequest. The reply goes to
	 * NiceRequestCallback, not to processHttpResponse. The method parameter and body fields are
	 * added only for opType "2" or "3". Any exception is swallowed, and the dialog is dismissed in
	 * finally.
	 */
	@Override
	protected void callInvokeFunctionByRemove(String opType, String taskId, View view, UserInfo user) {
		try {
			if(user == null || !user.isLogin()){
				jump2Page(LoginActivity.class);
				return;
			}
			RequestParams params = new RequestParams();
			if("2".equals(opType) || "3".equals(opType)){
				params.addQueryStringParameter("method", "removeNice");
				params.addBodyParameter("opType", opType);
				params.addBodyParameter("taskExecuteId", taskId);
				params.addBodyParameter("userId", user.getId());
			}
			HttpUtils http = new HttpUtils();
			if(isLogin()){
				// The token is added only while isLogin() is true.
				params.addBodyParameter("token", userInfo.getToken());
			}
			showDialog();
			params.addBodyParameter("ver", "2.3.0");
			http.send(HttpRequest.HttpMethod.POST, ApiConfig.TASK_EXECUTE_PATH, params,
					new NiceRequestCallback(this, view, opType, taskId, user));
		} catch (Exception e) {
			// 请求异常时仅关闭加载框
		} finally {
			dismissDialog();
		}
	}
	
	/**
	 * The view must be a Button. Remove shows the follow label with the default shape and stores
	 * "0". Add shows the followed label and stores "1". Any other action changes nothing.
	 */
	public void updateAttentionButton(View view, String opType, String action, String userId){
		Button button = (Button) view;
		if("remove".equals(action)){
			button.setText("关注");
			button.setBackgroundResource(R.drawable.shape_code_default);
			updateAttention(userId, "0");
		}else if("add".equals(action)){
			button.setText("已关注");
			button.setBackgroundResource(R.drawable.shape_code_undefault);
			updateAttention(userId, "1");
		}
	}
	
	/**
	 * Sets totalContentNum to the current row count, e.g. 20 after two pages. It keeps the
	 * condition for a retry after login and always sends under SEARCH_TAG with login required.
	 */
	private void requestList(ConditionNice<AsopNice> condition, String tag){
		condition.setTotalContentNum(executeList.size());
		this.condition = condition;
		String conditionJson = JSON.toJSONString(condition);
		HttpRequestBean bean = new HttpRequestBean();
		bean.setHttpUrl(ApiConfig.TASK_EXECUTE_PATH);
		bean.setMethod("listCollected");
		bean.setCondition(conditionJson);
		bean.setConditionName("condition");
		bean.setLogin(true);
		httpRequest(bean, SEARCH_TAG);
		showDialog();
	}
	
	/**
	 * Sets the follow state on the first row whose getId() equals userId, then stops.
	 */
	private void updateAttention(String userId, String state){
		if(!StringUtils2.isEmpty(state) && executeList != null && executeList.size() > 0){
			for(TaskExecute execute : executeList){
				if(userId.equals(execute.getId())){
					execute.setIsAttention(state);
					return;
				}
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes all pending callbacks and messages, so nothing queued on the handler runs after
		// the fragment is destroyed.
		handler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * 图片加载回调，设置渐现加载
	 * */
	public class ImageLoadCallback extends DefaultBitmapLoadCallBack<View> {

		/**
		 * Stored by the constructor; not read inside this class.
		 */
		private final ImageTag imageTag;

		/**
		 * The container is cast to ImageView, so this callback may only be used for ImageView
		 * targets; any other view throws ClassCastException.
		 */
		@Override
		public void onLoadCompleted(View container, String uri, Bitmap bitmap,
				BitmapDisplayConfig config, BitmapLoadFrom from) {
			onImageLoaded((ImageView) container, uri, bitmap, config, from);
		}

		public ImageLoadCallback(ImageTag imageTag) {
			this.imageTag = imageTag;
		}

		/**
		 * Hands the bitmap to the outer fragment's fadeInDisplay. The URL, config and source
		 * arguments are not used.
		 */
		public void onImageLoaded(ImageView imageView, String imageUrl,
				Bitmap bitmap, BitmapDisplayConfig config,
				BitmapLoadFrom loadedFrom) {
			MeCollectWorksFragment.this.fadeInDisplay(imageView,bitmap);
		}
		
	}
	
	/**
	 * Declares no fields or methods.
	 */
	public class ImageTag{
	}
	
}

/*
 * Shows the current user's enrolled tasks in a pull-to-refresh list, filtered by a paid status
 * taken from the "type" argument. onCreate sends the first "listEnrolled" request with pullType
 * "down". processHttpResponse decrypts and parses the reply and passes the tasks to showTasks, or
 * an empty list on any error. showTasks either replaces the list and binds a new TaskAdapter or
 * appends to it, then installs the pull listeners. Pulling down sets isFirstLoad so the next reply
 * replaces the rows, and pulling up asks for the tasks after the last row's enrollTime; the
 * adapter reads taskList directly.
 */
package com.ixvivo.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.ConditionTask;
import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragement;
import com.ixvivo.activity.base.PullRefreshFragement;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DateUtil;
import com.ixvivo.util.DensityUtils;
import com.ixvivo.util.StringUtils;
import com.ixvivo.util.StringUtils2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MyTaskFragment extends PullRefreshFragement{

    private View rootView;
    @ViewInject(R.id. emptyLayout)
    LinearLayout emptyLayout;
    /**
     * Null until the first reply arrives. After that it is replaced on a first load or after a
     * pull down, and appended to otherwise; the adapter and the pull-up handler both read it.
     */
    List<AsopTaskExt> taskList;
    private TaskAdapter adapter;
    /**
     * True makes the next showTasks call build a fresh taskList and adapter; showTasks clears it
     * and a pull down sets it again.
     */
    boolean isFirstLoad = true;
    Activity activity;
    /**
     * Used only to pick the scroll position after an append; the page size sent to the server is
     * the literal 10 in contentNum.
     */
    protected int pageSize = 10;
    ConditionTask conditionTask;
    String statusText;
    int firstVisiblePosition;
    /**
     * Read from the arguments in onCreate and mapped to paidStatus by setPaidStatus.
     */
    int type;
    /**
     * TYPE_ALL and TYPE_DEFAULT share the value 1, so both select paid status "1".
     */
    public static final int TYPE_ALL = 1;
    public static final int TYPE_PAID = 2;
    public static final int TYPE_DEFAULT = 1;
    /**
     * Sent as "paidStaus" in every request; stays null when type is outside 0 to 3.
     */
    private String paidStatus;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are injected and the list set up here, after onCreate has already sent the
        // first request; showTasks needs the mPullRefreshListView and mListView set by initView.
        rootView = inflater.inflate(R.layout.pull_to_refresh, container, false);
        initInfo();
        initLoginCheck();
        ViewUtils.inject(this, rootView); // 注入view和事件
        initView();
        initBitmap();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initInfo();
        initLoginCheck();
        // Requires the arguments set by newInstance; without them getArguments() returns null.
        type = getArguments().getInt("type");
        setPaidStatus(type);
        loadData();
    }

    /**
     * Types 0 to 3 map to "" or the same digit as text; any other value matches no case and leaves
     * paidStatus as it was.
     */
    private void setPaidStatus(int type) {
        switch (type) {
            case 0:
                paidStatus = "";
                break;
            case 1:
                paidStatus = "1";
                break;
            case 2:
                paidStatus = "2";
                break;
            case 3:
                paidStatus = "3";
                break;
        }
    }

    /**
     * Stores type under "type" in the arguments, where onCreate reads it back, including after the
     * fragment is recreated.
     */
    public static final MyTaskFragment newInstance(int type) {
        MyTaskFragment f = new MyTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        f.setArguments(bundle);
        return f;
    }

    private void initView() {
        activity = getActivity();
        mPullRefreshListView = (PullToRefreshListView) rootView
                .findViewById(R.id.id_home_pull_refresh_list);
        // BOTH enables pull down, which reloads from the start, and pull up, which fetches the
        // next page.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.setBackgroundColor(getResources().getColor(
                R.color.home_background));
        mListView = mPullRefreshListView.getRefreshableView();
        mListView.setDivider(getResources().getDrawable(R.color.detail_view));
        // A 0.5 dp divider converted to pixels for the screen density.
        mListView.setDividerHeight(DensityUtils.dp2px(context, 0.5f));
        initPullFreshListView();
        isFirstLoad = true;
    }

    private void loadData() {
            // A "down" pull with no enrollTime asks for the newest tasks; isFirstLoad is still
            // true, so the reply replaces the list.
            requestTasks("down", null);
    }

    /**
     * enrollTime is the cursor for "up" requests and is null for the first page and for down
     * pulls. The TreeMap keeps the keys sorted, so the JSON condition has a stable key order.
     */
    final void requestTasks(String pullType, String enrollTime) {
        TreeMap<String, Object> paramsMap = new TreeMap<>();
        paramsMap.put("pullType", pullType);
        paramsMap.put("contentNum", 10);
        paramsMap.put("enrollTime", enrollTime);
        paramsMap.put("userId", userInfo.getId());
        paramsMap.put("paidStaus", paidStatus);
        sendRequest(paramsMap);

    }

    private void sendRequest(TreeMap<String, Object> paramsMap) {
        // The parameters travel as one JSON string in the "condition" field of a login-required
        // "listEnrolled" call. The reply arrives in processHttpResponse or processOnFailure, and
        // both close the dialog opened here.
        String jsonStr = JSON.toJSONString(paramsMap);
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean.setHttpUrl(ApiConfig.TASK_PATH);
        httpRequestBean.setMethod("listEnrolled");
        httpRequestBean.setCondition(jsonStr);
        httpRequestBean.setConditionName("condition");
        httpRequestBean.setLogin(true);
        this.httpRequest(httpRequestBean, null);
        showDialog();
    }

    /**
     * Called with a non-null list, which is empty on any error. The first call, and the first
     * after a pull down, replaces the list and binds a new adapter; later calls append and notify.
     */
    protected void showTasks(List<AsopTaskExt> list) {
        if (isFirstLoad) {
            // A new list and adapter drop every earlier row, which is how a pull down replaces the
            // old data.
            taskList = new ArrayList<>();
            taskList.addAll(list);
            adapter = new TaskAdapter();
            mPullRefreshListView.setAdapter(adapter);
         isFirstLoad = false;
        } else {
            taskList.addAll(list);
            adapter.notifyDataSetChanged();

        isFirstLoad = false;

        // Only on appends: the selection change is posted with a 1 ms delay, so it runs after the
        // current message.
        mListView.postDelayed(new Runnable() {
                private int position;


            @Override
            public void run() {
                //判断刷新后所在的位置
                if (taskList.size() <= pageSize) {
                    position = 0;
                } else {
                    // With 10 rows or fewer the list goes to the top. Otherwise size - (size -
                    // (pageSize - 2)) reduces to pageSize - 2, so with pageSize 10 it selects row
                    // 8 whatever the size: for 20 rows, 20 - (20 - 8) = 8.
                    position = taskList.size() -(taskList.size() - (pageSize - 2));
                }
                mListView.setSelection(position);
            }
        }, 1);
        }

        // Ends the pull animation for replaces and appends alike, including the empty lists sent
        // for error replies.
        mPullRefreshListView.onRefreshComplete();

        // An empty result, including an error reply on the first load, attaches emptyLayout as the
        // list's empty view.
        if (taskList.size()<=0) {
            mPullRefreshListView.setEmptyView(emptyLayout);
        }

        // Set again on every reply; each call replaces the listener installed by the previous one.
        mPullRefreshListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

            //   向下刷新
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // The last-updated label shows the current time with an abbreviated date and time.
                String label = DateUtils.formatDateTime(context,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Both branches request the first page with no enrollTime. The else branch sets
                // isFirstLoad so the reply replaces the rows; for an empty list, appending gives
                // the same result.
                if (taskList == null || taskList.size() <= 0) {
                    String enrollTime = null;
                    requestTasks("down", enrollTime);
                } else {
                    String sdrTime = null;
                    isFirstLoad = true;
                    requestTasks("down", sdrTime);
                }
            }

            //  向上加载
            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(context,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                if (taskList == null || taskList.size() <= 0) {
                    String enrollTime = null;
                    requestTasks("up", enrollTime);
                } else {
                    // The cursor is the last row's enrollTime as text, so the reply holds the
                    // tasks after it and showTasks appends them.
                    String enrollTime = taskList.get(taskList.size() - 1).getEnrollTime().toString();
                    requestTasks("up", enrollTime);
                }

            }
        });
    }

    /**
     * Reads taskList live, so any change to the list must be followed by notifyDataSetChanged, as
     * showTasks does after appending.
     */
    class TaskAdapter extends BaseAdapter {
        final MyTaskFragment fragment = MyTaskFragment.this;

        @Override
        public int getCount() {
            return taskList.size();
        }

        @Override
        public Object getItem(int position) {
            return taskList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            AsopTaskExt taskDetail = taskList.get(i);

            ViewHolder viewHolder;
            // Rows are inflated once and their child views cached in a ViewHolder tag. Reused rows
            // are rebound below, so every view must be reset, not only set.
            if (view == null) {
                view = View.inflate(activity, R.layout.my_publish_task_item,
                        null);
                viewHolder = new ViewHolder();
                viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_mission_head);
                viewHolder.tvDesc = (TextView) view.findViewById(R.id.tv_mission_des);
                viewHolder.tvTag = (TextView) view.findViewById(R.id.tv_mission_tag);
                viewHolder.tvWay = (TextView) view.findViewById(R.id.tv_mission_way);
                viewHolder.ivImage = (ImageView) view.findViewById(R.id.iv_mission_img);
                viewHolder.tvShareCount = (TextView) view.findViewById(R.id.tv_mission_share_count);
                viewHolder.tvDisplay = (TextView) view.findViewById(R.id.taskDisplay);
                viewHolder.tvStyle = (TextView) view.findViewById(R.id.taskStyle);
                viewHolder.tvEditing = (TextView) view.findViewById(R.id.taskEditing);
                viewHolder.layoutToDetail = (LinearLayout) view.findViewById(R.id.homen_to_detail);
                viewHolder.tvOver = (TextView) view.findViewById(R.id.tv_mission_over);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Empty titles and details set "" instead of skipping, so a reused row does not keep
            // the previous task's text.
            if (!StringUtils.isEmpty(taskDetail.getTitle())) {
                viewHolder.tvTitle.setText(taskDetail.getTitle());
            } else {
                viewHolder.tvTitle.setText("");
            }
            if (!StringUtils.isEmpty(taskDetail.getDetail())) {
                viewHolder.tvDesc.setText(taskDetail.getDetail());
            } else {
                viewHolder.tvDesc.setText("");
            }

            //获取该悬赏的奖励信息：总额、分成单价、需要的人数、奖励类型和积分
            Double price = taskDetail.getAllPrice();
            Double singlePrice = taskDetail.getSharePice();
            StringUtils2.toText(taskDetail.getRequirePersonNum());
            String type = taskDetail.getRewardType();
            Integer totalScore = taskDetail.getAllScore();
            //判断是否是分成任务，设置类型
            if(singlePrice == null || singlePrice <=0){
                viewHolder.tvShareCount.setVisibility(View.GONE);
            } else {
                viewHolder.tvShareCount.setVisibility(View.VISIBLE);
            }
            // A missing or non-positive total is shown as 0.0.
            if (price == null || price <=0) {
                price = 0.0;
            }
            // When the score is missing or non-positive, a positive price stands in, truncated:
            // price 12.5 with no score gives 12. With price 0 the score keeps its value, which may
            // be null or 0.
            if (totalScore == null || totalScore <= 0) {
                if(price > 0) {
                    totalScore = price.intValue();
                }
            }

            // Money reward types 1, 2 and 6 show the total in yuan, and score types 4 and 5 show
            // points. Any other type clears the tag text.
            if("1".equals(type) || "2".equals(type) || "6".equals(type)){
                viewHolder.tvTag.setText("总额 ￥"+price+"元");
            }
            else if("4".equals(type) || "5".equals(type)){
                viewHolder.tvTag.setText("总额 "+totalScore+"积分");
            } else {
                viewHolder.tvTag.setText("");
            }
            //任务完结标示
            String status = taskDetail.getStatus();
            if("4".equals(status) || "5".equals(status)){
                viewHolder.tvOver.setVisibility(View.VISIBLE);
            }else{
                viewHolder.tvOver.setVisibility(View.GONE);
            }

            // 任务的图片:
            List<String> list = taskDetail.getImgUrls();
            // Cleared first, so a reused row does not keep the previous task's picture while the
            // first URL loads, or when this task has none.
            viewHolder.ivImage.setImageDrawable(null);
            if(list!=null&&list.size()>0){
                String imgUrl1Str = list.get(0);
                if(!StringUtils.isEmpty(imgUrl1Str)){
                    BaseFragement.bitmapUtils.display(viewHolder.ivImage, imgUrl1Str);
                }
            }
            // Each bind sets a new listener that ties the row's clickable layout to this row's
            // task.
            viewHolder.layoutToDetail.setOnClickListener(new TaskItemClickListener(this, taskDetail));
            updateStatusViews(viewHolder.tvDisplay, viewHolder.tvStyle, viewHolder.tvEditing, taskDetail);
            return view;
        }

        class ViewHolder {
            TextView tvTitle, tvDesc, tvTag, tvWay, tvShareCount, tvOver;
            TextView tvDisplay, tvStyle, tvEditing;
            ImageView ivImage;
            LinearLayout layoutToDetail, layout;
        }
    }

    /**
     * Only users whose type is "1" get status text, and for them tvEditing is hidden. Paid "3"
     * with a status other than 4 or 5 shows the time left until endTime, with "已完成" when isSubmit
     * is "1" or "去执行" when it is "0". Status 4, or status 5 with paid 1 or 2, shows "已结束" and
     * hides the style label. Any other combination leaves tvDisplay and tvStyle as they were.
     */
    private void updateStatusViews(TextView tvDisplay, TextView tvStyle, TextView tvEditing, AsopTaskExt taskDetail) {
        //设置任务进度的显示
        Date endTime = DateUtil.parseTimestamp(taskDetail.getEndTime());
        if(userInfo != null && "1".equals(userInfo.getUserType())){
            if("3".equals(taskDetail.getPaid()) && "1".equals(taskDetail.getIsSubmit()) && !"4".equals(taskDetail.getStatus()) && !"5".equals(taskDetail.getStatus())){
                String tim = DateUtil.remainingTimeText(endTime);
                tvDisplay.setText("进行中("+ tim +")");
                tvStyle.setText("已完成");
                tvStyle.setVisibility(View.VISIBLE);
            }else if("3".equals(taskDetail.getPaid()) && "0".equals(taskDetail.getIsSubmit()) && !"4".equals(taskDetail.getStatus()) && !"5".equals(taskDetail.getStatus())){
                String tim = DateUtil.remainingTimeText(endTime);
                tvDisplay.setText("进行中任务剩余时间：(" + tim + ")");
                tvStyle.setText("去执行");
                tvStyle.setVisibility(View.VISIBLE);
            }else if (("4".equals(taskDetail.getStatus()))
                    || ("5".equals(taskDetail.getStatus()) && ("1".equals(taskDetail.getPaid()) ||"2".equals(taskDetail.getPaid())))
                    ) {
                tvDisplay.setText("已结束");
                tvStyle.setVisibility(View.GONE);
            }
            tvEditing.setVisibility(View.GONE);
        }
    }

    @Override
    protected void processHttpResponse(ResponseInfo<String> responseInfo, String method) {
        dismissDialog();
        // A missing, blank or non-"0" error code gives an empty list, so showTasks still ends the
        // refresh and can show the empty view.
        Map<String, Object> resultMap = JSON.parseObject(responseInfo.result);
        String error = "";
        if (resultMap.containsKey("error")) {
            error = resultMap.get("error").toString();
        }
        if (StringUtils2.isBlank(error)) {
            showTasks(new ArrayList<AsopTaskExt>());
            return;
        }
        if (!"0".equals(error)) {
            showTasks(new ArrayList<AsopTaskExt>());
            return;
        }
        // A successful reply without content also shows an empty result.
        String content = "";
        if (resultMap.containsKey("content")) {
            content = resultMap.get("content").toString();
        }
        if (StringUtils2.isBlank(content)) {
            showTasks(new ArrayList<AsopTaskExt>());
        } else {
            // The content is encrypted and is decrypted before being parsed as a JSON array of
            // tasks. A null list is shown as an empty result.
            content =  CryptUtils.decrypt(content);
            List<AsopTaskExt> list = JSON.parseArray(content, AsopTaskExt.class);

            if (list == null || list.size() < 0) {
                list = new ArrayList<AsopTaskExt>();
            }
            showTasks(list);
        }
    }

    @Override
    protected void processOnFailure(HttpException e, String result, String method) {
        // A failure closes the dialog and ends the refresh; the list is left as it is.
        dismissDialog();
        mPullRefreshListView.onRefreshComplete();
    }
}

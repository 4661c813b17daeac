/*
 * Shows a paged list of task submissions for review in one of two tabs: tab 0 lists pending items
 * with pay and unpay buttons, and tab 1 lists the audit result. onCreate reads the tab type, maps
 * it to the query type and registers on the event bus. onActivityCreated takes the task and user
 * from the host ProductionCheckActivity and requests the first page. handleTaskListResponse
 * decrypts a reply into mFetchedList, posts the two counts and calls updateListView, which
 * replaces or extends mTaskList depending on mIsRefresh. onAuditResult removes an audited row and
 * posts the result, and on that message the checked tab reloads.
 */
package com.ixvivo.activity.taskExecute;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopFeedback;
import com.obsator.cms6.dbtask.exchange.common.AsopTask;
import com.obsator.cms6.dbtask.exchange.common.ConditionTaskExecute;
import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.ixvivo.R;
import com.ixvivo.activity.base.PullRefreshFragement;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.adapter.NoContentAdapter;
import com.ixvivo.bean.AsopPayActionExtVo;
import com.ixvivo.bean.AsopTaskExecuteExt;
import com.ixvivo.bean.ConditionTaskExecuteExt;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.UserInfo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.util.CacheManager;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
import com.ixvivo.view.CircleImageView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 审核标签页
 */
public class ExecuteUnCheckFragment extends PullRefreshFragement implements EasyPermissions.PermissionCallbacks {
        public final static int TYPE_UNCHECKED = 1;//未审核
    public final static int TYPE_CHECKED = 2;//已审核


    private View mRootView;
    @BindView(R.id.rv_ts)
    RecyclerView mRecyclerView;
    private AsopTask mAsopTask;

    BottomSheetDialog mReportDialog;
    //我的任务的集合集
    ArrayList<AsopTaskExecuteExt> mTaskList = new ArrayList<>();
    /**
     * Pull-to-refresh container. updateListView and finishLoading end its refresh or load-more
     * state.
     */
    @BindView(R.id.pcfl)
    PtrClassicFrameLayout mPtrClassicFrameLayout;
    //最早的报名时间
    private String mMinEnrollTime;
    //数据缓存
    private List<AsopTaskExecuteExt> mFetchedList;

    //用户信息
    UserInfo mUserInfo;
    /**
     * Task under review, taken from the host activity. Its id filters the list query, and its
     * share base number is shown as the paid amount.
     */
    Task mTask;

    //根据类型查询
    private String mType;

    //列表请求
    private final String mRequestKey = "searchTaskList";
    //分页用的，最后一条数据的ID
    String mLastId;
    protected static final String TAG = "TaskExecuteDisplayActivity";

    //宿主Activity
    Activity mActivity;

    //是否刷新
    boolean mIsRefresh = true;
    private CacheManager dialogHelper;
    private ImageAdapter mImageAdapter;
    private com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF mWrapperAdapter;
    /**
     * Counts of unreviewed and reviewed submissions. The list reply sets them, onAuditResult
     * adjusts them, and both are posted on the event bus as message objects.
     */
    private int mUnCheckCount;
    private int mCheckedCount;
    private String mOrderFilter;
    private String mStatusFilter;
    ArrayList<AsopPayActionExtVo> mPayActions;
    ConditionTaskExecute mCondition;
    /**
     * Loading starts here because initData casts the attached host activity, and by this point
     * onCreateView has already bound the list views.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so that the bus stops delivering audit messages
        // once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    //初始化数据
    private void initData() {
        dialogHelper = CacheManager.getInstance(mActivity);
        // The host must be a ProductionCheckActivity; any other host makes this cast throw
        // ClassCastException.
        mTask = ((ProductionCheckActivity) mActivity).getTask();
        mUserInfo = ((ProductionCheckActivity) mActivity).getUserInfo();
        mIsRefresh = true;
       // Requests the first page with pull type "down", a zero time and the current last id.
       requestTaskList("down",0d);
    }


    //初始化RecyclerView
    private void initRecyclerView() {
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayout.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    public static final int AUDIT_PASS = 1;//审核通过
    public static final int AUDIT_REJECT = 2;//审核拒绝


    /**
     * Applies an audit outcome locally. The row leaves the list, the unchecked count drops by one
     * but not below zero, and the checked count rises by one. Example: 5 unchecked and 2 checked
     * become 4 and 3, and both are posted. The bean's paid status becomes "3" for result type "1"
     * and "4" for any other value, and the bean is then posted with AUDIT_PASS or AUDIT_REJECT.
     */
    void onAuditResult(AsopTaskExecuteExt resultBean,String resultType) {

        // Removal matches with equals. If no row matches, the list stays as it is but the counts
        // still change.
        mTaskList.remove(resultBean);
        if (mTaskList!=null && mTaskList.size()==0){
            // When the last row is gone the empty-content adapter replaces the list adapter.
            // mWrapperAdapter is kept, so a later load-more can put it back.
            com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF noContentAdapter = new com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF(new NoContentAdapter(mActivity));
            mRecyclerView.setAdapter(noContentAdapter);
        }else{
            mWrapperAdapter.notifyDataSetChangedHF();
        }
        //维护列表中个个数的字段
        mUnCheckCount--;
        // Clamps the count at zero so that an extra audit cannot push it negative.
        if(mUnCheckCount<0){
            mUnCheckCount = 0;
        }
        mCheckedCount++;

        //通知未审核和已审核数量变化
        Message msg = new Message();
        msg.what = 5123;
        msg.obj = mUnCheckCount;
        Message checkedMsg = new Message();
        checkedMsg.what = 5124;
        checkedMsg.obj = mCheckedCount;
        // The checked count is posted before the unchecked count, and both are posted before the
        // audit result below.
        EventBus.getDefault().post(checkedMsg);
        EventBus.getDefault().post(msg);


        Message message = new Message();
        message.obj = resultBean;
        //根据审核结果更新状态
        if ("1".equals(resultType)){
            message.what = AUDIT_PASS;
            resultBean.setPaidStaus("3");
            ToastUtil.showShort(mActivity, "审核通过");
        }else{
            message.what = AUDIT_REJECT;
            ToastUtil.showShort(mActivity, "审核不通过");
            resultBean.setPaidStaus("4");

        }
        //通知审核结果
        EventBus.getDefault().post( message);
    }

    private AsopFeedback mFeedback;
    //根据标签类型设置查询类型
    private void initTypeCode() {
        switch (mTabType) {
            case 0:
                mType = "0";
                break;
            case 1:
                mType = "1";
                break;
            default:
                break;
        }

    }


    //刷新列表
    private void updateListView() {

        if (mIsRefresh) {
            mTaskList.clear();
            mTaskList.addAll(mFetchedList);
            TaskAdapter taskAdapter = new TaskAdapter();
            mWrapperAdapter = new com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF(taskAdapter);
            mRecyclerView.setAdapter(mWrapperAdapter);
            mPtrClassicFrameLayout.refreshComplete();
            mPtrClassicFrameLayout.setLoadMoreEnable(true);
            // mIsRefresh stays true only after the very first load. After any later refresh it
            // becomes false, so the next reply is appended unless a caller sets the flag again.
            if (mFirstLoad) {
                mIsRefresh = true;
                mFirstLoad = false;

            } else {
                mIsRefresh = false;
                mFirstLoad = false;
            }
        } else {

            mPtrClassicFrameLayout.loadMoreComplete(true);
            mIsRefresh = false;
            // An empty page leaves the rows and the adapter unchanged.
            if (mFetchedList.size() != 0) {


                mTaskList.addAll(mFetchedList);
                if (mRecyclerView.getAdapter() != mWrapperAdapter) {
                    mRecyclerView.setAdapter(mWrapperAdapter);
                }
                mWrapperAdapter.notifyDataSetChangedHF();
            }
        }
        // The empty-content adapter is shown only when both the kept rows and the latest page are
        // empty.
        if (mTaskList != null && mTaskList.size() == 0 && mFetchedList.size() == 0) {
            com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF noContentAdapter = new com.chanven.lib.cptr.recyclerview.RecyclerAdapterWithHF(new NoContentAdapter(mActivity));
            mRecyclerView.setAdapter(noContentAdapter);
        }


        // New handler objects, each holding this fragment, are registered on every update.
        mPtrClassicFrameLayout.setPtrHandler(new RefreshHandler(this));
        mPtrClassicFrameLayout.setOnLoadMoreListener(new LoadMoreListener(this));

    }

    /**
     * Fills one row from a submission. Text fields are blanked when the source is empty, so a
     * recycled row does not show old values. The image strip appears only when image URLs exist,
     * the badge only for auth status "3", and the pay or result area is chosen by tab and paid
     * status.
     */
    private void bindItemView(AsopTaskExecuteExt rs, MyViewHolder holder, int pos) {

        if (!TextUtils.isEmpty(rs.getImgUrl())) {
            holder.mRecyclerView.setVisibility(View.VISIBLE);
            initImageList(holder.mRecyclerView, rs, pos);
        } else {
            holder.mRecyclerView.setVisibility(View.GONE);
        }

        if (TextUtils.equals(rs.getAuthStatus(), "3")) {
            // Only user types "1" and "3" set a badge image. Any other type still makes the view
            // visible with whatever image it already held.
            switch (rs.getUserType()) {
                case "1":
                    //黄V
                    holder.mIvVip.setImageResource(R.drawable.ic_yellow_vip);
                    break;
                case "3":
                    //蓝V
                    holder.mIvVip.setImageResource(R.drawable.ic_blue_vip);
                    break;
            }

            holder.mIvVip.setVisibility(View.VISIBLE);

        } else {
            holder.mIvVip.setVisibility(View.GONE);
        }
        //更新用户头像
        if (!TextUtils.isEmpty(rs.getUserAvatar())) {
            // With no avatar URL the image view is left as it is.
            bitmapUtils.display(holder.mIvUserAvater, rs.getUserAvatar());
        }
        if (!TextUtils.isEmpty(rs.getSex())) {
            holder.mTvUserSex.setText(rs.getSex());
        } else {
            holder.mTvUserSex.setText("");
        }
        //更新用户姓名
        if (!TextUtils.isEmpty(rs.getUserNickName())) {
            holder.mTvUserName.setText(rs.getUserNickName());
        } else {
            holder.mTvUserName.setText("");
        }
        //大学
        if ((!TextUtils.isEmpty(rs.getUniversity()))) {
            holder.mTvUniversity.setText(rs.getUniversity());
        } else {
            holder.mTvUniversity.setText("");
        }
        //更新时间
        if ((!TextUtils.isEmpty(rs.getSubmitContentTime()))) {
            String enrollTime = rs.getSubmitContentTime();
            // Needs at least eight characters, with the month at indexes 4–5 and the day at 6–7.
            // Example: "xxxx0305" gives "03月05日". Shorter text makes substring throw.
            String month = enrollTime.substring(4, 6);
            String day = enrollTime.substring(6, 8);
            String time = month + "月" + day + "日";
            holder.mTvTime.setText(time);
        } else {
            holder.mTvTime.setText("");
        }
        String rs_content = rs.getContent();
        if (!TextUtils.isEmpty(rs_content)) {
            //更新任务内容
            holder.mTvDesc.setText(rs_content);
            holder.mTvDesc.setVisibility(View.VISIBLE);
        } else {
            holder.mTvDesc.setVisibility(View.GONE);
        }

        // Tab 0 shows the pay and unpay buttons and tab 1 shows the audit result. Any other tab
        // leaves both areas as the recycled view had them.
        switch (mTabType) {
            case 0 :
                holder.llCheck.setVisibility(View.GONE);
                holder.llUncheck.setVisibility(View.VISIBLE);
                break;

            case 1 :
                holder.llCheck.setVisibility(View.VISIBLE);
                holder.llUncheck.setVisibility(View.GONE);
                break;
        }

        String paidStaus = rs.getPaidStaus();

        if (TextUtils.isEmpty(paidStaus)){
            paidStaus = "";
        }

        // Paid status "3" shows the task's share base number as the amount, and "4" hides the
        // amount. Any other value leaves the result text unchanged.
        if ("3".equals(paidStaus)){

            holder.tvPayMoney.setText(mTask.getShareBaseNumber() + "");
            holder.llPayMoney.setVisibility(View.VISIBLE);
            holder.tvCheckPass.setText("审核通过");
        }else if ("4".equals(paidStaus)){
            holder.tvCheckPass.setText("审核不通过");
            holder.llPayMoney.setVisibility(View.GONE);
        }
    }

    /**
     * New listeners are attached on every bind, each holding this fragment and, where needed, the
     * row's bean. The pay button passes isPay "1" and the unpay button passes "2".
     */
    private void bindItemClicks(AsopTaskExecuteExt rs, MyViewHolder holder) {

        //单条点击
        holder.mLlAll.setOnClickListener(new UnCheckItemClickListener(this));

        //点击用户头像
        holder.mIvUserAvater.setOnClickListener(new AvatarClickListener(this, rs));

        //举报
        holder.ivPdTime.setOnClickListener(new TimeClickListener(this, rs));

        //支付
        holder.tvPay.setOnClickListener(new PayClickListener(this, rs, "1"));

        //不支付,取消审核
        holder.tvUnpay.setOnClickListener(new PayClickListener(this, rs, "2"));
    }


    private static final String PASS_CODE = "1";
    private static final String REJECT_CODE = "2";

    private static final int REQUEST_THREE = 3;
    private static final int REQUEST_CODE = 103;
    private static final int LOAD_MORE = 2;
    private static final int REFRESH = 1;


    //提交审核
    void submitAudit(final String isPay,final AsopTaskExecuteExt resultBean,final ArrayList<AsopPayActionExtVo> payActions) {
        String lastshare;
        String payInfo = null;
        if (payActions != null) {
            lastshare = JSON.toJSONString(payActions);
            payInfo = CryptUtils.encrypt(lastshare);
        }
        //获得参数
        RequestParams params = new RequestParams();
        params.addBodyParameter("source", "android");
        params.addBodyParameter("taskExecuteId", resultBean.getId());
        params.addBodyParameter("isPay", isPay);
        params.addBodyParameter("payInfo", payInfo);
        HttpUtils http = new HttpUtils();
        if (isLogin()) {
            params.addBodyParameter("token", mUserInfo.getToken());
        }
        params.addBodyParameter("ver", "2.3.0");
        http.send(HttpRequest.HttpMethod.POST,
                ApiConfig.WEB2_PAY_URL,
                params,
                new SubmitAuditCallBack(this, resultBean, isPay));


    }


    //举报
    public void reportTask(String type, String id) {
        mFeedback = new AsopFeedback();
        if (mUserInfo != null && !StringUtils2.isEmpty(mUserInfo.getId())) {
            mFeedback.setUserId(mUserInfo.getId());
        }
        mFeedback.setType(type);
        mFeedback.setObjId(id);
        mFeedback.setContent("举报");

        //开始发送请求
        sendFeedback();

    }


    //发送反馈
    private void sendFeedback() {
        // Returns without sending when ImageUtil.isRecentAction reports true for a 2000 ms window.
        if (ImageUtil.isRecentAction(2000L)) {
            return;
        }
        if (mFeedback == null) {
            return;
        } else {
            String strFeedBack = JSON.toJSONString(mFeedback);
            //开始发送请求
            HttpRequestBean param = new HttpRequestBean();
            param.setMethod("feedBack");
            param.setHttpUrl(ApiConfig.MSG_PATH);
            param.setCondition(strFeedBack);
            param.setConditionName("feedBackInfo");

            // The tag routes the reply to the SEND_FEED_BACK_TAG branch of processHttpResponse.
            httpRequest(param, SEND_FEED_BACK_TAG);
        }

    }


    private static final String SEND_FEED_BACK_TAG = "SEND_FEED_BACK";

    @Override
    protected void processHttpResponse(ResponseInfo<String> result, String tag) {
        dismissDialog();
        if (tag.equals("addShare")) {
            super.processHttpResponse(result, tag);
        } else if (tag.equals(SEND_FEED_BACK_TAG)) {
            String resultJson = result.result;
            Map rsJsonMap = JSON.parseObject(resultJson);
            String errorCode = "";
            if (rsJsonMap.containsKey("error")) {
                errorCode = rsJsonMap.get("error").toString();
            }
            if ((StringUtils2.isEmpty(errorCode)) || !"0".equals(errorCode)) {

                int error = StringUtils2.parseIntOrZero(errorCode);
                if (1000 == error) {
                    autoLoginForCheckSession(new HashMap());
                } else {
                    dismissDialog();
                }
            } else {
                dismissDialog();
                toastForTip("举报成功！");
            }
        }
    }


    /**
     * The dialog is created once and reused, but its content view is inflated and set again on
     * each call, with listeners bound to the current bean.
     */
    void showReportDialog(final AsopTaskExecuteExt resultBean) {
        if (mReportDialog == null) {
            mReportDialog = new BottomSheetDialog(mActivity);
        }
        View view = mActivity.getLayoutInflater().inflate(R.layout.dialog_report, null);
        view.findViewById(R.id.tv_report).setOnClickListener(new UnCheckReportClickListener(this, resultBean));

        view.findViewById(R.id.tv_dialog_cancel).setOnClickListener(new CancelClickListener(this));
        mReportDialog.setContentView(view);
        mReportDialog.show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message message) {
        switch (message.what) {
            case AUDIT_PASS:
            case AUDIT_REJECT:
                switch (mTabType){
                    case 1:
                        mIsRefresh = true;
                        requestTaskList("down",0d);
                        break;
                }
                break;
        }
    }

    /** 权限申请成功*/
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }
    /** 权限申请失败*/
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 把申请权限的回调交由EasyPermissions处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    //初始化图片RecyclerView
    private void initImageList(RecyclerView recyclerView, AsopTaskExecuteExt rs, int pos) {
        // A new horizontal layout manager and adapter are created on every bind, so mImageAdapter
        // ends up holding the adapter of the row bound last.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayout.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mImageAdapter = new ImageAdapter(rs);
        recyclerView.setAdapter(mImageAdapter);
    }

    //列表查询
    void requestTaskList(String type, Double shareContentTime) {
        ConditionTaskExecuteExt executeExt = new ConditionTaskExecuteExt();
        executeExt.setContentNum(10);
        executeExt.setIsProcess(mType);
        executeExt.setPullType(type);
        executeExt.setLastId(mLastId);
        executeExt.setSubmitContentTime(String.valueOf(shareContentTime));
        executeExt.setStatus("5");
        executeExt.setTaskId(mTask.getId());
        String taskJsonStr = JSON.toJSONString(executeExt);
        String toServiceJson = CryptUtils.encrypt(taskJsonStr);
        RequestParams params = new RequestParams();
        params.addBodyParameter("source", "android");
        params.addBodyParameter("condition",toServiceJson);
        HttpUtils sendHttp = new HttpUtils();

        if (isLogin()) {
            params.addBodyParameter("token", mUserInfo.getToken());
        }


        showDialog();
        params.addBodyParameter("ver","2.3.0");
        sendHttp.send(HttpRequest.HttpMethod.POST, ApiConfig.WEB2_EXECUTE_LIST_URL, params, new TaskListCallBack(this));

    }

    /**
     * Parses a list reply. Both counts are read and posted whether or not the call succeeded, and
     * an absent count defaults to 0. Only error "0" with non-empty content leads to decrypting the
     * page and calling updateListView; every other outcome only ends the loading indicator.
     */
    void handleTaskListResponse(String responseInfo) {

        String resultJson = responseInfo;

        String error = "";
        String content = "";
        Map rsJsonMap = JSON.parseObject(resultJson);

        if (rsJsonMap.containsKey("error")) {
            error = rsJsonMap.get("error").toString();
        }

        if (rsJsonMap.containsKey("unAuditedCounts")){
            // Integer.parseInt throws NumberFormatException when the value is not an integer
            // string.
            mUnCheckCount = Integer.parseInt(rsJsonMap.get("unAuditedCounts").toString());
        }else{
            mUnCheckCount = 0;
        }

        if (rsJsonMap.containsKey("auditedCounts")){
            mCheckedCount = Integer.parseInt(rsJsonMap.get("auditedCounts").toString());
        }else{
            mCheckedCount = 0;
        }

        //更新未审核和已审核的个数
        Message msg = new Message();
        msg.what = 5123;
        msg.obj = mUnCheckCount;
        Message checkedMsg = new Message();
        checkedMsg.what = 5124;
        checkedMsg.obj = mCheckedCount;
        EventBus.getDefault().post(checkedMsg);
        EventBus.getDefault().post(msg);
        if (StringUtils2.isEmpty(error) || !"0".equals(error)) {
            finishLoading();
        }
        if (!StringUtils2.isEmpty(error) && "0".equals(error)) {


            if (rsJsonMap.containsKey("content")) {
                content = rsJsonMap.get("content").toString();
            }

            //处理内容
            if ((!StringUtils2.isEmpty(content))) {
                setCryptPassword();
                mFetchedList = JSON.parseArray(
                        CryptUtils.decrypt(content),
                        AsopTaskExecuteExt.class);
                if (mFetchedList != null && mFetchedList.size() > 0) {

                    for (AsopTaskExecuteExt rs : mFetchedList) {

                        // Keeps the smallest enroll time across all pages by string comparison.
                        // Example: "0912" wins over "1003", which holds for digit strings of equal
                        // width.
                        if (StringUtils2.isEmpty(mMinEnrollTime)) {
                            mMinEnrollTime = rs.getEnrollTime();
                        } else {
                            if (mMinEnrollTime.compareTo(rs.getEnrollTime())>0){
                                mMinEnrollTime = rs.getEnrollTime();
                            }
                        }

                        if (!StringUtils2.isEmpty(rs.getImgUrl())){
                            // Adds a timestamp query parameter so that each load produces a new
                            // URL. With comma-separated URLs only the last one gets the suffix,
                            // since ImageAdapter splits on commas.
                            rs.setImgUrl(rs.getImgUrl() + "?t=" + System.currentTimeMillis());
                        }

                    }


                } else {
                    // A null or empty parse result becomes an empty list, so updateListView can
                    // call size on it.
                    mFetchedList = new ArrayList<>();
                }
                updateListView();
            } else {
                finishLoading();
            }



        }



    }


    /**
     * Ends whichever indicator matches the current mode, refresh or load-more.
     */
    private void finishLoading() {
        if (mIsRefresh) {
            mPtrClassicFrameLayout.refreshComplete();
        } else {
            mPtrClassicFrameLayout.loadMoreComplete(true);
        }
    }

    @Override
    protected void processOnFailure(HttpException error, String isErrno, String msg) {

        dismissDialog();
        if (msg.equals(mRequestKey)) {
            ToastUtil.showShort(mActivity, "加载失败");
        }
    }


    private int mTabType;//接受传过来的类型
    private boolean mFirstLoad = true;
    /**
     * Stores the index as the "type" argument, which onCreate reads back as the tab type (0
     * pending, 1 checked).
     */
    public static final ExecuteUnCheckFragment newInstance(int index){
        ExecuteUnCheckFragment myFragment = new ExecuteUnCheckFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",index);
        myFragment.setArguments(bundle);
        return myFragment;
    }
    @Override
    public void onAttach(Context context) {
        // The host is kept as a plain Activity, and initData casts it further later on.
        mActivity = (Activity) context;
        super.onAttach(context);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null, so the fragment has to come from newInstance or be given
        // the same argument.
        mTabType = getArguments().getInt("type");
        initTypeCode();
        // Registers once per creation; onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife must bind before initRecyclerView, which uses mRecyclerView.
        mRootView = View.inflate(getActivity(), R.layout.fragment_my_publish_task, null);
        //初始化ButterKnife
        ButterKnife.bind(this, mRootView);
        //初始化XUtils.bitMapUtils
        initBitmap();
        //初始化界面
        initInfo();
        //初始化列表
        initRecyclerView();

        return mRootView;
    }


    //图片适配器
    class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        String[] imageUrls;
        AsopTaskExecuteExt ext;
        final ExecuteUnCheckFragment fragment = ExecuteUnCheckFragment.this;
        ImageAdapter(AsopTaskExecuteExt rs){
            this.ext = rs;
            // getImgUrl must be non-null; bindItemView creates this adapter only when it is
            // non-empty. Example: "a,b,c" gives three images.
            imageUrls = ext.getImgUrl().split(",");


        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_imageview,parent,false);
            ImageViewHolder imageViewHolder = new ImageViewHolder(view);
            return imageViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final String imgUrl = imageUrls[position];
            if (imgUrl!=null){
                bitmapUtils.display(((ImageViewHolder)holder).ivImage, imgUrl);
            }
            ((ImageViewHolder) holder).ivImage.setOnClickListener(new UnCheckImageClickListener(this,position));

            ((ImageViewHolder) holder).viewDivider.setVisibility(View.VISIBLE);
            //最后一张图片不显示分隔
            if (position==imageUrls.length - 1){
                ((ImageViewHolder) holder).viewDivider.setVisibility(View.GONE);
            }


        }

        @Override
        public int getItemCount() {
            return imageUrls.length;
        }

        class ImageViewHolder extends RecyclerView.ViewHolder{
            ImageView ivImage;
            View viewDivider;
            ImageViewHolder(View view){
                super(view);
                ivImage = (ImageView) view.findViewById(R.id.iv_task_item);
                viewDivider = view.findViewById(R.id.view);
            }
        }
    }

    //任务列表适配器
    class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.item_execute_check, parent, false);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            // Positions map straight onto mTaskList, so the list must match what the adapter was
            // last told.
            AsopTaskExecuteExt rs = mTaskList.get(position);
            //绑定数据对象
            bindItemView(rs, myViewHolder, position);

            //绑定点击事件
            bindItemClicks(rs, myViewHolder);
        }

        @Override
        public int getItemCount() {
            return mTaskList.size();
        }
    }

    /**
     * Row views for one submission, filled by ButterKnife from item_execute_check through the
     * generated binding.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_all)
        View mLlAll;

        @BindView(R.id.iv_pd_userAvatar)
        CircleImageView mIvUserAvater;

        @BindView(R.id.yellowvip)
        ImageView mIvVip;

        @BindView(R.id.rl_comment_userAvatar)
        RelativeLayout rlCommentUserAvatar;

        @BindView(R.id.tv_pd_username)
        TextView mTvUserName;

        @BindView(R.id.tv_pd_usersex)
        TextView mTvUserSex;

        @BindView(R.id.tv_pd_university)
        TextView mTvUniversity;

        @BindView(R.id.iv_pd_time)
        ImageView ivPdTime;

        @BindView(R.id.tv_content)
        TextView mTvDesc;

        @BindView(R.id.rv_pb_image)
        RecyclerView mRecyclerView;

        @BindView(R.id.tv_pd_time)
        TextView mTvTime;

        @BindView(R.id.tv_pay)
        TextView tvPay;

        @BindView(R.id.tv_unpay)
        TextView tvUnpay;


        @BindView(R.id.ll_uncheck)
        LinearLayout llUncheck;

        @BindView(R.id.ll_check_type)
        LinearLayout llCheck;

        @BindView(R.id.tv_check_pass)
        TextView tvCheckPass;

        @BindView(R.id.tv_pay_money)
        TextView tvPayMoney;

        @BindView(R.id.ll_pay_money)
        LinearLayout llPayMoney;


        public MyViewHolder(View view) {
            super(view);
            //注册ButterKnife
            ButterKnife.bind(this, view);
        }
    }
}

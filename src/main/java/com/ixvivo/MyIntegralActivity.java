/*
 * Shows the logged-in user's score and a paged list of score transactions. Each onStart sends
 * loadUserInfo; a successful reply stores the fresh score and calls initContent, which resets
 * firstLoad and requests the first page. List replies go through handleAccountResponse, which
 * decrypts them and hands them to updateList, which builds or extends dataList. Replies are routed
 * by tag: LOAD_USER_INFO_TAG means user info, any other tag means the score list. If the first
 * list request fails, the last cached successful reply is shown.
 */
package com.ixvivo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvivo.activity.MainActivity;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.activity.setting.AttentionActivity;
import com.ixvivo.adapter.NoDataAdapter;
import com.ixvivo.bean.AsopUserExt;
import com.ixvivo.bean.IntegralAccountbean;
import com.ixvivo.bean.ScoreAccountTransVo;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.DensityUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 
 * 类名称：MyIntegralActivity 
 * 类描述：个人中心的积分列表 
 */
public class MyIntegralActivity extends HttpActivity implements View.OnClickListener {
    private static final int REQUEST_CODE = 100;
    
    /**
     * Tags are compared with ==, so routing depends on this same constant coming back; any other
     * tag, including null, is treated as a score-list reply.
     */
    private static final String LOAD_USER_INFO_TAG = "loaduserinfo";
    
    private TextView totalScoreText;
    
    PullToRefreshListView refreshListView;
    
    ListView listView;
    
    private LinearLayout emptyLayout;
    
    private LinearLayout authLayout;
    
    private IntegralAdapter adapter;
    
    private View headerView;
    
    /**
     * 本次请求返回的积分记录
     */
    private ArrayList<ScoreAccountTransVo> scoreList;
    
    /**
     * Accumulates every page loaded since the last initContent and backs the list shown on screen.
     */
    ArrayList<ScoreAccountTransVo> dataList;
    
    protected int mode;
    
    /**
     * True until the first list reply is rendered; it decides whether the loading dialog shows,
     * whether updateList rebuilds or appends, and whether a failure may fall back to the cache.
     */
    boolean firstLoad = true;
    
    Handler handler = new IntegralHandler(this);
    
    /**
     * 
     * 方法用途: 初始化控件和标题. <br>
     */
    private void initViews() {
        mTvMiddle = (TextView)findViewById(R.id.tv_middle_title);
        mIvLeft = (ImageView)findViewById(R.id.iv_left_title);
        mIvLeft.setOnClickListener(this);
        refreshListView = (PullToRefreshListView)findViewById(R.id.pull_list_view);
        emptyLayout = (LinearLayout)findViewById(R.id.task_empty_layout);
        
        headerView = View.inflate(this, R.layout.listview_integral_header, null);
        totalScoreText = (TextView)headerView.findViewById(R.id.total_score_text_view);
        authLayout = (LinearLayout)headerView.findViewById(R.id.auth_layout);
        headerView.findViewById(R.id.donate_integral).setOnClickListener(this);
        headerView.findViewById(R.id.integral_exchange).setOnClickListener(this);
        
        listView = refreshListView.getRefreshableView();
        // The header holding the total score and action buttons is added to the inner ListView
        // before any adapter is set.
        listView.addHeaderView(headerView);
        listView.setDivider(getResources().getDrawable(R.color.background));
        // Divider height is 0.5 dp converted to pixels for the current density.
        listView.setDividerHeight(DensityUtils.dp2px(context, 0.5f));
        
        String authState = userInfo.getUserAuthType();
        if (!TextUtils.isEmpty(authState)) {
            // Auth type 1 shows the auth layout and 2 hides it; an empty or other value leaves the
            // layout default.
            switch (StringUtils2.parseIntOrZero(authState)) {
                case 1:
                    authLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    authLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * 
     * 方法用途: 处理获得的数据列表响应. <br>
     * 输入参数: String: data获得的响应信息<br>
     */
    private void handleAccountResponse(String data) {
        @SuppressWarnings("unchecked")
        Map<String, Object> resultMap = (Map<String, Object>)JSON.parseObject(data);
        String errorCode = "";
        Object content = null;
        String dataStr = "";
        errorCode =
            resultMap.containsKey("errorCode") ? resultMap.get("errorCode").toString()
                : "";
        if (!TextUtils.isEmpty(errorCode) && "0".equals(errorCode)) {
            // The raw, still-encrypted reply is cached so processOnFailure can replay it later
            // through this same method.
            mACache.put("completet_task_cache", data);
            content = resultMap.containsKey("data") ? resultMap.get("data") : null;
            dataStr = content != null ? content.toString() : "";
            if (!TextUtils.isEmpty(dataStr)) {
                setCryptPassword();
                dataStr = CryptUtils.decrypt(dataStr);
                IntegralAccountbean accountbean = JSON.parseObject(dataStr, IntegralAccountbean.class);
                if (accountbean != null) {
                    scoreList = accountbean.getScoreAccountTransVoList();
                    updateList();
                }
            }
        } else {
            // A non-zero error code only stops the pull-to-refresh animation; no message is shown.
            refreshListView.onRefreshComplete();
        }
    }
    
    /**
     * 
     * 方法用途: 发送请求，获得加载的数据列表数据. <br>
     * 输入参数: String: pullType标志 <br>
     * 输入参数: String: lastTime最后的时间<br>
     */
    void requestScoreList(String pullType, String lastTime) {
        String jsonData;
        // TreeMap sorts the keys, so the condition JSON is always written as contentNum, lastTime,
        // pullType; each page asks for 10 records.
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("pullType", pullType);
        map.put("contentNum", 10);
        map.put("lastTime", lastTime);
        jsonData = JSON.toJSONString(map);
        HttpRequestBean requestBean = new HttpRequestBean();
        Map<String, String> paramsMap = new TreeMap<String, String>();
        String source = "android";
        String userId = userInfo.getId();
        String token = userInfo.getToken();
        paramsMap.put("source", source);
        paramsMap.put("userId", userId);
        paramsMap.put("token", token);
        // 组装requestBean
        requestBean.setConditionName("condition");
        requestBean.setCondition(jsonData);
        requestBean.setParamMap(paramsMap);
        requestBean.setLogin(true);
        requestBean.setHttpUrl(ApiUrls.scoreListUrl);
        // Only the initial load shows a blocking dialog, and later pull-to-refresh loads rely on
        // the list's own indicator.
        if (firstLoad) {
            showDialog();
        }
        httpRequest(requestBean, null);
    }
    
    /**
     * 
     * 方法用途: 加载积分列表. <br>
     */
    private void initContent() {
        // Resetting firstLoad makes the next list reply rebuild dataList and the adapter instead
        // of appending to the old ones.
        firstLoad = true;
        mTvMiddle.setText("\u6211\u7684\u79ef\u5206");
        showScore();
        initPullFreshListView();
        // BOTH lets the list be pulled from the top and from the bottom; the first request passes
        // empty pullType and lastTime.
        refreshListView.setMode(Mode.BOTH);
        requestScoreList("", "");
    }
    
    /**
     * 
     * 方法用途: 处理刷新用户信息. <br>
     * 输入参数: String: data<br>
     */
    @SuppressWarnings("unchecked")
    private void handleUserInfoResponse(String data) {
        String errorCode = "";
        String content = null;
        Map<String, Object> resultMap = (Map<String, Object>)JSON.parseObject(data);
        errorCode =
            resultMap.containsKey("error") ? resultMap.get("error").toString() : "";
        // When this request fails or returns an error, initContent is not called, so no list
        // request is sent on this start.
        if (!StringUtils2.isBlank(errorCode) && "0".equals(errorCode)) {
            content = resultMap.containsKey("content") ? resultMap.get("content").toString() : "";
            if (!StringUtils2.isBlank(content)) {
                setCryptPassword();
                content = CryptUtils.decrypt(content);
                AsopUserExt asopUserExt = JSON.parseObject(content, AsopUserExt.class);
                userInfo.setScore(asopUserExt.getScore());
                initContent();
            }
        }
    }
    
    /**
     * 
     * 方法用途: 显示积分. <br>
     */
    private void showScore() {
        long score = userInfo.getScore();
        // A negative score is shown as 0, for example -5 displays "0".
        score = score >= 0 ? score : 0;
        totalScoreText.setText(score + "");
    }
    
    /**
     * 
     * 方法用途: 更新列表数据. <br>
     */
    private void updateList() {
        // On first load a fresh list and adapter are created; on later loads only non-empty pages
        // are appended and a scroll runnable is posted 1 ms later.
        if (firstLoad) {
            dataList = new ArrayList<ScoreAccountTransVo>();
            dataList.addAll(scoreList);
            adapter = new IntegralAdapter(this);
            refreshListView.setAdapter(adapter);
            firstLoad = false;
        } else {
            if (scoreList.size() != 0) {
                dataList.addAll(scoreList);
                adapter.notifyDataSetChanged();
                firstLoad = false;
                listView.postDelayed(new IntegralScrollRunnable(this), 1);
            }
        }
        refreshListView.onRefreshComplete();
        // 判断是否有数据
        if (dataList.size() == 0) {
            // An empty result swaps in NoDataAdapter in place of the integral adapter.
            refreshListView.setAdapter(new NoDataAdapter(this));
        }
        // The refresh listener is attached again after every update.
        refreshListView.setOnRefreshListener(new IntegralRefreshListener(this));
    }
    
    /**
     * 
     * 方法用途: 发送请求去刷新用户信息. <br>
     */
    private void loadUserInfo() {
        HttpRequestBean requestBean = new HttpRequestBean();
        requestBean.setHttpUrl(ApiUrls.loadUserInfoUrl);
        requestBean.setMethod("loadUserInfo");
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("userId", userInfo.getId());
        requestBean.setParamMap(paramMap);
        // The tag routes the reply to handleUserInfoResponse, and no dialog is shown for this
        // request.
        httpRequest(requestBean, LOAD_USER_INFO_TAG);
    }
    
    public void jumpWithIntParam(Class<?> classType, int d) {
        Intent intent = new Intent(this, classType);
        // The target screen reads this int under the key "intent_translate_int"; the slide
        // animation applies to this transition.
        intent.putExtra("intent_translate_int", d);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
    
    @Override
    public void onClick(View v) {
        String userType = userInfo.getUserType();
        switch (v.getId()) {
            case R.id.iv_left_title:
                finish();
                break;
            case R.id.donate_integral:
                String isAuth = userInfo.getVip();
                // User type "3" may neither donate nor exchange points; each case shows its own
                // toast.
                if (userType.equals("3")) {
                    ToastUtils.show(this, "\u673a\u6784\u7528\u6237\u4e0d\u80fd\u8d60\u9001\u79ef\u5206");
                    return;
                }
                // Only a VIP value of "1" opens the donation screen; an empty or other value gets
                // the same refusal toast.
                if (!TextUtils.isEmpty(isAuth)) {
                    if ("1".equals(isAuth)) {
                        Intent intent = new Intent(this, AttentionActivity.class);
                        intent.putExtra("donate_integral", "donate_integral");
                        startActivity(intent);
                    } else {
                        ToastUtils.show(this, "\u672a\u5b9e\u540d\u8ba4\u8bc1\u7528\u6237\u4e0d\u80fd\u8d60\u9001\u79ef\u5206");
                    }
                } else {
                    ToastUtils.show(this, "\u672a\u5b9e\u540d\u8ba4\u8bc1\u7528\u6237\u4e0d\u80fd\u8d60\u9001\u79ef\u5206");
                }
                break;
            case R.id.integral_exchange:
                if (userType.equals("3")) {
                    ToastUtils.show(this, "\u673a\u6784\u7528\u6237\u4e0d\u80fd\u8fdb\u884c\u79ef\u5206\u5151\u6362");
                    return;
                }
                // Opens MainActivity with the int 3 and then sets the shared App.alertFlag.
                jumpWithIntParam(MainActivity.class, 3);
                App.alertFlag = true;
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        // The login check runs before initViews, which reads userInfo for the auth state.
        initLoginCheck();
        initViews();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, for example after coming back from the donation
        // screen, so the score and list are reloaded each time.
        loadUserInfo();
    }
    
    // 处理网络请求返回的结果
    @Override
    protected void processHttpResponse(String data, String tag) {
        if (tag == LOAD_USER_INFO_TAG) {
            handleUserInfoResponse(data);
        } else {
            // The dialog opened by requestScoreList is closed before the reply is processed.
            dismissDialog();
            handleAccountResponse(data);
        }
    }
    
    // 处理网络请求返回的失败的信息
    @Override
    protected void processOnFailure(String tag) {
        if (tag == LOAD_USER_INFO_TAG) {
            // A failed user-info request is ignored, since no dialog was shown for it.
            return;
        }
        dismissDialog();
        // On a failed first list request, the last cached successful response is shown if there is one.
        String cacheStr = mACache.getAsString("completet_task_cache");
        if (firstLoad && !TextUtils.isEmpty(cacheStr)) {
            handleAccountResponse(cacheStr);
        } else {
            refreshListView.onRefreshComplete();
        }
    }
    
}

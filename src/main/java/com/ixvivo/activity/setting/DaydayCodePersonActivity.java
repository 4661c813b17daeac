/*
 * Runs the invite-friends screen: it loads an invite web page with a JS bridge, then fetches the
 * user's invites from the server 20 at a time and hands each page to the web page as JSON.
 * requestInvites sends a request tagged "searchTaskList"; processHttpResponse parses a successful
 * reply into inviteVo, pushInviteData posts it to the page, and onDataLoaded builds the native
 * views on the first reply or refreshes them after that. Pull-down restarts from an empty cursor,
 * pull-up sends the last item's createTime, and isRefreshing blocks a second request until a reply
 * arrives. Sharing checks storage permission and shows a ShareDialog.
 */
package com.ixvivo.activity.setting;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.PullRefreshShareFragmentActivity;
import com.ixvivo.activity.util.ImageUtil;
import com.ixvivo.adapter.CommonAdapter;
import com.ixvivo.adapter.ViewHolder;
import com.ixvivo.bean.InviteInfo;
import com.ixvivo.bean.InvitePageVo;
import com.ixvivo.bean.InviteVo;
import com.ixvivo.bean.Share;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.config.AppConstants;
import com.ixvivo.dialog2.LoadingProgressDialog;
import com.ixvivo.util.ListViewUtils;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
import com.ixvivo.view.ShareDialog;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * userInfo, context, dialog, select, bitmapUtils, longListener, httpRequest, shareByPlatform and
 * the dialog helpers are not declared here and come from PullRefreshShareFragmentActivity.
 */
public class DaydayCodePersonActivity extends PullRefreshShareFragmentActivity {
    @ViewInject(R.id.emptyLayout)
    LinearLayout emptyLayout;
    @ViewInject(R.id.invite_friend_code)
    TextView inviteCodeText;
    @ViewInject(R.id.invite_friend_money)
    TextView moneyText;
    @ViewInject(R.id.invite_friend_personNum)
    TextView personNumText;

    @ViewInject(R.id.id_btn_me_avatar)
    ImageView avatarImage;
    @ViewInject(R.id.redvip)
    ImageView redVipImage;
    @ViewInject(R.id.yellowvip)
    ImageView yellowVipImage;
    @ViewInject(R.id.bluevip)
    ImageView blueVipImage;

    @ViewInject(R.id.id_btn_me_back)
    ImageButton backButton;
    @ViewInject(R.id.text_me_empty_titleBar)
    TextView titleText;
    /**
     * Injected from the same id as titleText, so both fields hold one view: the "邀请好友" set in
     * onCreate is replaced by R.string.inviteFriend when initViews runs.
     */
    @ViewInject(R.id.text_me_empty_titleBar)
    private TextView emptyTitleBarText;

    private LinearLayout inviteLayout;
    private PullToRefreshScrollView refreshScrollView;
    private ListView listView;
    /**
     * Either "down" or "up", set by the last pull; pushInviteData sends it to the page as
     * "funType".
     */
    String pullType = "down";
    CommonAdapter<InviteInfo> inviteAdapter;
    List<InviteInfo> inviteInfos = new ArrayList<>();
    /**
     * Set by onRefresh and cleared only in onDataLoaded; while it is true, further pulls send no
     * request.
     */
    boolean isRefreshing = false;
    /**
     * True until the first successful invite reply, which builds the views through initAll instead
     * of refreshing them.
     */
    boolean firstLoad = true;
    protected List<InviteInfo> infoList = new ArrayList<>();
    private String inviteUrl = ApiConfig.MALL_URL + "invite.html";
    protected BridgeWebView webView;
    /**
     * Paging cursor: the createTime of the last invite received, sent with "up" pulls; an empty
     * value asks for the newest page.
     */
    String lastCreateTime = "";
    /**
     * Platform chosen in the share dialog, read when the "addShare" reply arrives to decide
     * whether to show a toast.
     */
    String platform;
    Share shareData;
    InviteVo inviteVo;
    String[] labels;
    float[] values;


    /**
     * Handles no messages; onDestroy still clears its queue.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_detail);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color),30);
        context = getApplicationContext();
        // Must run before initInfo and the rest, since those read fields filled by @ViewInject.
        ViewUtils.inject(this);
        initInfo();
        initLoginCheck();
        dialog = new LoadingProgressDialog(this, "正在加载中", R.drawable.frame_ixvivo);
        initBitmap();
        initWebView();
        emptyTitleBarText.setText("邀请好友");
        // First request: "down" with an empty cursor. The dialog built above must exist first,
        // because requestInvites shows it.
        loadInvites("down", "");
    }

    @OnClick(R.id.id_btn_me_back)
    private void onBackClick(View view) {
        finish();
    }

    private void initWebView() {
        webView = (BridgeWebView) findViewById(R.id.webView);
        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        // The current time in the query string makes each load a distinct URL, so a cached copy of
        // the page is not reused.
        webView.loadUrl(inviteUrl + "?t=" + System.currentTimeMillis());
        // Calls from the page to "jsInvokeFunction" are only logged; nothing is sent back through
        // function.
        webView.registerHandler("jsInvokeFunction", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                printJsDebugLog("问题反馈页：jsInvokeFunction=" + data);
            }
        });
    }

    /**
     * Relies on listView and refreshScrollView, which initViews assigns; when called from initAll
     * the adapter is still null, so only the height and refresh state are updated.
     */
    final void finishRefresh() {
        if (inviteAdapter != null) {
            inviteAdapter.notifyDataSetChanged();
        }
        ListViewUtils.setListViewHeightBasedOnChildren(listView);
        refreshScrollView.onRefreshComplete();
    }

    /**
     * Reads inviteVo, so it may only run after a reply has been parsed; initAll, reached from
     * onDataLoaded, is its only caller.
     */
    private void initViews() {
        titleText = titleText == null ? (TextView) findViewById(R.id.text_me_empty_titleBar) : titleText;
        backButton.setBackgroundResource(R.drawable.ic_menu_slider);
        titleText.setText(getResources().getString(R.string.inviteFriend));
        inviteCodeText.setText(userInfo.getInviteCode());
        // The money is cast to int, which truncates: 12.9 is shown as "12".
        if (Double.valueOf(inviteVo.getMoney()) != null)
            moneyText.setText((int) inviteVo.getMoney() + "");
        personNumText.setText("累计邀请朋友" + inviteVo.getTotalNum() + "人");

        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollView);
        // BOTH enables pull-down and pull-up, which onRefresh tells apart by whether the footer is
        // shown.
        refreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        listView = (ListView) findViewById(R.id.invite_friend_listView);
        String avatarSrc = userInfo.getAvatarSrc();
        if (!StringUtils2.isEmpty(avatarSrc)) {
            ImageUtil.loadImage(avatarSrc, avatarImage, bitmapUtils, false);
        }

        initVipIcons();
        // Long-pressing the code copies its current text to the clipboard; returning false leaves
        // the long-click unconsumed.
        inviteCodeText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ClipboardManager myClipboard;
                myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip;
                String text = inviteCodeText.getText().toString();
                myClip = ClipData.newPlainText("text", text);
                myClipboard.setPrimaryClip(myClip);
                ToastUtil.showShort(context, "已复制到粘贴板");
                return false;
            }
        });
    }


    /**
     * The adapter wraps infoList and renders each row with bindItemView; the pull listener is set
     * here, so pulls are only handled after the first reply.
     */
    private void initListView() {
        inviteAdapter = new CommonAdapter<InviteInfo>(context, infoList, R.layout.me_platform_task_item) {
            @Override
            public void convert(ViewHolder helper, InviteInfo datas, int position) {
                bindItemView(helper, datas);
            }
        };
        listView.setAdapter(inviteAdapter);
        ListViewUtils.setListViewHeightBasedOnChildren(listView);
        refreshScrollView.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ScrollView>() {

            public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ScrollView> refreshView) {
                String start = DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("上次加载于：" + start);
                // A pull counts as "up" when the footer is shown; otherwise it is "down".
                if (refreshView.isFooterShown()) {
                    pullType = "up";
                    //上拉，获取更多
                    if (!isRefreshing) {
                        loadInvites("up", lastCreateTime);
                    }
                    // Set even when the request was skipped; it stays true until onDataLoaded
                    // clears it.
                    isRefreshing = true;
                } else {
                    //下拉刷新，获取最新
                    pullType = "down";
                    // Clearing the cursor makes the request return the newest invites instead of
                    // the next older page.
                    lastCreateTime = "";
                    if (!isRefreshing) {
                        loadInvites("down", lastCreateTime);
                    }
                    isRefreshing = true;
                }
            }
        });
    }

    /**
     * Tags the contribute and avatar views of a row with that row's InviteInfo and gives each an
     * empty click handler; each view is checked for null before use.
     */
    protected void bindItemView(ViewHolder holder, InviteInfo data) {
        TextView contributeBtn = (TextView) holder.getView(R.id.contribute_money);
        if (contributeBtn != null) {
            contributeBtn.setTag(data);
            contributeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        RelativeLayout userAvatar = (RelativeLayout) holder.getView(R.id.userAvatar);
        if (userAvatar != null) {
            userAvatar.setTag(data);
            userAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    /**
     * Builds one page request: size 20, the invite code as domain, the cursor and the direction.
     * For example ("down", "") asks for the 20 newest invites.
     */
    private void loadInvites(String type, String createTime) {
        InvitePageVo pageVo = new InvitePageVo();
        pageVo.setSize(20);
        pageVo.setDomain(userInfo.getInviteCode());
        pageVo.setCreateTime(createTime);
        pageVo.setPullType(type);
        requestInvites(pageVo);
    }


    /**
     * The page object is sent as a JSON string under the parameter name "condition", with userId
     * in the parameter map.
     */
    private void requestInvites(InvitePageVo pageVo) {
        String param = JSON.toJSONString(pageVo);
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("userId", userInfo.getId());

        HttpRequestBean httpRequest = new HttpRequestBean();
        httpRequest.setHttpUrl(ApiConfig.USER_INVITE_PATH);
        httpRequest.setParamMap(paramMap);
        httpRequest.setDomain(userInfo.getInviteCode());
        httpRequest.setSize(pageVo.getSize());
        httpRequest.setMethod("loadInviteInfo");
        httpRequest.setCondition(param);
        httpRequest.setConditionName("condition");
        // The tag "searchTaskList" must match the branch in processHttpResponse that parses the
        // reply.
        httpRequest(httpRequest, "searchTaskList");
        showDialog();
    }

    /**
     * Clears isRefreshing so the next pull can request again; the else branch needs the adapter
     * and views built by the first call.
     */
    protected void onDataLoaded() {
        dismissDialog();
        isRefreshing = false;
        if (firstLoad) {
            firstLoad = false;
            initAll();
        } else {
            inviteAdapter.notifyDataSetChanged();
            ListViewUtils.setListViewHeightBasedOnChildren(listView);
            refreshScrollView.onRefreshComplete();
        }
    }

    String text = "";
    /**
     * Sends the JSON to the page's "daydayInvite" handler; the page's reply is stored in text.
     */
    private void notifyJs(String json) {
        webView.callHandler("daydayInvite", json, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                text = data;
            }
        });
    }


    /**
     * Builds the JSON for the page: totalNum and list when inviteVo is present (list replaced by
     * an empty one if null), plus avatar, VIP flag, invite code, pull direction and userType.
     */
    protected void pushInviteData( InviteVo inviteVo) {
        dismissDialog();
        final Map<String, Object> dataMap = new HashMap<String, Object>();
        if (inviteVo != null) {
            List<InviteInfo> list = inviteVo.getInfos();
            if (list == null) {
                list = new ArrayList<InviteInfo>();
            }
            dataMap.put("totalNum", inviteVo.getTotalNum());
            dataMap.put("list", list);
            if (list.size() > 0) {
                // Advances the paging cursor: with 20 items, the next "up" pull asks for invites
                // older than item 20's createTime.
                lastCreateTime = list.get(list.size() - 1).getCreateTime();
            }
        }
        dataMap.put("avatar", userInfo.getAvatarSrc());
        dataMap.put("isVip", userInfo.getVip());
        dataMap.put("inviteCode", userInfo.getInviteCode());
        dataMap.put("funType", pullType);
        String userType = userInfo == null ? "" : userInfo.getUserType();
        dataMap.put("userType", StringUtils2.isEmpty(userType) ? "" : userType);
        String data = JSON.toJSONString(dataMap);
        notifyJs(data);
    }

    /**
     * initViews has to come first: it assigns listView and refreshScrollView, which finishRefresh
     * and initListView use.
     */
    private void initAll() {
        initViews();
        finishRefresh();
        initListView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A standalone POST to USER_INVITE_PATH with userId, the method name as a query parameter, the
     * token when logged in and a version; on failure it shows the load error and closes the
     * dialog.
     */
    private void fetchInviteInfo() {
        try {
            RequestParams params = new RequestParams();
            params.addBodyParameter("userId", userInfo.getId());
            params.addQueryStringParameter("method", "loadInviteInfo");
            HttpUtils httpUtils = new HttpUtils();
            if (isLogin()) {
                params.addBodyParameter("token", userInfo.getToken());
            }
            params.addBodyParameter("ver", "2.3.0");
            httpUtils.send(HttpRequest.HttpMethod.POST,
                    ApiConfig.USER_INVITE_PATH,
                    params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            toast(getResources().getString(R.string.loadError));
                            dismissDialog();
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void checkInviteData() {
        if (inviteVo == null) {
        }
    }

    /**
     * Each VIP icon is looked up by id only if injection left it null; ImageUtil then picks
     * visibility from the user type.
     */
    private void initVipIcons() {
        redVipImage = redVipImage == null ? (ImageView) findViewById(R.id.redvip) : redVipImage;
        yellowVipImage = yellowVipImage == null ? (ImageView) findViewById(R.id.yellowvip) : yellowVipImage;
        blueVipImage = blueVipImage == null ? (ImageView) findViewById(R.id.bluevip) : blueVipImage;
        ImageUtil.setVisibilityByType(userInfo.getUserType(), blueVipImage, redVipImage, yellowVipImage);
    }

    /**
     * Takes the views yellow, red, blue but passes them to ImageUtil in the order blue, red,
     * yellow.
     */
    final void setVipIcons(ImageView yellowVipIcon, ImageView redVipIcon, ImageView blueVipIcon) {
        ImageUtil.setVisibilityByType(userInfo.getUserType(), blueVipIcon, redVipIcon, yellowVipIcon);
    }

    @Override
    protected void processHttpResponse(ResponseInfo<String> response, String method) {
        String result = response.result;
        JSON.parseObject(result, InvitePageVo.class).isEncrypt();
        Map<String, Object> dataMap = JSON.parseObject(result);
        if ("searchTaskList".equals(method)) {
            String errorCode = "";
            if (dataMap.containsKey("errorCode")) {
                errorCode = dataMap.get("errorCode").toString();
            }
            // Only errorCode "0" counts as success. A missing or other code only dismisses the
            // loading dialog.
            if (StringUtils2.isEmpty(errorCode) || !"0".equals(errorCode)) {
                dismissDialog();
            } else {
                String returnData = "";
                if (dataMap.get("data") != null) {
                    returnData = dataMap.get("data").toString();
                }
                if (!StringUtils2.isEmpty(returnData)) {
                    setCryptPassword();
                    try {
                        inviteVo = JSON.parseObject(returnData, InviteVo.class);
                        pushInviteData(inviteVo);
                        onDataLoaded();
                    } catch (Exception e) {
                    }
                }
            }
        } else if (method.equals("addShare")) {
            Map<String, Object> map = JSON.parseObject(result);
            String error = "";
            if (map.containsKey("error")) {
                error = map.get("error").toString();
            }
            String income = "";
            if (map.containsKey(AppConstants.SHARE_SCORE)) {
                income = map.get(AppConstants.SHARE_SCORE).toString();
            }
            if (StringUtils2.isEmpty(error) || !"0".equals(error)) {
            } else {
                // No toast is shown when the chosen platform is Wechat or WechatMoments.
                if (!(WechatMoments.NAME.equals(platform) || Wechat.NAME.equals(platform))) {
                    // A positive score adds it to the message, so an income of "5" shows
                    // "分享成功！+5积分".
                    int pointNum = StringUtils2.parseIntOrZero(income);
                    if (pointNum > 0) {
                        ToastUtil.showShort(context, "分享成功！" + "+" + pointNum + "积分");
                    } else {
                        ToastUtil.showShort(context, "分享成功！");
                    }
                }
            }
        } else {
            onDataLoaded();
        }
    }

    @Override
    protected void processOnFailure(HttpException error, String msg, String method) {
        toast(getResources().getString(R.string.loadError));
        dismissDialog();
    }

    @OnClick(R.id.invite_share)
    private void onShareClicked(View view) {
        // Request code 105 must match the case in onPermissionsGranted, which resumes the share
        // after the user grants access.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            shareInvite(inviteVo);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "需要SD读写权限,保存分享时的图片",
                    105, perms);
        }

    }


    /**
     * Fills shareData with the nickname text, the invite URL and the image, dims the window, then
     * shows the share dialog.
     */
    private void shareInvite(InviteVo inviteVo) {
        shareData = new Share();
        shareData.setType("6");
        shareData.setShareType("1");
        shareData.setContent(userInfo.getNickName() + " 邀请你注册天天向上！一起玩转电影圈，边High边赚钱！");
        shareData.setTitle(userInfo.getNickName() + " 邀请你注册天天向上！");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The version name is fetched once and kept in ImageUtil.appVersion for later shares.
        ImageUtil.appVersion = (StringUtils2.isEmpty(ImageUtil.appVersion)) ? App.getVersionName(context) : ImageUtil.appVersion;
        String shareUrl = ImageUtil.buildInviteShareUrl(userInfo.getId(), ImageUtil.appVersion);
        shareData.setUrl(shareUrl);
        if (userInfo != null) {
            shareData.setId(userInfo.getId());
        }
        shareData.setImgSrc("http://www.share-host.example//img/logo.png");
        backgroundAlpha(0.5f);
        select = new ShareDialog(this, clickListener, shareData, R.layout.friend_share_dialog);
        select.setLongClickListener(longListener);
        select.setOnDismissListener(new PullRefreshShareFragmentActivity.poponDismissListener());
        // The dialog is anchored to the bottom centre of the web view.
        select.showAtLocation((View) findViewById(R.id.webView), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
    }

    /**
     * The dialog is closed first; the platform is then saved for the "addShare" reply and the
     * share is started. Other ids only close the dialog.
     */
    protected View.OnClickListener clickListener = new View.OnClickListener() {

        public void onClick(View v) {
            select.dismiss();
            switch (v.getId()) {
                case R.id.ivShareWeixin:
                    platform = Wechat.NAME;
                    platform(Wechat.NAME, false);
                    break;
                case R.id.ivShareWeiBo:
                    platform = WechatMoments.NAME;
                    platform(WechatMoments.NAME, false);
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Shares the invite (shareData) to the named platform. silent false: the platform's own share
     * page is shown.
     */
    private void platform(String name, boolean silent) {
        shareByPlatform(name, shareData);
    }

    /**
     * Messages from the invite page's JS bridge only go to the debug log.
     */
    private void printJsDebugLog(String message) {
        logger(message);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        switch (requestCode) {
            case 105:
                // Resumes the share that onShareClicked could not start without storage
                // permission.
                shareInvite(inviteVo);
                break;
            default:
        }
    }


}

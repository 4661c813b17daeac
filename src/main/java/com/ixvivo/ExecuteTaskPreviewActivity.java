/*
 * Shows a read-only preview of a task execution handed over in the launching Intent and, after the
 * user confirms in a popup, publishes it to the server. onCreate inflates the layout, initViews
 * binds the widgets, and initData reads the "taskexecute" and "intentTranslateObject" extras
 * before filling the header, text, video and image areas. publishTask sends taskExecuteLbs as
 * JSON. processHttpResponse decrypts a successful reply, calls onPublishSuccess, and builds
 * taskExecute for the next screen. onPublishSuccess posts a delayed REQUEST_CODE_FINISH message to
 * handler, and onDestroy clears that message if the screen closes first.
 */
package com.ixvivo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopTaskExecute;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.activity.taskExecute.TaskExecuteDisplayActivity;
import com.ixvivo.bean.AsopTaskExecuteLBS;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.TaskExecute;
import com.ixvivo.bean.http.HttpRequestBean;
import com.ixvivo.config.ApiUrls;
import com.ixvivo.util.BeanUtils;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.SpaceItemDecoration;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.view.CircleImageView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 类名称：ExecuteTaskPreviewActivity 
 * 类描述：任务执行预览界面进行发布 
 */
public class ExecuteTaskPreviewActivity extends HttpActivity implements View.OnClickListener {
    
    protected static final int REQUEST_CODE_SHARE = 101;
    
    // 发布完成后跳转下一界面的消息
    private static final int REQUEST_CODE_FINISH = 102;
    
    // title
    private TextView middleTitle;
    
    private ImageView backButton;
    
    private TextView rightText;
    
    // 个人信息控件
    private CircleImageView avatarImage;
    
    private ImageView vipIcon;
    
    private TextView nickNameText;
    
    private TextView sexText;
    
    private TextView universityText;
    
    private TextView dateText;
    
    private TextView titleText;
    
    private TextView taskTagText;
    
    private TextView contentText;
    
    private TextView extraText;
    
    // 视频控件
    private RelativeLayout videoLayout;
    
    private RecyclerView imageList;
    
    /**
     * These four views may already be filled by annotation injection; initViews looks each one up
     * by id only while it is still null, so both paths end with the same widgets.
     */
    @ViewInject(R.id.videoview)
    VideoView videoView;
    
    @ViewInject(R.id.play_button)
    ImageView playButton;
    
    @ViewInject(R.id.progressBar)
    ProgressBar progressBar;
    
    @ViewInject(R.id.video_container)
    LinearLayout videoContainer;
    
    /**
     * Created anew on every playVideo call and attached to videoView there.
     */
    MediaController mediaController;
    
    /**
     * RecyclerView keeps every decoration it is given, so this flag lets initImageList add the
     * 5-unit spacing decoration only on its first call instead of stacking extra spacing.
     */
    private boolean needDecoration = true;
    
    private ImagePreviewAdapter2 imageAdapter;
    
    /**
     * Set by initImageList from the comma-separated image field, for example "a.jpg,b.jpg" gives
     * two entries.
     */
    String[] imageUrls;
    
    private Task task;
    
    /**
     * The execution being previewed; it is both the display source for fillData and, serialized
     * whole, the publish payload.
     */
    private AsopTaskExecuteLBS taskExecuteLbs;
    
    /**
     * Stays null until a successful publish reply is copied into it; jumpToNext passes it to the
     * display screen.
     */
    private TaskExecute taskExecute;
    
    Handler handler = new ExecuteHandler(this);
    
    int mode;
    
    /**
     * 
     * 方法用途: 把链接列表用逗号拼接成字符串. <br>
     * 输入参数: ArrayList<String>: urls 链接地址<br>
     * 返回类型: 拼接后的字符串，列表为空时返回null<br>
     */
    final String join(ArrayList<String> urls) {
        // A null or empty list returns null rather than an empty string; ["a","b"] gives "a,b".
        if (null != urls && urls.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (String url : urls) {
                // The separator is decided by the builder's length, so an empty first element adds
                // no comma: ["", "b"] gives "b".
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(url);
            }
            return sb.toString();
        }
        return null;
    }
    
    /**
     * 
     * 方法用途: 加载和实例化视图控件. <br>
     */
    private void initViews() {
        // Must run after setContentView, because findViewById only searches the inflated content
        // view.
        middleTitle = (TextView)findViewById(R.id.tv_middle_title);
        backButton = (ImageView)findViewById(R.id.iv_left_title);
        rightText = (TextView)findViewById(R.id.tv_right_title);
        backButton.setOnClickListener(this);
        
        // 个人信息控件
        avatarImage = (CircleImageView)findViewById(R.id.avatar_image_view);
        vipIcon = (ImageView)findViewById(R.id.tip_icon_image_view);
        nickNameText = (TextView)findViewById(R.id.nick_name_text_view);
        sexText = (TextView)findViewById(R.id.sex_image_view);
        universityText = (TextView)findViewById(R.id.university_text_view);
        dateText = (TextView)findViewById(R.id.date_text_view);
        titleText = (TextView)findViewById(R.id.task_title_text_view);
        taskTagText = (TextView)findViewById(R.id.task_tag_text_view);
        contentText = (TextView)findViewById(R.id.task_content_text_view);
        extraText = (TextView)findViewById(R.id.extra_text_view);
        videoLayout = (RelativeLayout)findViewById(R.id.task_video_layout);
        imageList = (RecyclerView)findViewById(R.id.task_image_recycler_view);
        videoView = videoView == null ? (VideoView)findViewById(R.id.videoview) : videoView;
        playButton = playButton == null ? (ImageView)findViewById(R.id.play_button) : playButton;
        videoContainer =
            videoContainer == null ? (LinearLayout)findViewById(R.id.video_container) : videoContainer;
        progressBar = progressBar == null ? (ProgressBar)findViewById(R.id.progressBar) : progressBar;
        // 添加监听事件
        playButton.setOnClickListener(this);
        // The publish button only opens the confirmation popup through onClick; the request is not
        // sent from here.
        findViewById(R.id.tv_publish).setOnClickListener(this);
    }
    
    /**
     * 
     * 方法用途: 初始化数据. <br>
     */
    private void initData() {
        // These extra keys must match the ones the launching screen puts into the Intent.
        taskExecuteLbs = (AsopTaskExecuteLBS)getIntent().getSerializableExtra("taskexecute");
        // 任务转换对象
        task = (Task)getIntent().getSerializableExtra("intentTranslateObject");
        // 没有任务执行对象则关闭界面
        if (taskExecuteLbs == null) {
            // finish() only schedules the close and does not leave this method, so initTitleBar
            // and fillData still run; fillData repeats the null check and returns before it reads
            // the missing object.
            finish();
        }
        initTitleBar();
        // 填数据
        fillData();
    }
    
    /**
     * 
     * 方法用途: 初始化顶部信息栏. <br>
     */
    private void initTitleBar() {
        middleTitle.setText("\u4f5c\u54c1\u9884\u89c8");
        // The right-hand title action is hidden, and the back icon is set explicitly instead of
        // relying on the layout.
        rightText.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        backButton.setImageResource(R.drawable.nav_return_icon);
    }
    
    /**
     * 
     * 方法用途: 根据任务执行对象填充界面数据. <br>
     */
    private void fillData() {
        if (taskExecuteLbs == null) {
            finish();
            return;
        }
        // 头像
        if (!TextUtils.isEmpty(taskExecuteLbs.getUserAvatar())) {
            // With no avatar URL, the view keeps whatever image the layout gives it.
            bitmapUtils.display(avatarImage, taskExecuteLbs.getUserAvatar());
        }
        // 用户是否认证
        if ("1".equals(userInfo.getVip())) {
            vipIcon.setVisibility(View.VISIBLE);
        } else {
            vipIcon.setVisibility(View.GONE);
        }
        // 性别
        if (!TextUtils.isEmpty(taskExecuteLbs.getSex())) {
            // Sex and university are set to empty text when absent so no layout placeholder
            // remains, while the nickname is simply left untouched.
            sexText.setText(taskExecuteLbs.getSex());
        } else {
            sexText.setText("");
        }
        // 昵称
        if (!TextUtils.isEmpty(taskExecuteLbs.getUserNickName())) {
            nickNameText.setText(taskExecuteLbs.getUserNickName());
        }
        // 学校
        if (!TextUtils.isEmpty(taskExecuteLbs.getUniversity())) {
            universityText.setText(taskExecuteLbs.getUniversity());
        } else {
            universityText.setText("");
        }
        // 日期
        if (!TextUtils.isEmpty(taskExecuteLbs.getSubmitContentTime())) {
            String s = taskExecuteLbs.getSubmitContentTime();
            // Assumes a compact timestamp whose characters 4–5 are the month and 6–7 the day (a
            // yyyyMMdd… layout); a value shorter than 8 characters makes substring throw
            // StringIndexOutOfBoundsException.
            String month = s.substring(4, 6);
            String day = s.substring(6, 8);
            dateText.setText(month + "\u6708" + day + "\u65e5");
        }
        // 作品主题
        titleText.setText(taskExecuteLbs.getTitle());
        // 作品内容
        contentText.setText(taskExecuteLbs.getContent());
        // 附加信息设置为不可见
        extraText.setVisibility(View.GONE);
        // 设置视频是否可见
        if (StringUtils2.isNotBlank(taskExecuteLbs.getVideoLink())) {
            // Only the container is shown here; playback waits until the play button is tapped.
            videoLayout.setVisibility(View.VISIBLE);
        } else {
            videoLayout.setVisibility(View.GONE);
        }
        // 设置图片列表是否可见
        if (!TextUtils.isEmpty(taskExecuteLbs.getImgUrl())) {
            // The adapter and layout manager are built only when there is at least one image
            // string to split.
            initImageList();
        } else {
            imageList.setVisibility(View.GONE);
        }
        // 任务主类型
        String taskTitle = taskExecuteLbs.getTaskTitle();
        // A blank task title becomes "" so the tag reads "##" rather than "#null#".
        if (StringUtils2.isBlank(taskTitle)) {
            taskTitle = "";
        }
        taskTagText.setText("#" + taskTitle + "#");
    }
    
    /**
     * 
     * 方法用途: 预览界面有视频时播放视频. <br>
     */
    private void playVideo() {
        // Hiding the play button keeps the user from starting a second playback setup while this
        // one loads.
        playButton.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        mediaController = new MediaController(this, false);
        // Anchoring the controller to the VideoView and binding it as the player makes its
        // controls drive this view.
        mediaController.setAnchorView(videoView);
        mediaController.setMediaPlayer(videoView);
        videoView.setMediaController(mediaController);
        videoView.requestFocus();
        videoView.setVideoPath(taskExecuteLbs.getVideoLink());
        // VideoView accepts start() before the media is prepared and begins playback once
        // preparation completes.
        videoView.start();
        progressBar.setVisibility(View.VISIBLE);
        // 监听视频加载进度
        new Thread(new VideoPrepareTask(this)).start();
    }
    
    /**
     * 
     * 方法用途: 加载图片集. <br>
     */
    private void initImageList() {
        // String.split drops trailing empty strings, so "a.jpg,b.jpg," still yields two entries.
        imageUrls = taskExecuteLbs.getImgUrl().split(",");
        
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Images scroll sideways in one row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imageList.setLayoutManager(manager);
        imageList.setItemAnimator(new DefaultItemAnimator());
        imageAdapter = new ImagePreviewAdapter2(this);
        if (needDecoration) {
            imageList.addItemDecoration(new SpaceItemDecoration(this, imageAdapter, 5));
            needDecoration = false;
        } else {
            imageList.removeItemDecoration(new SpaceItemDecoration(this, imageAdapter, 0));
        }
        imageList.setAdapter(imageAdapter);
    }
    
    /**
     * 
     * 方法用途: 点击发布按钮时发送网络请求. <br>
     */
    final void publishTask() {
        // The whole preview object goes out as JSON under the condition name "taskExecute" with
        // method "publish".
        String jsonData = JSON.toJSONString(taskExecuteLbs);
        // 初始化HttpRequestBean对象
        HttpRequestBean httpRequestBean = new HttpRequestBean();
        httpRequestBean.setHttpUrl(ApiUrls.publishTaskUrl);
        httpRequestBean.setCondition(jsonData);
        httpRequestBean.setConditionName("taskExecute");
        httpRequestBean.setMethod("publish");
        // Empties the shared static cacheList before each publish request.
        StringUtils2.cacheList.clear();
        // A null tag is passed, and processHttpResponse does not look at the tag.
        httpRequest(httpRequestBean, null);
        // The dialog is dismissed on every path through processHttpResponse and in
        // processOnFailure.
        showDialog();
    }
    
    /**
     * 
     * 方法用途: 发布成功之后提示并延时进入下一界面. <br>
     */
    protected void onPublishSuccess() {
        dismissDialog();
        toastForTip("\u4efb\u52a1\u6267\u884c\u5b8c\u6210+10\u79ef\u5206");
        // Clears the shared static App.stringList after a publish succeeds.
        App.stringList = null;
        if (userInfo != null && userInfo.isLogin()) {
            // Adds 10 to the locally held score without reloading it from the server, and only
            // when a user is logged in.
            userInfo.setScore(userInfo.getScore() + 10);
        }
        Message m = Message.obtain();
        m.what = REQUEST_CODE_FINISH;
        // The 300 ms delay lets the toast appear before ExecuteHandler receives
        // REQUEST_CODE_FINISH; onDestroy removes the message if the screen is gone first.
        handler.sendMessageDelayed(m, 300);
    }
    
    /**
     * 
     * 方法用途: 点击发布按钮后弹出确认框. <br>
     * 输入参数: Context: context<br>
     * 输入参数: View: v 弹框的依附控件<br>
     */
    public void showPopup(Context context, View v) {
        LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View popView = layoutInflater.inflate(R.layout.publish_dialog, null, false);
        // 添加背景
        popView.setBackgroundResource(R.drawable.draft_box_dialog_bg);
        // 背景变暗
        setBackgroundAlpha(0.5f);
        // 设置popview大小
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // 宽
        int popWidth = (int)(metrics.widthPixels * 0.80);
        // 新建一个popwindow
        final PopupWindow popupWindow =
            new PopupWindow(popView, popWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // This background is replaced by the main_bg drawable set further down, which is the one
        // in effect when the popup shows.
        popupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.task_delete_launcher_bg));
        // 点击确定后的事件
        Button commentButton = (Button)popView.findViewById(R.id.tv_publish_task_confirm);
        // Confirm and cancel get listener objects that hold this activity and the popup, so they
        // can close it.
        commentButton.setOnClickListener(new PopupConfirmListener(this, popupWindow));
        // 点击取消后的事件
        Button cancelButton = (Button)popView.findViewById(R.id.tv_dialog_cancel);
        cancelButton.setOnClickListener(new PopupCancelListener(this, popupWindow));
        // 获得焦点
        popupWindow.setFocusable(true);
        // 背景不为空时，back键才可以取消
        popupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.main_bg));
        // 点击popwindow之外的地方popwindow消失
        popupWindow.setOutsideTouchable(true);
        // popwindow 关闭后的一个事件
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        // Shown centred in the window that contains v, with no offset.
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }
    
    /**
     * 
     * 方法用途: 任务发布成功后进入下一界面. <br>
     */
    protected void jumpToNext() {
        // Without a task there is nothing to show, so go to the home page.
        if (task == null) {
            // Without a task there is nothing to hand to the display screen, so the home page is
            // opened instead.
            jump2HomePage();
            return;
        }
        // Marks the task so the next screen can tell it came from a completed execution.
        task.setFrom("completeExecute");
        String isDisplay = task.getIsDisplay();
        if (TextUtils.isEmpty(isDisplay)) {
            // A missing display flag counts as "1"; any value other than "0" or "1" falls through
            // both branches and opens nothing.
            isDisplay = "1";
        }
        // 0,去展示;1,直接完成执行
        if ("0".equals(isDisplay)) {
            // The "0" branch passes both the newly built taskExecute and the task explicitly,
            // while the "1" branch hands only the task to jump2Page.
            Intent intent = new Intent(this, TaskExecuteDisplayActivity.class);
            intent.putExtra("taskexecute", taskExecute);
            intent.putExtra("intentTranslateObject", task);
            startActivity(intent);
        } else if ("1".equals(isDisplay)) {
            if (task == null) {
                jump2HomePage();
            } else {
                jump2Page(TaskExecuteDisplayActivity.class, task);
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; the popup confirm and cancel buttons use their own
        // listeners and never reach this switch.
        switch (v.getId()) {
            case R.id.iv_left_title:
                finish();
                break;
            case R.id.play_button:
                playVideo();
                break;
            case R.id.tv_publish:
                showPopup(this, findViewById(R.id.tv_publish));
                break;
            default:
                break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_execute_task_preview);
        // initViews must run before initData, because fillData writes into the views it binds.
        initViews();
        initData();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending REQUEST_CODE_FINISH message so jumpToNext cannot run after the
        // screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
    
    @Override
    protected void processHttpResponse(String response, String tag) {
        String errorCode = "";
        String errMsg = "";
        String data = null;
        // The reply is a JSON object whose "error" field holds the status and whose "content"
        // field holds encrypted data.
        Map<String, Object> resultMap = (Map<String, Object>)JSON.parseObject(response);
        errorCode =
            resultMap.containsKey("error") ? ((Object)resultMap.get("error")).toString() : "";
        // Error code "0" with empty content skips the success branch; the user sees no message,
        // and only the dialog is dismissed.
        if (!StringUtils2.isBlank(errorCode) && "0".equals(errorCode)) {
            data = resultMap.containsKey("content") ? ((Object)resultMap.get("content")).toString() : "";
            if (!StringUtils2.isBlank(data)) {
                // 不要忘了这句
                setCryptPassword();
                String decrypt = CryptUtils.decrypt(data);
                AsopTaskExecute asopTaskExecute =
                    JSON.parseObject(decrypt, AsopTaskExecute.class);
                // Called before taskExecute is built, so the success toast and score update happen
                // even if the copy below fails.
                onPublishSuccess();
                
                taskExecute = new TaskExecute();
                try {
                    // Copies matching properties from the reply bean; the id is then set
                    // explicitly and the execution mode comes from the Intent's task.
                    BeanUtils.copyProperties(asopTaskExecute, taskExecute);
                    taskExecute.setId(asopTaskExecute.getId());
                    taskExecute.setTaskExecuteMode(task.getTaskExecuteMode());
                } catch (Exception e) {
                    // Copy errors are only printed, which can leave taskExecute partly filled for
                    // jumpToNext.
                    e.printStackTrace();
                } finally {
                    dismissDialog();
                }
            }
        } else if ("403".equals(errorCode)) {
            errMsg = getResources().getString(R.string.token_failure_msg);
            toastForTip(errMsg);
        }
        // session过期
        else if (1000 == StringUtils2.parseIntOrZero(errorCode)) {
            Map<String, String> map = new HashMap<String, String>();
            autoLoginForCheckSession(map);
        }
        // 重复提交
        else if ("501".equals(errorCode)) {
            toastForTip("\u5df2\u63d0\u4ea4\u8fc7\uff01");
        } else {
            errMsg = getResources().getString(R.string.system_error_msg);
            toastForTip(errMsg);
        }
        // Runs on every branch, so the dialog never stays up after a reply.
        dismissDialog();
    }
    
    @Override
    protected void processOnFailure(String tag) {
        // A transport failure shows a fixed failure toast after the base class has handled it.
        super.processOnFailure(tag);
        dismissDialog();
        toastForTip("\u4efb\u52a1\u6267\u884c\u5931\u8d25");
    }
}

/*
 * Lets the user toggle three submission content types (text, picture, video) and saves the
 * combination as a mode string on the task shared through App. Each toggle flips a boolean flag
 * and its check icon, then updateExecuteMode rebuilds the string from the three flags and sets a
 * matching summary icon. On creation restoreSelection parses the saved string back into the flags,
 * and onStart then refreshes the summary. Save writes the string into the shared task only when at
 * least one type is checked, and back closes without writing.
 */
package com.ixvivo.activity.publish;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivo.App;
import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.util.StringUtils2;
import com.ixvivo.util.ToastUtil;
import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * @Description:选择任务提交方式
 */

public class ChooseExecuteTypeActivity extends HttpActivity implements View.OnClickListener {
    /**
     * ViewUtils.inject in onCreate binds these three icons, so they are null before that call;
     * each shows ic_select when unchecked and ic_select_success when checked.
     */
    @ViewInject(R.id.task_way_text)
    ImageView textWayIcon;
    @ViewInject(R.id.task_way_video)
    ImageView videoWayIcon;
    @ViewInject(R.id.task_way_picture)
    ImageView pictureWayIcon;

    /**
     * These selection flags are kept in step with the icons above; the mode codes are 1 for text,
     * 2 for picture and 3 for video.
     */
    boolean textChecked = false;
    boolean videoChecked = false;
    boolean pictureChecked = false;

    private AsopTaskExt task;//全局任务
    private ImageView executeModeIcon;//任务执行方式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_execute_type);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar_color), 30);
        // Injection also wires onTypeClick through its @OnClick annotation, so the type rows
        // respond to taps only after this call.
        ViewUtils.inject(this);

        initViews();
        // At this point all flags are still false, so the summary icon starts hidden until
        // restoreSelection below restores the saved mode.
        initUi();
        restoreSelection();
    }

    private void initViews() {
        mTvMiddle = (TextView) findViewById(R.id.tv_base_middle);
        mIvLeft = (ImageView) findViewById(R.id.iv_base_left);
        mTvRight = (TextView) findViewById(R.id.tv_base_right);
        mIvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        executeModeIcon = (ImageView) findViewById(R.id.iv_execute_mode);
    }


    private void initUi() {
        setupTitleBar();
        updateExecuteMode();
    }


    private void setupTitleBar() {
        // The task is shared through App and edited in place. onCreate reads it in
        // restoreSelection, so it must be assigned here first.
        task = App.getAsopTask();
        mTvMiddle.setText("设置提交内容类型");
        mTvRight.setText("保存");
        mIvLeft.setVisibility(View.VISIBLE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_left://返回
                finish();
                break;
            case R.id.tv_base_right://保存
                String executeMode = updateExecuteMode();
                // updateExecuteMode both refreshes the summary icon and returns the string; an
                // empty result means no type is checked, so the toast is shown and the screen
                // stays open with the task unchanged.
                if (TextUtils.isEmpty(executeMode)) {
                    ToastUtil.showShort(ChooseExecuteTypeActivity.this, "请填写任务提交内容");
                    return;
                }
                // The task is the object held by App and is edited in place, so the new mode is
                // seen wherever that object is read; no result is set.
                task.setTaskExecuteMode(executeMode);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Each row tap inverts only its own flag and icon, then recomputes the summary; e.g. tapping
     * the picture row while only text is checked gives mode 1|2 with the t_char_pic icon.
     */
    @OnClick({R.id.ll_add_font, R.id.ll_add_image, R.id.ll_add_video})
    private void onTypeClick(View view) {
        switch (view.getId()) {
            case R.id.ll_add_font:
                if (textChecked) {
                    textWayIcon.setImageResource(R.drawable.ic_select);
                    textChecked = false;
                } else {
                    textWayIcon.setImageResource(R.drawable.ic_select_success);
                    textChecked = true;
                }
                updateExecuteMode();
                break;
            case R.id.ll_add_image:
                if (pictureChecked) {
                    pictureWayIcon.setImageResource(R.drawable.ic_select);
                    pictureChecked = false;
                } else {
                    pictureWayIcon.setImageResource(R.drawable.ic_select_success);
                    pictureChecked = true;
                }
                updateExecuteMode();
                break;
            case R.id.ll_add_video:
                if (videoChecked) {
                    videoWayIcon.setImageResource(R.drawable.ic_select);
                    videoChecked = false;
                } else {
                    videoWayIcon.setImageResource(R.drawable.ic_select_success);
                    videoChecked = true;
                }
                updateExecuteMode();
                break;
            default:
                updateExecuteMode();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs after onCreate on every start, so it applies the summary icon for the flags
        // that restoreSelection set.
        updateExecuteMode();
    }

    /**
     * Reads the saved mode with substring tests, so the separator and the order don't matter; e.g.
     * "2|3" checks picture and video and leaves text unchecked. It only sets flags, never clears
     * them, and needs task to be assigned by setupTitleBar first.
     */
    private void restoreSelection() {
        String mode = task.getTaskExecuteMode();
        if (!StringUtils2.isEmpty(mode)) {
            if (mode.contains("1")) {
                //文字
                textWayIcon.setImageResource(R.drawable.ic_select_success);
                textChecked = true;
            }
            if (mode.contains("3")) {
                videoWayIcon.setImageResource(R.drawable.ic_select_success);
                videoChecked = true;
            }
            if (mode.contains("2")) {
                pictureWayIcon.setImageResource(R.drawable.ic_select_success);
                pictureChecked = true;
            }
        }

    }

    /**
     * Branches on the first checked type in text, video, picture order, and later tests overwrite
     * the string and icon, so the result lists the checked codes in ascending order joined by "|",
     * or is empty. Trace: with picture and video checked, it enters the video branch with "3",
     * then the picture test makes it "2|3" with t_video_pic.
     */
    private String updateExecuteMode() {
        String executeMode = "";
        // The icon is made visible first; only the branch with nothing checked hides it again, and
        // INVISIBLE keeps its layout space.
        executeModeIcon.setVisibility(View.VISIBLE);
        if (textChecked) {
            executeMode = "1";
            executeModeIcon.setImageResource(R.drawable.t_char);
            if (pictureChecked) {
                executeMode = "1|2";
                executeModeIcon.setImageResource(R.drawable.t_char_pic);
            }
            if (videoChecked) {
                executeMode = "1|3";
                executeModeIcon.setImageResource(R.drawable.t_video_char);
                if (pictureChecked) {
                    executeMode = "1|2|3";
                    executeModeIcon.setImageResource(R.drawable.t_char_pic_video);
                }
            }
        } else if (videoChecked) {
            executeMode = "3";
            executeModeIcon.setImageResource(R.drawable.t_video);
            if (textChecked) {
                executeMode = "1|3";
                executeModeIcon.setImageResource(R.drawable.t_video_char);
            }
            if (pictureChecked) {
                executeMode = "2|3";
                executeModeIcon.setImageResource(R.drawable.t_video_pic);
                if (textChecked) {
                    executeMode = "1|2|3";
                    executeModeIcon.setImageResource(R.drawable.t_char_pic_video);
                }
            }
        } else if (pictureChecked) {
            executeMode = "2";
            executeModeIcon.setImageResource(R.drawable.t_pic);
            if (textChecked) {
                executeMode = "1|2";
                executeModeIcon.setImageResource(R.drawable.t_char_pic);
            }
            if (videoChecked) {
                executeMode = "2|3";
                executeModeIcon.setImageResource(R.drawable.t_video_pic);
                if (textChecked) {
                    executeMode = "1|2|3";
                    executeModeIcon.setImageResource(R.drawable.t_char_pic_video);
                }
            }
        } else {
            executeModeIcon.setVisibility(View.INVISIBLE);
        }
        return executeMode;
    }
}

package com.ixvivo.activity.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.UserInfo;

/**
 * How a user who received a task takes part in it. Extras: "intentTranslateObject", the task, and
 * "user", the user. Shows the user, the task title and the ways of taking part the task allows
 * (task execute mode: 1 text, 2 pictures, 3 video).
 */
public class TaskSelectionActivity extends HttpActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_selection);
        Task task = (Task) getIntent().getSerializableExtra("intentTranslateObject");
        UserInfo user = (UserInfo) getIntent().getSerializableExtra("user");
        if (task == null || user == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_base_middle)).setText("参与方式");
        findViewById(R.id.iv_base_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_name)).setText(user.getNickName());
        ((TextView) findViewById(R.id.tv_task_title)).setText(task.getTitle());
        ((TextView) findViewById(R.id.tv_mission_way)).setText(describeModes(task.getTaskExecuteMode()));
    }

    /** "1|2" gives "文字 图片"; an empty mode gives "". */
    private String describeModes(String mode) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(mode)) {
            if (mode.contains("1")) sb.append("文字 ");
            if (mode.contains("2")) sb.append("图片 ");
            if (mode.contains("3")) sb.append("视频 ");
        }
        return sb.toString().trim();
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}

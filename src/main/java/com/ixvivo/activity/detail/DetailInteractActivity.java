/*
 * Shows one interaction of a paid-interaction task and handles its reply and pictures buttons.
 * onCreate reads the extras and closes at once when the interaction is missing. Otherwise it fills
 * the avatar, name, content and time views from either the interaction or the one it replied to.
 * onClick later reads the same interaction field and the "isDetail" extra again to decide whom a
 * reply goes to. initInfo and initBitmap are called before any avatar is loaded through
 * bitmapUtils.
 */
package com.ixvivo.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.activity.login.LoginActivity;
import com.ixvivo.bean.TaskPaidInteractVo;

import java.util.ArrayList;

/**
 * One interaction of a paid-interaction task. Extras: "intereact", the interaction; "isDetail" 1
 * shows the interaction it replied to instead; "bigUrl"/"smallUrl", the task's pictures. The reply
 * button opens SendCommentActivity on the interaction shown, the pictures button ScanPicActivity.
 */
public class DetailInteractActivity extends HttpActivity implements View.OnClickListener {

    private TaskPaidInteractVo interact;
    private ArrayList<String> bigUrls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_interact);
        initInfo();
        initBitmap();
        interact = (TaskPaidInteractVo) getIntent().getSerializableExtra("intereact");
        // Without the interaction nothing can be shown or replied to, so the screen closes before
        // any view is touched, and the return keeps the rest of onCreate from dereferencing null.
        if (interact == null) {
            finish();
            return;
        }
        bigUrls = getIntent().getStringArrayListExtra("bigUrl");
        boolean showReplied = getIntent().getIntExtra("isDetail", 0) == 1;
        ((TextView) findViewById(R.id.tv_base_middle)).setText("互动详情");
        findViewById(R.id.iv_base_left).setOnClickListener(this);
        findViewById(R.id.tv_reply).setOnClickListener(this);
        TextView picsView = (TextView) findViewById(R.id.tv_pics);
        // The pictures button is hidden when the URL list is null or empty, so ScanPicActivity is
        // not opened from this button without pictures.
        picsView.setVisibility(bigUrls == null || bigUrls.isEmpty() ? View.GONE : View.VISIBLE);
        picsView.setOnClickListener(this);
        ImageView avatarView = (ImageView) findViewById(R.id.id_user_avatar);
        TextView nameView = (TextView) findViewById(R.id.tv_name);
        TextView contentView = (TextView) findViewById(R.id.tv_content);
        TextView timeView = (TextView) findViewById(R.id.tv_time);
        if (showReplied) {
            nameView.setText(interact.getBeReplyUserNickName());
            contentView.setText(interact.getBeInteractContent());
            // Avatars load only for a non-empty URL; otherwise the view keeps the image the layout
            // gives it.
            if (!TextUtils.isEmpty(interact.getBeReplyUserAvatar())) {
                bitmapUtils.display(avatarView, interact.getBeReplyUserAvatar());
            }
        } else {
            nameView.setText(interact.getInteracterName());
            contentView.setText(interact.getInteractContent());
            timeView.setText(interact.getCreateTime());
            if (!TextUtils.isEmpty(interact.getInteracterAvatar())) {
                bitmapUtils.display(avatarView, interact.getInteracterAvatar());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_base_left:
                finish();
                break;
            case R.id.tv_reply:
                // A guest is sent to LoginActivity, and the break skips building the reply intent.
                if (!isLogin()) {
                    jump2Page(LoginActivity.class);
                    break;
                }
                // The reply normally goes to the interaction passed in. With isDetail 1 it is
                // swapped for a new vo holding only the four values SendCommentActivity reads in
                // reply mode: id, task id, author id and author name.
                TaskPaidInteractVo replyTo = interact;
                if (getIntent().getIntExtra("isDetail", 0) == 1) {
                    // The replied-to interaction is shown: the reply goes to it and its author.
                    replyTo = new TaskPaidInteractVo();
                    replyTo.setId(interact.getBeReplyInteractId());
                    replyTo.setPaidInteractTaskId(interact.getPaidInteractTaskId());
                    replyTo.setInteracterId(interact.getBeReplyUserId());
                    replyTo.setInteracterName(interact.getBeReplyUserNickName());
                }
                Intent intent = new Intent(this, SendCommentActivity.class);
                // Any flag other than "0" makes SendCommentActivity treat the vo as an interaction
                // being replied to rather than as the task.
                intent.putExtra("task_interactvo_flag", "1");
                intent.putExtra("task_interactvo", replyTo);
                startActivity(intent);
                break;
            case R.id.tv_pics:
                Intent pics = new Intent(this, ScanPicActivity.class);
                // The viewer always opens on the first picture.
                pics.putExtra("current_position", 0);
                pics.putStringArrayListExtra("imgurls", bigUrls);
                startActivity(pics);
                break;
            default:
                break;
        }
    }
}

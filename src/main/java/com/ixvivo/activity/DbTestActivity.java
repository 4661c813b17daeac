/*
 * Test screen for the local Comment table. On creation it lays out the view, binds the annotated
 * fields and click handlers through xUtils, and writes ten sample rows. The query button lists
 * every stored Comment in the result text, one toString per line, and the delete button removes
 * all Comment rows. Each database step calls DbHelper.init first. A DbException is only printed,
 * so a failed step leaves the screen as it was.
 */
package com.ixvivo.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.ixvivo.R;
import com.ixvivo.activity.base.BaseFragmentActivity;
import com.ixvivo.bean.BaseEntity;
import com.ixvivo.bean.Comment;
import com.ixvivo.db.DbHelper;
import com.ixvivo.util.DateUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class DbTestActivity extends BaseFragmentActivity {
    
    @ViewInject(R.id.queryButton)
    Button queryButton;
    
    @ViewInject(R.id.resultText)
    TextView resultText;
    
    @ViewInject(R.id.deleteButton)
    Button deleteButton;
    
    /**
     * Builds the ten rows from fillComments and saves them in one saveAll call. The ids are fixed,
     * so every call produces the same ids, 1000 to 1009.
     */
    private void seedComments() {
        ArrayList<Comment> comments = new ArrayList<Comment>();
        fillComments(comments); 
        DbHelper.init(this);
        try {
            DbHelper.saveAll(comments);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    
    @OnClick(R.id.deleteButton)
    private void onDeleteClick(View v) {
        DbHelper.init(this);
        try {
            DbHelper.deleteAll(Comment.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    
    /**
     * Appends ten comments that differ only by index i. The id is i+1000 as text, and taskId
     * depends on parity: i = 3 gives id "1003" with taskId "101", and i = 4 gives "1004" with
     * "100". All rows share userId "200" and the current compact timestamp.
     */
    private void fillComments(List<Comment> comments) {
        for (int i = 0; i < 10; i++) {
            Comment comment = new Comment();
            comment.setCommentTime(DateUtils.nowCompactDateTime());
            comment.setContent("哇，你这个任务" + i + "太好了！very nice!");
            comment.setId((i+1000)+"");
            comment.setNickName("测试用户" + i);
            comment.setTaskId(i % 2 == 0 ? "100" : "101");
            comment.setUserId("200");
            comments.add(comment);
        }
    }
    
    private void showComments() {
        DbHelper.init(this);
        try {
            List<BaseEntity> comments = DbHelper.findAll(Comment.class);
            // A null or empty result clears the text instead of leaving an earlier listing
            // visible.
            if (comments != null && comments.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (BaseEntity entity : comments) {
                    // findAll returns BaseEntity items, so each one is cast back to Comment before
                    // its toString is used.
                    Comment comment = (Comment) entity;
                    builder.append(comment.toString() + "\n");
                }
                resultText.setText(builder.toString());
            } else {
                resultText.setText("");
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        
    }
    
    @OnClick(R.id.queryButton)
    private void onQueryClick(View v) {
        showComments();
    }
    
    /**
     * Saves one fixed comment with id "1000", looks it up again through findFirst using that same
     * comment, and shows the stored copy. A null lookup leaves the text unchanged.
     */
    private void saveAndReloadComment() {
        Comment comment = new Comment();
        comment.setCommentTime(DateUtils.nowCompactDateTime());
        comment.setContent("哇，你这个任务太好了！very nice!");
        comment.setId("1000");
        comment.setNickName("测试用户");
        comment.setTaskId("100");
        comment.setUserId("200");
        DbHelper.init(this);
        try {
            DbHelper.save(comment);
            Comment savedComment = (Comment) DbHelper.findFirst(comment, Comment.class);
            if (savedComment != null) {
                resultText.setText(savedComment.toString());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_db_test);
        // Must come after setContentView, because injection finds the annotated ids in the
        // inflated layout and also wires the @OnClick handlers.
        ViewUtils.inject(this);
        // Runs on every creation, including recreation, so the seed save is attempted again each
        // time.
        seedComments();
        
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.db_test, menu);
        return true;
    }

}

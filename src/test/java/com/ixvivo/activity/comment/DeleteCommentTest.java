/*
 * Logs in, opens one work's comment screen from that work's comment button on a task's works page,
 * posts two comments, then long-presses the first and confirms the dialog that appears. It checks
 * three things in turn: the server's record drops from two comments to one, the kept comment is
 * the second, and the shown list no longer holds the deleted text. The screen comes from
 * openFromWorksPage, and send and open are shared from CommentTest.
 */
package com.ixvivo.activity.comment;

import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.rowTexts;
import static com.ixvivo.AppRun.started;
import static com.ixvivo.AppRun.waitFor;
import static com.ixvivo.activity.comment.CommentTest.open;
import static com.ixvivo.activity.comment.CommentTest.send;
import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvivo.AppRun;
import com.ixvivo.R;
import com.ixvivo.activity.taskExecute.TaskExecuteDisplayActivity;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.TaskExecute;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Deleting one's own comment on a work: it leaves the list and the server. */
@RunWith(RobolectricTestRunner.class)
public class DeleteCommentTest {

	/**
	 * The rule provides run.store(), the server-side record the assertions read.
	 */
	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void deletedCommentIsGoneFromTheServer() {
		logIn("13800000001", "test1234");
		CommentActivity screen = openFromWorksPage("23301");
		ListView list = ((PullToRefreshListView) screen.findViewById(R.id.id_home_pull_refresh_list)).getRefreshableView();
		send(screen, "合影拍得真齐");
		// Each send waits for its text to show before the next, so the store must hold exactly two
		// comments by the count check below.
		waitFor(() -> rowTexts(list, R.id.tv_comment_context).contains("合影拍得真齐"));
		send(screen, "光线也好");
		waitFor(() -> rowTexts(list, R.id.tv_comment_context).contains("光线也好"));
		assertEquals(2, run.store().comments("23301").size());

		// The shown row (a long press on it also asks its list for a context menu)
		for (int i = 0; i < list.getChildCount(); i++) {
			// Only rows laid out on screen are children of the list, so the long press reaches the
			// first comment only while its row is shown.
			View row = list.getChildAt(i);
			TextView text = row.findViewById(R.id.tv_comment_context);
			if (text != null && "合影拍得真齐".equals(text.getText().toString())) {
				row.performLongClick();
			}
		}
		// The long press opens a confirmation AlertDialog, and its positive button sends the
		// delete.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The store is awaited down to one entry before index 0 is read, since it could otherwise
		// still be the deleted comment.
		waitFor(() -> run.store().comments("23301").size() == 1);
		assertEquals("光线也好", run.store().comments("23301").get(0).getString("content"));
		// The shown list is checked only after the server has dropped the comment.
		waitFor(() -> !rowTexts(list, R.id.tv_comment_context).contains("合影拍得真齐"));
	}

	/** The comment screen of the work, from its comment button on the task's works page. */
	private static CommentActivity openFromWorksPage(String workId) {
		// The works page reads this task from the "intentTranslateObject" extra, so its id and
		// type pick which works are listed.
		Task task = new Task();
		task.setId("23201");
		task.setType("5");
		TaskExecuteDisplayActivity works = Robolectric.buildActivity(TaskExecuteDisplayActivity.class,
				new Intent().putExtra("intentTranslateObject", task)).setup().get();
		ListView rows = ((PullToRefreshListView) works.findViewById(R.id.id_home_pull_refresh_list)).getRefreshableView();
		// The search below needs the adapter to have at least two rows.
		waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() >= 2);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			// Rows are built through the adapter, not read from the list's children, so rows off
			// screen are searched too. The comment button's tag holds the row's TaskExecute, and
			// its id is matched against workId.
			View comment = rows.getAdapter().getView(i, null, rows).findViewById(R.id.id_btn_comment);
			if (comment != null && comment.getTag() != null && workId.equals(((TaskExecute) comment.getTag()).getId())) {
				comment.performClick();
				break;
			}
		}
		// started gives the intent the comment tap launched, and open builds the comment screen
		// from it.
		return open(started(works, CommentActivity.class));
	}
}

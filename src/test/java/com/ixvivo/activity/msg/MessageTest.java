package com.ixvivo.activity.msg;

import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.openFromMineTab;
import static com.ixvivo.AppRun.row;
import static com.ixvivo.AppRun.started;
import static com.ixvivo.AppRun.text;
import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvivo.AppRun;
import com.ixvivo.R;
import com.ixvivo.activity.setting.MessageActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Messages, logged in as a stored account: the mine tab's message entry shows the unread notices,
 * comments and letters the server keeps for the account, and each row opens its list, newest
 * first; a letter the account sent, and a notice to another account, stay out of its lists.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void noticesCommentsAndLettersOfTheAccount() {
		logIn("13800000001", "test1234");
		MessageActivity messages = openFromMineTab(R.id.rl_base, MessageActivity.class);
		View home = messages.getWindow().getDecorView();
		waitFor(() -> "4".equals(text(home, R.id.id_msg_notice_num_text)));
		assertEquals("消息", text(home, R.id.text_me_empty_titleBar));
		assertEquals("2", text(home, R.id.id_msg_comment_num_text));
		assertEquals("2", text(home, R.id.id_msg_private_letter_num_text));

		// Notices: the system notices to all and those to the account, each in its kind of row
		ListView notices = open(messages, R.id.id_msg_notice_num, NoticeMessageActivity.class, 4);
		assertEquals("12月20日凌晨系统维护", text(row(notices, 0), R.id.systemNotice));
		assertEquals("红星商家关注了你", text(row(notices, 1), R.id.content));
		assertEquals("你参与的任务有新的进展", text(row(notices, 2), R.id.taskNotice));
		assertEquals("为红星书店拍一张照片", text(row(notices, 2), R.id.taskTitle));
		assertEquals(View.GONE, row(notices, 2).findViewById(R.id.systemNoticeLayout).getVisibility());
		assertEquals("发布任务、参与任务、分享赚钱", text(row(notices, 3), R.id.systemNotice));

		// Comments: a reply to the account, then the comments on its work and on its task
		ListView comments = open(messages, R.id.id_msg_comment_num, CommentMessageActivity.class, 3);
		assertEquals("回复", text(row(comments, 0), R.id.commentType));
		assertEquals("海报下周更新", text(row(comments, 0), R.id.commentContent));
		assertEquals("评论", text(row(comments, 1), R.id.commentType));
		assertEquals("照片的角度很好", text(row(comments, 1), R.id.commentContent));
		assertEquals("为红星书店拍一张照片", text(row(comments, 1), R.id.taskTitle));
		assertEquals("校园跑步打卡", text(row(comments, 2), R.id.taskTitle));
		assertEquals("红星商家", text(row(comments, 2), R.id.nickName));

		// Letters: those to the account, from their authors
		ListView letters = open(messages, R.id.id_msg_private_letter_num, PrivateLetterMessageActivity.class, 2);
		assertEquals("下周还有新任务，欢迎参加", text(row(letters, 0), R.id.content));
		assertEquals("红星商家", text(row(letters, 0), R.id.nickName));
		assertEquals("你好，照片拍得很清楚", text(row(letters, 1), R.id.content));
	}

	@Test
	public void lettersAreShownAgainOnComingBackToTheList() {
		logIn("13800000001", "test1234");
		MessageActivity messages = openFromMineTab(R.id.rl_base, MessageActivity.class);
		messages.findViewById(R.id.id_msg_private_letter_num).performClick();
		ActivityController<PrivateLetterMessageActivity> letters = Robolectric.buildActivity(
				PrivateLetterMessageActivity.class, started(messages, PrivateLetterMessageActivity.class)).setup();
		ListView view = ((PullToRefreshListView) letters.get().findViewById(R.id.id_home_pull_refresh_list)).getRefreshableView();
		waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() - view.getHeaderViewsCount() == 2);

		// Away to a letter's author and back
		letters.pause().stop().restart().start().resume();
		waitFor(() -> view.getAdapter().getCount() - view.getHeaderViewsCount() == 2);
		assertEquals("下周还有新任务，欢迎参加", text(row(view, 0), R.id.content));
	}

	/** Taps the message row and waits for the list it opens to hold that many rows. */
	private static ListView open(MessageActivity messages, int entry, Class<? extends Activity> screen, int rows) {
		messages.findViewById(entry).performClick();
		Intent next = started(messages, screen);
		Activity list = Robolectric.buildActivity(screen, next).setup().get();
		ListView view = ((PullToRefreshListView) list.findViewById(R.id.id_home_pull_refresh_list)).getRefreshableView();
		waitFor(() -> view.getAdapter() != null && view.getAdapter().getCount() - view.getHeaderViewsCount() == rows);
		return view;
	}
}

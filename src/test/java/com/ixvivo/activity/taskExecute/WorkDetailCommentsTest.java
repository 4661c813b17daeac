package com.ixvivo.activity.taskExecute;

import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.row;
import static com.ixvivo.AppRun.rowTexts;
import static com.ixvivo.AppRun.started;
import static com.ixvivo.AppRun.startedYet;
import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixvivo.AppRun;
import com.ixvivo.R;
import com.ixvivo.activity.mine.PersonInfoActivity;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.TaskExecute;
import com.ixvivo.bean.UserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Path;

/**
 * The comments on a work's detail page (TaskExecuteNewDetailActivity, opened with the intent its
 * works list builds): a person's avatar opens that person's page, a shop's opens none; on the
 * work's page the works list opens (TaskExecuteDetailActivity) one's own comment can be deleted.
 * The work's verified icon is its author's.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkDetailCommentsTest {

	@Rule
	public final AppRun run = new AppRun(commentedData());

	/** The stand-in's data, with 小林's work 23301 commented by 红星商家 (a shop) and 小明 (a person). */
	private static Path commentedData() {
		return AppRun.data(data -> {
			data.getJSONArray("interactions").add(comment("40401", "10002", "书店的合影真热闹", "20261201090000"));
			data.getJSONArray("interactions").add(comment("40402", "10001", "拍得真齐", "20261202090000"));
		});
	}

	private static JSONObject comment(String id, String userId, String content, String time) {
		JSONObject comment = new JSONObject(true);
		comment.put("id", id);
		comment.put("opType", "4");
		comment.put("type", "taskExecute");
		comment.put("contentId", "23301");
		comment.put("userId", userId);
		comment.put("publishObjUserId", "23102");
		comment.put("content", content);
		comment.put("createTime", time);
		comment.put("orderTime", time);
		return comment;
	}

	@Test
	public void aCommentersAvatarOpensThePersonsPage() {
		TaskExecute work = new TaskExecute();
		work.setUserNickName("小林");
		work.setUserType("1");
		TaskExecuteNewDetailActivity detail = openWork(work);
		ListView list = ((PullToRefreshListView) detail.findViewById(R.id.id_home_pull_refresh_list)).getRefreshableView();
		waitFor(() -> rowTexts(list, R.id.id_plat_form_item_nickName).contains("红星商家"));

		avatar(list, "红星商家").performClick();
		avatar(list, "小明").performClick();
		Intent person = started(detail, PersonInfoActivity.class);
		assertEquals("10001", ((UserInfo) person.getSerializableExtra("intentTranslateObject")).getId());
		assertFalse(startedYet(detail, PersonInfoActivity.class));
	}

	@Test
	public void anotherAuthorsWorkShowsNoVerifiedIconForAVerifiedViewer() {
		TaskExecute work = new TaskExecute();
		work.setTitle("读书会合影");
		work.setUserVip("0");
		TaskExecuteNewDetailActivity detail = openWork(work);
		ListView list = ((PullToRefreshListView) detail.findViewById(R.id.id_home_pull_refresh_list)).getRefreshableView();
		waitFor(() -> rowTexts(list, R.id.tv_pd_title).contains("读书会合影"));
		// 小明 is verified, 小林 is not
		assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.yellowvip).getVisibility());
	}

	/** 小明, logged in, opens 小林's work 23301 of task 23201 as the works list does; work brings the rest of its fields. */
	private static TaskExecuteNewDetailActivity openWork(TaskExecute work) {
		logIn("13800000001", "test1234");
		Task task = new Task();
		task.setId("23201");
		task.setDomainType("taskExecute");
		work.setId("23301");
		work.setUserId("23102");
		return Robolectric.buildActivity(TaskExecuteNewDetailActivity.class,
				new Intent().putExtra("intentTranslateObject", task).putExtra("taskexecute", work)).setup().get();
	}

	@Test
	public void ownCommentDeletedOnTheWorksPageLeavesTheServer() {
		logIn("13800000001", "test1234");
		Task task = new Task();
		task.setId("23201");
		task.setDomainType("taskExecute");
		TaskExecute work = new TaskExecute();
		work.setId("23301");
		TaskExecuteDetailActivity page = Robolectric.buildActivity(TaskExecuteDetailActivity.class,
				new Intent().putExtra("intentTranslateObject", task).putExtra("taskexecute", work)).setup().get();
		ListView list = ((PullToRefreshListView) page.findViewById(R.id.id_home_pull_refresh_list)).getRefreshableView();
		waitFor(() -> rowTexts(list, R.id.id_item_comment).contains("拍得真齐"));

		// 小明's own comment, the newest, is the first row
		row(list, 0).findViewById(R.id.longClickLayout).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> run.store().comments("23301").size() == 1);
		assertEquals("书店的合影真热闹", run.store().comments("23301").get(0).getString("content"));
		waitFor(() -> !rowTexts(list, R.id.id_item_comment).contains("拍得真齐"));
	}

	/** The avatar of the comment row whose author has that nickname. */
	private static View avatar(ListView list, String nickName) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView name = row.findViewById(R.id.id_plat_form_item_nickName);
			if (name != null && nickName.equals(name.getText().toString())) {
				return row.findViewById(R.id.id_plat_form_item_avater);
			}
		}
		throw new AssertionError("no comment by " + nickName);
	}
}

package com.ixvivo.activity.mine;

import static com.ixvivo.AppRun.find;
import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.openFromMineTab;
import static com.ixvivo.AppRun.shows;
import static com.ixvivo.AppRun.texts;
import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.ixvivo.AppRun;
import com.ixvivo.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * Settling a published task, from the mine tab's published tasks: an ended task offers 结算, the
 * dialog shows its money, and the confirmed settlement marks it settled on the server and in the
 * list, beside the task settled before; a task settled elsewhere meanwhile is refused with the
 * server's word.
 */
@RunWith(RobolectricTestRunner.class)
public class SettlementTest {

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void settlingAnEndedTaskMarksItSettled() {
		logIn("13800000006", "test6006");
		TaskManageActivity screen = openFromMineTab(R.id.rl_pulish_task, TaskManageActivity.class);
		assertTrue(shows(screen, "社团招新海报征集", false));
		assertTrue(shows(screen, "旧书交换活动", false));
		assertEquals(1, Collections.frequency(texts(screen.getWindow().getDecorView(), false), "已结算"));

		find(screen.getWindow().getDecorView(), "结算").performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("总额¥ 40.0剩余¥ 12.5", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		waitFor(() -> "结算成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", run.store().task("20103").getString("paid"));
		assertTrue(shows(screen, "已结算", false));
		waitFor(() -> Collections.frequency(texts(screen.getWindow().getDecorView(), false), "已结算") == 2);
	}

	@Test
	public void aTaskSettledElsewhereIsRefusedWithTheServersWord() {
		logIn("13800000006", "test6006");
		TaskManageActivity screen = openFromMineTab(R.id.rl_pulish_task, TaskManageActivity.class);
		assertTrue(shows(screen, "社团招新海报征集", false));
		// Settled from another device since the list was loaded
		run.store().task("20103").put("paid", "2");

		find(screen.getWindow().getDecorView(), "结算").performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "任务已结算".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, Collections.frequency(texts(screen.getWindow().getDecorView(), false), "已结算"));
	}
}

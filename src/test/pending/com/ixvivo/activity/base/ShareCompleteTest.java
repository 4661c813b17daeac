package com.ixvivo.activity.base;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixvivo.R;
import com.ixvivo.bean.Share;
import com.obsator.cms6.dbtask.exchange.common.AsopShare;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A share through the ShareSDK stand-in completes and reaches the screen's own listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShareCompleteTest {

	/** The share screen, keeping the share record it would post to the server. */
	public static class RecordingActivity extends PullRefreshFragmentActivity {
		final List<AsopShare> posted = new ArrayList<AsopShare>();

		@Override
		public void addShare(AsopShare share) {
			posted.add(share);
		}
	}

	@Test
	public void qqShareCompletesAndIsRecordedAsQq() {
		RecordingActivity activity = Robolectric.buildActivity(RecordingActivity.class).get();
		Context context = RuntimeEnvironment.getApplication();
		// The share button sits two levels below the row that carries the Share as its tag.
		FrameLayout row = new FrameLayout(context);
		LinearLayout buttons = new LinearLayout(context);
		Button qq = new Button(context);
		qq.setId(R.id.qq_btn);
		buttons.addView(qq);
		row.addView(buttons);
		Share share = new Share();
		row.setTag(share);

		activity.listener.onClick(qq);

		// shareByPlatform -> the stand-in completes -> paListener.onComplete -> callBack ->
		// shareCallBack, which records destApp "3" for QQ friends.
		assertEquals(1, activity.posted.size());
		assertEquals("3", activity.posted.get(0).getDestApp());
	}
}

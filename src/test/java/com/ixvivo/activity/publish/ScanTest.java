package com.ixvivo.activity.publish;

import static com.ixvivo.AppRun.logIn;
import static com.ixvivo.AppRun.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ixvivo.AppRun;
import com.ixvivo.R;
import com.ixvivo.standin.PublishActions;
import com.ixvivo.zxing.android.CaptureActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Signing a PC page in by scanning its code: the publish mode screen (opened by its intent) starts
 * the scanner, hands the scanned code to scanner/setScannerValue, and the stand-in server signs that
 * page in as the user; a code no page shows is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

	@Rule
	public final AppRun run = new AppRun();

	@Test
	public void scannedCodeSignsThePcPageIn() {
		logIn("13800000001", "test1234");
		scan(run.store().part(PublishActions.class).pcCode("pc-5f2a91c4"));
		waitFor(() -> "扫码成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("10001", run.store().part(PublishActions.class).pcUser("pc-5f2a91c4"));
	}

	@Test
	public void codeOfNoPageIsRefused() {
		logIn("13800000001", "test1234");
		scan(run.store().part(PublishActions.class).pcCode("pc-00000000"));
		waitFor(() -> "扫码失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(run.store().part(PublishActions.class).pcUser("pc-5f2a91c4"));
	}

	/** Taps scan on the publish mode screen and hands the code back as the scanner's result. */
	private static void scan(String code) {
		ChoosePublishTaskPatternActivity mode = Robolectric.buildActivity(ChoosePublishTaskPatternActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ChoosePublishTaskPatternActivity.class)).setup().get();
		mode.findViewById(R.id.main_scan).performClick();
		ShadowActivity.IntentForResult scanner = shadowOf(mode).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
		shadowOf(mode).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("codedContent", code));
	}
}

package com.ixvivo.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Tapping a star rates by the star's place and tells the listener, unless the bar is not clickable. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RatingBarViewTest {

	private Object ratedObject;
	private int ratedStars = -1;

	private RatingBarView newBar() {
		RatingBarView bar = new RatingBarView(RuntimeEnvironment.getApplication());
		bar.setOnRatingListener("task-1", new OnRatingListener() {
			@Override
			public void onRating(Object bindObject, int starCount) {
				ratedObject = bindObject;
				ratedStars = starCount;
			}
		});
		return bar;
	}

	@Test
	public void tapOnThirdStarRatesThree() {
		RatingBarView bar = newBar();
		bar.getChildAt(2).performClick();
		assertEquals(3, bar.mStarCount);
		assertEquals(3, ratedStars);
		assertSame("task-1", ratedObject);
	}

	@Test
	public void tapIsIgnoredWhenNotClickable() {
		RatingBarView bar = newBar();
		bar.mClickable = false;
		bar.getChildAt(4).performClick();
		assertEquals(0, bar.mStarCount);
		assertEquals(-1, ratedStars);
	}
}

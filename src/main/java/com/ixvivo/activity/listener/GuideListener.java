package com.ixvivo.activity.listener;

import java.util.ArrayList;

/**
 * Told when the guide's pages (drawable resource ids) are ready.
 */
public interface GuideListener {

	void onGuideDataLoaded(ArrayList<Integer> images);
}

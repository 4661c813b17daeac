package com.ixvivo.activity.startup;

import android.content.Context;
import android.os.AsyncTask;

import com.ixvivo.activity.listener.GuideListener;

import java.util.ArrayList;

/**
 * Collects the guide's pages, the drawables guide_1, guide_2, ... in order as far as they exist,
 * off the main thread, and hands them to the listener.
 */
public class StartupGuide extends AsyncTask<Void, Void, ArrayList<Integer>> {

	final Context context;
	final GuideListener listener;

	public StartupGuide(Context context, GuideListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected ArrayList<Integer> doInBackground(Void... params) {
		ArrayList<Integer> images = new ArrayList<Integer>();
		int id;
		while ((id = context.getResources().getIdentifier("guide_" + (images.size() + 1), "drawable",
				context.getPackageName())) != 0) {
			images.add(id);
		}
		return images;
	}

	@Override
	protected void onPostExecute(ArrayList<Integer> images) {
		listener.onGuideDataLoaded(images);
	}
}

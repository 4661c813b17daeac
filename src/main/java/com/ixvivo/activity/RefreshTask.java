/*
 * Simulates a list refresh for TestActivity. doInBackground sleeps two seconds and returns an
 * empty string. onPostExecute then runs on the UI thread, reloads sample data and sends message
 * 200, which TestActivityHandler turns into an adapter refresh and the end of the pull-to-refresh
 * state.
 */
package com.ixvivo.activity;

import android.os.AsyncTask;
import android.os.Message;

/**
 * 刷新任务
 */
class RefreshTask extends AsyncTask<Void, Void, String> {

    final TestActivity activity;

    private String direction;
    private String query;

    public RefreshTask(TestActivity activity, String query, String direction) {
        this.activity = activity;
        this.query = query;
        this.direction = direction;
    }

    private void reloadData(String result) {
        activity.fillSampleData();
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
        }
        String result = "";
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        reloadData(result);
        // The data is filled before the message is sent, so the handler's notifyDataSetChanged
        // sees the new items.
        Message message = Message.obtain();
        message.what = 200;
        activity.handler.sendMessage(message);
    }

}

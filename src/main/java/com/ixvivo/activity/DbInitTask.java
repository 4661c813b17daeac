/*
 * Decides at startup whether the local database file must be initialised again, then tells the
 * start screen which path to take. doInBackground waits one second and calls activity.initDbFile
 * when the file at dbPath is missing or the stored version is behind the reference version in
 * preferences. onPostExecute runs on the UI thread, reads firstLaunch and the saved credentials,
 * and posts one message to activity.handler, which StartActivityHandler routes to the guide,
 * saved-login or default-home path.
 */
package com.ixvivo.activity;

import android.os.AsyncTask;
import android.os.Message;

import com.ixvivo.util.PreferenceUtils;
import com.ixvivo.util.StringUtils2;

import java.io.File;

/**
 * 数据库版本检测后台任务
 */
class DbInitTask extends AsyncTask<Void, Void, String> {

    final StartActivity activity;

    DbInitTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {

        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        File file = new File(activity.dbPath);
        if (!file.exists()) {
            activity.initDbFile(1);
        } else {
            // The stored version defaults to 1 when unset. The file is rebuilt only when the
            // reference is strictly larger: stored 1 and reference "3" calls initDbFile(3), while
            // an equal or lower reference leaves it alone.
            int version = activity.prefs.getInt("dbVersions", 1);
            String dbReferenceVersion=PreferenceUtils.getString(activity.context, PreferenceUtils.VERSION_DB_KEY);
            // An empty, null or literal "null" reference counts as no reference, so nothing is
            // rebuilt.
            if (dbReferenceVersion!=null&&!dbReferenceVersion.equals("")&&!dbReferenceVersion.equals("null")){
                int dbReferenceInt=Integer.valueOf(dbReferenceVersion);
                if (version<dbReferenceInt){
                    activity.initDbFile(dbReferenceInt);
                }
            }
        }

        return "";
    }

    @Override
    protected void onPostExecute(String result) {

        Message message = Message.obtain();
        // A first launch takes priority over saved credentials. Otherwise both login name and
        // password must be non-empty to take the saved-login path.
        if (!activity.firstLaunch) {
            activity.phone = PreferenceUtils.getString(activity.context, "loginName");
            activity.password = PreferenceUtils.getString(activity.context, "password");
            if (StringUtils2.isEmpty(activity.phone) || StringUtils2.isEmpty(activity.password)) {
                message.what = StartActivity.MSG_INIT_DONE;
            } else {
                message.what = StartActivity.MSG_SAVED_LOGIN;
            }
        } else {
            message.what = StartActivity.MSG_FIRST_LAUNCH;
        }

        activity.handler.sendMessage(message);

    }

}

/*
 * Loads a task's execute records in the background and reports back to
 * TaskExecuteNewDisplayActivity through its handler. doInBackground runs loadInBackground: mode
 * "2" saves a supplied list, and mode "1" saves a supplied list or else pages records from the
 * local database into activity.executes. onPostExecute passes the resulting status string to
 * sendResult. When the database returns nothing, loadFromDatabase builds a ConditionTaskExecute
 * request instead, and sendResult sends it with message code 3. The activity's isPullDown,
 * executes, pageSize and pageIndex are read and written from the background thread.
 */
package com.ixvivo.activity.taskExecute;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.obsator.cms6.dbtask.exchange.common.ConditionTaskExecute;
import com.ixvivo.bean.BaseEntity;
import com.ixvivo.bean.TaskExecute;
import com.ixvivo.db.DbHelper;
import com.ixvivo.util.DateUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.exception.DbException;

import java.util.Iterator;
import java.util.List;

// 从外部传入的数据列表加载数据，或从数据库加载分页数据
class LoadExecuteListTask extends AsyncTask {
    // 外部传入的任务执行数据列表
    private List<TaskExecute> executeList;
    private double radius;
    private String cityCode;
    private String loadMode;
    /**
     * Stays null unless a database page comes back empty; sendResult checks it to choose between
     * sending a request and sending a status code.
     */
    ConditionTaskExecute config;
    final TaskExecuteNewDisplayActivity activity;

    public LoadExecuteListTask(TaskExecuteNewDisplayActivity taskExecuteNewDisplayActivity,
            double distRange,
            String cityCodeStr,
            String mode,
            List list) {
        super();
        activity = taskExecuteNewDisplayActivity;
        radius = distRange;
        cityCode = cityCodeStr;
        loadMode = mode;
        executeList = list;
    }

    // 从本地数据库查询执行数据，无数据时构建请求条件
    private void loadFromDatabase(String paramString) {
        DbHelper.init(activity.context);
        try {
            String now = DateUtils.nowCompactDateTime();
            String cutoffTime = null;
            // Pull-down uses the current time as the cutoff; pull-up uses the enroll time of the
            // last loaded record, and the cutoff stays null while nothing is loaded.
            if (!activity.isPullDown) {
                if (activity.executes.size() > 0) {
                    cutoffTime = activity.executes
                            .get(-1 + activity.executes.size())
                            .getEnrollTime();
                }
            } else {
                cutoffTime = now;
            }
            // Only the cutoff changes between calls; the two numeric arguments are always pageSize
            // and 0.
            List<BaseEntity> list = DbHelper.queryList(
                    TaskExecute.class,
                    null,
                    false,
                    Integer.valueOf(activity.pageSize),
                    Integer.valueOf(0),
                    cutoffTime,
                    activity.task.getId());
            // With no local rows, a request for 10 items is prepared instead; it is anchored to
            // the first record when pulling down or the last record when pulling up, and has no
            // enroll time when executes is empty.
            if ((list == null) || (list.size() <= 0)) {
                config = new ConditionTaskExecute();
                config.setContentNum(10);
                if (activity.isPullDown) {
                    if (activity.executes.size() > 0) {
                        TaskExecute localTaskExecute = activity.executes
                                .get(0);
                        config.setEnrollTime(localTaskExecute.getEnrollTime());
                    }
                    config.setPullType("down");
                } else {
                    if (activity.executes.size() > 0) {
                        TaskExecute localTaskExecute = activity.executes
                                .get(-1 + activity.executes.size());
                        config.setEnrollTime(localTaskExecute.getEnrollTime());
                    }
                    config.setPullType("up");
                }
            } else {
                // With local rows, pageIndex is advanced and the rows are appended; config stays
                // null, so sendResult reports the status code.
                activity.pageIndex = (1 + activity.pageIndex);
                Iterator<BaseEntity> iterator = list.iterator();
                while (iterator.hasNext()) {
                    TaskExecute localTaskExecute = (TaskExecute) iterator
                            .next();
                    activity.executes.add(localTaskExecute);
                }
            }
        } catch (DbException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Status strings: "2" when mode "2" saved a non-empty list; "200" for mode "2" without a list
     * and for every mode "1" path; "0" for any other or null mode and on an exception.
     */
    protected String loadInBackground(Void... params) {
        int flag = 200;
        try {
            if ("2".equals(this.loadMode)) {
                if (executeList != null && executeList.size() > 0) {
                    activity.saveExecutesToDb(executeList);
                    flag = 2;
                }
                return new StringBuilder(String.valueOf(flag)).toString();
            } else if ("1".equals(this.loadMode)) {
                if (executeList != null && executeList.size() > 0) {
                    activity.saveExecutesToDb(executeList);
                } else {
                    // Errors here are swallowed, so mode "1" still reports 200.
                    try {
                        loadFromDatabase(this.loadMode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                flag = 0;
            }
            return new StringBuilder(String.valueOf(flag)).toString();
        } catch (Exception e) {
            e.printStackTrace();
            flag = 0;
            return new StringBuilder(String.valueOf(flag)).toString();
        }
    }

    /**
     * With a pending request, message code 3 carries config under intentTranslateObject and the
     * load mode under type; otherwise the status is parsed back to an int, so "200" gives what =
     * 200.
     */
    protected void sendResult(String pnStatus) {
        Message message = Message.obtain();
        if (config != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("intentTranslateObject", config);
            bundle.putString("type", loadMode);
            message.setData(bundle);
            message.what = 3;
        } else {
            message.what = StringUtils2.parseIntOrZero(pnStatus);
        }
        activity.handler.sendMessage(message);
    }

    @Override
    protected Object doInBackground(Object[] os) {
        // The params are ignored, so execute() can be called with no arguments.
        return loadInBackground();
    }

    @Override
    protected void onPostExecute(Object o) {
        sendResult((String) o);
    }
}

/*
 * Background loader for a page of task executions in the display activity. runInBackground uses
 * the list passed in when it has items, or for type "1" falls back to loadTasksFromDb, which
 * appends matching database rows or, when none match, builds a ConditionTaskExecute for a server
 * request. onPostExecute then sends one message to the activity's handler: what 3 carrying the
 * condition when one was built, otherwise the numeric result code.
 */
package com.ixvivo.activity.taskExecute;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;

import com.obsator.cms6.dbtask.exchange.common.ConditionTaskExecute;
import com.ixvivo.bean.TaskExecute;
import com.ixvivo.db.DbHelper;
import com.ixvivo.util.DateUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

    class TaskLoadTask extends AsyncTask {
        public TaskLoadTask(TaskExecuteDisplayActivity outer, double dist, String key, String typeParam, List cachedList) {
            activity = outer;
            distance = dist;
            searchKey = key;
            type = typeParam;
            cachedTasks = cachedList;
        }

        final TaskExecuteDisplayActivity activity;
        private double distance;
        private String searchKey;
        private String type;
        /**
         * Stays null unless the database lookup found nothing; handleResult tests it to choose
         * message 3.
         */
        ConditionTaskExecute condition;
        private List<TaskExecute> cachedTasks;

        /**
         * Loads cached executions from the local database; when none are found,
         * builds the condition for requesting them from the server.
         */
        private void loadTasksFromDb(String typeParam) {
            DbHelper.init(activity.context);
            try {
                // endTime bounds the query: when refreshing it is the current time, when paging it
                // is the enroll time of the last shown execution, and with nothing shown it stays
                // null.
                String endTime = null;
                String ns = DateUtils.nowCompactDateTime();
                if (!activity.refreshing) {
                    if (activity.displayedExecutes.size() > 0) {
                        TaskExecute taskExecute = activity.displayedExecutes.get(activity.displayedExecutes.size() - 1);
                        endTime = taskExecute.getEnrollTime();
                    }
                } else {
                    endTime = ns;
                }
                List dbResults = DbHelper.queryList(TaskExecute.class, null, false, activity.pageSize, 0, endTime, activity.task.getId());
                boolean hasCachedData = dbResults != null && dbResults.size() > 0;
                if (hasCachedData) {
                    activity.pageCount += 1;
                    for (Object obj : dbResults) {
                        activity.displayedExecutes.add((TaskExecute) obj);
                    }
                } else {
                    // The server request asks for 10 items; a refresh pulls "down" from the first
                    // shown item's enroll time, paging pulls "up" from the last; an empty list
                    // sets no enroll time.
                    condition = new ConditionTaskExecute();
                    condition.setContentNum(10);
                    if (activity.refreshing) {
                        if (activity.displayedExecutes.size() > 0) {
                            TaskExecute taskExecute = activity.displayedExecutes.get(0);
                            condition.setEnrollTime(taskExecute.getEnrollTime());
                        }
                        condition.setPullType("down");
                    } else {
                        if (activity.displayedExecutes.size() > 0) {
                            TaskExecute taskExecute = activity.displayedExecutes.get(activity.displayedExecutes.size() - 1);
                            condition.setEnrollTime(taskExecute.getEnrollTime());
                        }
                        condition.setPullType("up");
                    }
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

        /**
         * Type "2" returns "2" when cachedTasks has items and "200" when not; type "1" returns
         * "200" either way, querying the database only without cached items; any other type, or an
         * exception, returns "0".
         */
        protected String runInBackground(Void... voids) {
            String resultCode = "0";
            try {
                if ("2".equals(type)) {
                    boolean hasMemcacheData = cachedTasks != null && cachedTasks.size() > 0;
                    if (hasMemcacheData) {
                        activity.cacheExecutes(cachedTasks);
                        resultCode = "2";
                    } else {
                        resultCode = "" + 200;
                    }
                } else if ("1".equals(type)) {
                    boolean hasMemcache = cachedTasks != null && cachedTasks.size() > 0;
                    if (hasMemcache) {
                        activity.cacheExecutes(cachedTasks);
                        resultCode = "" + 200;
                    } else {
                        resultCode = "" + 200;
                        // This inner catch keeps resultCode at "200" even if the database load
                        // throws.
                        try {
                            loadTasksFromDb(type);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                resultCode = "0";
                e.printStackTrace();
            }
            return resultCode;
        }

        /**
         * Example: type "1" with no cached list and no database rows builds a condition, so what
         * is 3 and the bundle holds it under "intentTranslateObject" with the type; with rows
         * found, what comes from parseIntOrZero on "200".
         */
        protected void handleResult(String resultCode) {
            Message message = Message.obtain();
            if (condition != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("intentTranslateObject", condition);
                bundle.putString("type", type);
                message.setData(bundle);
                message.what = 3;
            } else {
                message.what = StringUtils2.parseIntOrZero(resultCode);
            }
            activity.handler.sendMessage(message);
        }

        @Override
        protected Object doInBackground(Object... params) {
            return runInBackground();
        }

        @Override
        protected void onPostExecute(Object result) {
            handleResult((String) result);
        }
    }

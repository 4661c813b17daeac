/*
 * Handles the settle request's response. The JSON errorCode decides among marking the task paid,
 * showing the server's message, or opening a pending-review dialog with the stored reason for type
 * "5" tasks. A network failure only hides the dialog and shows a toast.
 */
package com.ixvivo.activity.mine;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixvivo.bean.AsopTaskExt;
import com.ixvivo.util.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Map;

class SettleCallback extends RequestCallBack<String> {
    final TaskManageActivity activity;
    final AsopTaskExt task;
    final String param;

    SettleCallback(TaskManageActivity activity, AsopTaskExt task, String param) {
        this.activity = activity;
        this.task = task;
        this.param = param;
    }

    @Override public void onStart() {
    }

    @Override public void onLoading(long l, long l1, boolean flag) {
    }

    @Override public void onSuccess(ResponseInfo<String> responseinfo) {
        activity.dismissDialog();
        Object obj = responseinfo.result;
        // fastjson turns the body into a map-like JSONObject. A body that is not a JSON object
        // throws here before any branch runs.
        Map map = JSON.parseObject((String) obj);
        // obj is reused. From here on it holds the errorCode text and stays "" when the key is
        // absent.
        obj = "";
        String s = "";
        if (map.containsKey("errorCode"))
            obj = map.get("errorCode").toString();
        // errorMsg is read only when present and non-null; otherwise s stays "".
        if (map.containsKey("errorMsg") && map.get("errorMsg") != null)
            s = map.get("errorMsg").toString();
        // Code "0" is success. The task's paid field becomes "2" and the adapter redraws rows from
        // the updated data.
        if (!TextUtils.isEmpty(((CharSequence) (obj))) && "0".equals(obj)) {
            ToastUtil.showShort(activity.getApplicationContext(), "\u7ED3\u7B97\u6210\u529F");
            task.setPaid("2");
            activity.adapter.notifyDataSetChanged();
            return;
        }
        // Code "426" shows the server's errorMsg as is; an absent message gives an empty toast.
        if (TextUtils.equals(((CharSequence) (obj)), "426")) {
            ToastUtil.showShort(activity.getApplicationContext(), s);
            return;
        } else {
            // Any other code, including a missing one, opens the pending-review dialog only for
            // type "5" tasks. Other types end without feedback.
            if (TextUtils.equals(task.getType(), "5"))
                activity.showPendingReviewDialog(param);
            return;
        }
    }

    @Override public void onFailure(HttpException httpexception, String s) {
        activity.dismissDialog();
        ToastUtil.showShort(activity.getApplicationContext(), "\u7F51\u7EDC\u9519\u8BEF");
    }
}

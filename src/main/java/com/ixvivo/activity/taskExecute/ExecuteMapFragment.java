/*
 * Fetches the host task's work locations and feeds them to ExecuteMapActivity. onActivityCreated
 * posts the task id, source, version and, when logged in, the user's token to
 * ApiConfig.FIND_EXE_LBS_URL, with a MapFragmentCallback that holds this fragment. handleResult
 * turns a reply into entries through addMarker and then shows the activity's count.
 */
package com.ixvivo.activity.taskExecute;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvivo.R;
import com.ixvivo.bean.TaskExecuteLBSVo;
import com.ixvivo.config.ApiConfig;
import com.ixvivo.util.CryptUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.List;
import java.util.Map;

/**
 * Loads the locations of the host task's works (webTaskExecute/findAllTaskExeLBSByTaskId) and
 * hands each to ExecuteMapActivity as a marker; shows how many were found.
 */
public class ExecuteMapFragment extends Fragment {

    private TextView countText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_execute_map, container, false);
        countText = (TextView) view.findViewById(R.id.tv_map_count);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ExecuteMapActivity activity = (ExecuteMapActivity) getActivity();
        RequestParams params = new RequestParams();
        params.addBodyParameter("taskId", activity.getTask().getId());
        params.addBodyParameter("source", "android");
        // Anonymous viewers send no token field at all.
        if (activity.isLogin()) {
            params.addBodyParameter("token", activity.userInfo.getToken());
        }
        params.addBodyParameter("ver", "2.3.0");
        new HttpUtils().send(HttpRequest.HttpMethod.POST, ApiConfig.FIND_EXE_LBS_URL, params, new MapFragmentCallback(this));
    }

    /** Error code "0" with data: the decrypted list of locations becomes markers. */
    void handleResult(String result) {
        ExecuteMapActivity activity = (ExecuteMapActivity) getActivity();
        // The reply can arrive after the fragment has left its activity; then nothing is touched.
        if (activity == null) {
            return;
        }
        Map map = JSON.parseObject(result);
        // A missing or null errorCode becomes "" and never matches; a numeric 0 or the string "0"
        // both pass, because toString gives "0".
        String errorCode = map.containsKey("errorCode") && map.get("errorCode") != null ? map.get("errorCode").toString() : "";
        if ("0".equals(errorCode) && map.get("data") != null) {
            // setCryptPassword is called on the activity before the data is decrypted, and the
            // decrypted text is parsed as a JSON array of TaskExecuteLBSVo.
            activity.setCryptPassword();
            List<TaskExecuteLBSVo> vos = JSON.parseArray(CryptUtils.decrypt(map.get("data").toString()), TaskExecuteLBSVo.class);
            if (vos != null) {
                for (TaskExecuteLBSVo vo : vos) {
                    activity.addMarker(vo);
                }
            }
        }
        // Runs on error replies too. It counts keyed markers, so records without coordinates are
        // excluded: 5 records, 2 of them without a longitude, shows 3.
        countText.setText("共" + activity.voByMarker.size() + "个作品位置");
    }
}

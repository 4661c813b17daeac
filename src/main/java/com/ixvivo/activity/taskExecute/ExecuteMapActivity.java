/*
 * Screen that collects where a task's works were made. onCreate reads the Task from the
 * "intentTranslateObject" extra and then adds ExecuteMapFragment, which fetches the locations and
 * calls addMarker for each one. voByMarker keeps the record behind each Marker, and its size is
 * the count the fragment shows.
 */
package com.ixvivo.activity.taskExecute;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.ixvivo.R;
import com.ixvivo.activity.base.HttpActivity;
import com.ixvivo.bean.Task;
import com.ixvivo.bean.TaskExecuteLBSVo;

import java.util.HashMap;
import java.util.Map;

/**
 * Where the works of a task were made: one marker per work location, loaded by
 * ExecuteMapFragment. Tapping a marker shows its author in an info window.
 */
public class ExecuteMapActivity extends HttpActivity implements View.OnClickListener {

    BaiduMap baiduMap;
    final Map<Marker, TaskExecuteLBSVo> voByMarker = new HashMap<>();
    private Task task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_execute_map);
        initInfo();
        task = (Task) getIntent().getSerializableExtra("intentTranslateObject");
        // Without a task the screen closes before the fragment is added, so the fragment never
        // reads a null task.
        if (task == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_base_middle)).setText("作品分布");
        findViewById(R.id.iv_base_left).setOnClickListener(this);
        baiduMap = new BaiduMap();
        baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
        // Added only after task is set, because the fragment reads getTask once the activity is
        // created.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_map, new ExecuteMapFragment()).commit();
    }

    public Task getTask() {
        return task;
    }

    /** A work without a location gets no marker. */
    void addMarker(TaskExecuteLBSVo vo) {
        // Both coordinates are needed: a record with a latitude but a null longitude gets no entry
        // and is left out of the count.
        if (vo.getExeLat() != null && vo.getExeLng() != null) {
            Marker marker = new Marker();
            marker.setPosition(new LatLng(vo.getExeLat(), vo.getExeLng()));
            voByMarker.put(marker, vo);
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}

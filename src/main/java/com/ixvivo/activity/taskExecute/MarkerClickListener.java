/*
 * Shows an info window for a tapped map marker, filled from the TaskExecuteLBSVo that the map
 * activity keeps for that marker in voByMarker. A fresh pop_map_info view is inflated on each tap.
 * It is filled with the nickname, and with the sex and university name joined by a space, then
 * turned into a bitmap anchored above the marker. Markers with no stored entry get no window.
 */
package com.ixvivo.activity.taskExecute;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.ixvivo.R;
import com.ixvivo.bean.TaskExecuteLBSVo;
import com.ixvivo.util.DensityUtils;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener
{

    /**
     * Holds the last info window shown; it is replaced on every tap that finds an entry.
     */
    private InfoWindow infoWindow;
    final ExecuteMapActivity activity;

    MarkerClickListener(ExecuteMapActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker)
    {
        View view = View.inflate(activity.getApplicationContext(), R.layout.pop_map_info, null);
        TextView tv_pd_username = (TextView) view.findViewById(R.id.tv_pd_username);
        TextView tv_pd_usersex = (TextView) view.findViewById(R.id.tv_pd_usersex);
        TaskExecuteLBSVo vo = activity.voByMarker.get(marker);
        if (vo != null)
        {
            LatLng latlng = marker.getPosition();
            marker.setPosition(latlng);
            String nickName = vo.getNickName();
            String universityName = vo.getUniversityName();
            String sex = vo.getSex();
            // Null or empty fields become empty strings, so the labels never show "null".
            if (TextUtils.isEmpty(nickName))
                nickName = "";
            if (TextUtils.isEmpty(universityName))
                universityName = "";
            if (TextUtils.isEmpty(sex))
                sex = "";
            tv_pd_username.setText(nickName);
            tv_pd_usersex.setText(sex + " " + universityName);
            // show the info window 40dp above the marker
            infoWindow = new InfoWindow(BitmapDescriptorFactory.fromView(view), latlng, -DensityUtils.dpToPx(activity, 40F), new MapInfoWindowClickListener(this));
            activity.baiduMap.showInfoWindow(infoWindow);
        }
        // Returning false reports the click as not handled by this listener.
        return false;
    }
}

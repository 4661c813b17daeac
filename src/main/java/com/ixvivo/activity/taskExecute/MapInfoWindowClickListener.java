/*
 * Tapping a map info window hides it, reaching baiduMap through the activity held by the
 * MarkerClickListener given to the constructor.
 */
package com.ixvivo.activity.taskExecute;

import com.baidu.mapapi.map.InfoWindow;

/**
 * 地图infowindow监听器
 */
class MapInfoWindowClickListener implements InfoWindow.OnInfoWindowClickListener {

	final MarkerClickListener holder;

	MapInfoWindowClickListener(MarkerClickListener holder) {
		this.holder = holder;
	}

	@Override
	public void onInfoWindowClick() {
		// 隐藏infowindow
		holder.activity.baiduMap.hideInfoWindow();
	}

}

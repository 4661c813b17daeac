package com.baidu.mapapi.map;

/**
 * Stands in for the Baidu map SDK's com.baidu.mapapi.map.BaiduMap. A stand-in that does not reach
 * Baidu's map service: it keeps the info window shown, with no map tiles behind it.
 */
public class BaiduMap {

	/** Told when a marker is tapped; true if it handled the tap. */
	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private InfoWindow infoWindow;

	private OnMarkerClickListener markerClickListener;

	/** The listener that a tapped marker is handed to. */
	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		this.markerClickListener = listener;
	}

	/** Shows the info window, in place of the one shown before. */
	public void showInfoWindow(InfoWindow infoWindow) {
		this.infoWindow = infoWindow;
	}

	public void hideInfoWindow() {
		infoWindow = null;
	}
}

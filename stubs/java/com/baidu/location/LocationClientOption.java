package com.baidu.location;

/**
 * Stands in for the Baidu location SDK's com.baidu.location.LocationClientOption: how the
 * client locates. The stand-in uses whether GPS may be used and the interval; the coordinates
 * are the device's own (no bd09ll conversion), and address, description and POI are not had.
 */
public class LocationClientOption {

	/** The SDK's location modes. */
	public enum LocationMode {
		Hight_Accuracy
	}

	boolean openGps;
	int scanSpan;

	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	/** 0 locates once; from 1000 ms on, locates again at that interval until stopped. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean need) {
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setIsNeedLocationDescribe(boolean need) {
	}

	public void setIsNeedLocationPoiList(boolean need) {
	}

	public void setIgnoreKillProcess(boolean ignore) {
	}

	public void SetIgnoreCacheException(boolean ignore) {
	}

	public void setEnableSimulateGps(boolean enable) {
	}
}

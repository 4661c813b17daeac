package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Stands in for the Baidu location SDK's com.baidu.location.BDLocation: one location result,
 * made from the device's fix, or the "no location" result when the device has none. No address,
 * description or POI service is reached, so those are absent.
 */
public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeCriteriaException = 62;
	public static final int TypeNetWorkException = 63;
	public static final int TypeOffLineLocation = 66;
	public static final int TypeNetWorkLocation = 161;
	public static final int TypeServerError = 167;

	/** What the SDK gives for latitude and longitude when it has no location. */
	private static final double NO_COORDINATE = Double.MIN_VALUE;

	private final Location fix;
	private final String time;

	/** The result for a fix, or the "no location" result for null. */
	BDLocation(Location fix) {
		this.fix = fix;
		long millis = fix != null ? fix.getTime() : System.currentTimeMillis();
		this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
	}

	public String getTime() {
		return time;
	}

	public int getLocType() {
		if (fix == null) {
			return TypeCriteriaException;
		}
		return LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
	}

	public double getLatitude() {
		return fix != null ? fix.getLatitude() : NO_COORDINATE;
	}

	public double getLongitude() {
		return fix != null ? fix.getLongitude() : NO_COORDINATE;
	}

	public float getRadius() {
		return fix != null ? fix.getAccuracy() : 0F;
	}

	public float getSpeed() {
		return fix != null ? fix.getSpeed() : 0F;
	}

	public int getSatelliteNumber() {
		return fix != null && fix.getExtras() != null ? fix.getExtras().getInt("satellites", -1) : -1;
	}

	public double getAltitude() {
		return fix != null ? fix.getAltitude() : NO_COORDINATE;
	}

	public float getDirection() {
		return fix != null ? fix.getBearing() : -1F;
	}

	public String getAddrStr() {
		return null;
	}

	public int getOperators() {
		return 0;
	}

	public String getLocationDescribe() {
		return null;
	}

	public List<Poi> getPoiList() {
		return null;
	}
}

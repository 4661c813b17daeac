/*
 * Receives fixes from the Baidu location SDK, keeps the latest latitude and longitude for the
 * getters, and writes a multi-line report of each fix to the info log. Every report holds the
 * time, type code, coordinates, radius and location description, plus the POI list when present.
 * GPS and network fixes add their own details. The offline, server-error, network-error and
 * criteria-error types add only a fixed description line, and other type codes add none.
 */
package com.ixvivo.location;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.Poi;

import java.util.List;

public class LocationLogListener implements BDLocationListener {

	/**
	 * Both fields hold 0.0 until the first callback. Every later callback overwrites them whatever
	 * its type, including failed fixes.
	 */
	private double latitude;
	private double longitude;

	/**
	 * 获取纬度
	 */
	public double getLatitude() {
		return latitude;
	}

	/**
	 * 获取经度
	 */
	public double getLongitude() {
		return longitude;
	}

	@Override
    public void onReceiveLocation(BDLocation location) {
        // Starts with 256 characters of capacity and grows as the report lengthens.
        StringBuffer sb = new StringBuffer(256);
        sb.append("time : ");
        sb.append(location.getTime());
        sb.append("\nerror code : ");
        sb.append(location.getLocType());
        //获取经纬度
        latitude = location.getLatitude();  
        longitude = location.getLongitude();  
        sb.append("\nlatitude : ");
        sb.append(location.getLatitude());
        sb.append("\nlontitude : ");
        sb.append(location.getLongitude());
        sb.append("\nradius : ");
        sb.append(location.getRadius());
        // The chain is tested in order and at most one branch runs. A type code matching none of
        // them goes straight to the common tail.
        if (location.getLocType() == BDLocation.TypeGpsLocation){
            sb.append("\nspeed : ");
            sb.append(location.getSpeed());
            sb.append("\nsatellite : ");
            sb.append(location.getSatelliteNumber());
            sb.append("\nheight : ");
            sb.append(location.getAltitude());
            sb.append("\ndirection : ");
            sb.append(location.getDirection());
            sb.append("\naddr : ");
            sb.append(location.getAddrStr());
            sb.append("\ndescribe : ");
            sb.append("gps定位成功");

        } else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
            sb.append("\naddr : ");
            sb.append(location.getAddrStr());
            //运营商信息
            sb.append("\noperationers : ");
            sb.append(location.getOperators());
            sb.append("\ndescribe : ");
            sb.append("网络定位成功");
        } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
            sb.append("\ndescribe : ");
            sb.append("离线定位成功，离线定位结果也是有效的");
        } else if (location.getLocType() == BDLocation.TypeServerError) {
            sb.append("\ndescribe : ");
            sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
        } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
            sb.append("\ndescribe : ");
            sb.append("网络不同导致定位失败，请检查网络是否通畅");
        } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
            sb.append("\ndescribe : ");
            sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
        }
        sb.append("\nlocationdescribe : ");
        sb.append(location.getLocationDescribe());//位置语义化信息
        List<Poi> list = location.getPoiList();// POI信息
        // A null POI list adds nothing. Otherwise the count comes first, then one line per POI
        // with its id, name and rank separated by spaces.
        if (list != null) {
            sb.append("\npoilist size = : ");
            sb.append(list.size());
            for (Poi p : list) {
                sb.append("\npoi= : ");
                sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
            }
        }
        // The report is logged once under a fixed tag at info level and is not returned or stored.
        Log.i("BaiduLocationApiDem", sb.toString());
    }
}

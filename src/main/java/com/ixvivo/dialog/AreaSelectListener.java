/*
 * Callback that receives the province, city and county chosen in an area picker.
 */
package com.ixvivo.dialog;

/**
 * 地区选择回调
 */
public interface AreaSelectListener {

    void onSelected(String province, String city, String county);
}

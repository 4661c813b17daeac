/*
 * Parses the reply as a JSON map and branches on its "error" field. "0" with non-empty content
 * sets the crypt password, decrypts the content into a list of AsopGain and passes it to
 * updateMonthlyGains. Error 1000 calls autoLoginForCheckSession with type "add"; other codes and
 * HTTP failures are ignored.
 */
package com.ixvivo.activity.setting;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.obsator.cms6.dbtask.exchange.common.AsopGain;
import com.ixvivo.util.CryptUtils;
import com.ixvivo.util.StringUtils2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reply to loadLast12MonthsGain: error "0" decrypts the monthly gains and draws the chart; 1000
 * logs in again and reloads them (type "add").
 */
class IncomeRequestCallBack extends RequestCallBack<String> {
	final IncomeActivity activity;

	IncomeRequestCallBack(IncomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Map<String, Object> response = JSON.parseObject(responseInfo.result);
		// Missing keys become "" rather than null, so the comparisons and the isEmpty check below
		// never meet a null.
		String error = response.containsKey("error") ? response.get("error").toString() : "";
		if ("0".equals(error)) {
			String content = response.containsKey("content") ? response.get("content").toString() : "";
			if (!StringUtils2.isEmpty(content)) {
				// The password is set only when there is content, just before decrypting it.
				activity.setCryptPassword();
				try {
					List<AsopGain> gains = JSON.parseArray(CryptUtils.decrypt(content), AsopGain.class);
					activity.updateMonthlyGains(gains);
				} catch (Exception e) {
					Log.e("IncomeRequestCallBack", "Failed to read monthly gains", e);
				}
			}
		} else if (1000 == StringUtils2.parseIntOrZero(error)) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("type", "add");
			activity.autoLoginForCheckSession(map);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
	}
}

// Stands in for xUtils 2 (com.lidroid.xutils.http.RequestParams): written from the app's callers.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The parameters of a request: query-string parameters go on the URL, body parameters in a
 * form-encoded body, or in a multipart body when a File is among them. A name may repeat.
 */
public class RequestParams {

	final List<String[]> queryParams = new ArrayList<String[]>();

	final List<String[]> bodyParams = new ArrayList<String[]>();

	final List<Object[]> fileParams = new ArrayList<Object[]>();

	public void addQueryStringParameter(String name, String value) {
		queryParams.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new String[] { name, value });
	}

	public void addBodyParameter(String name, File file) {
		fileParams.add(new Object[] { name, file });
	}
}

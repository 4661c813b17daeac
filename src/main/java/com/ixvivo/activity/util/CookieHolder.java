package com.ixvivo.activity.util;

import org.apache.http.client.CookieStore;

/**
 * The cookies (with the server's sessionId) of the last login, shared by all requests.
 */
public class CookieHolder {

	public static CookieStore cookieStore;
}

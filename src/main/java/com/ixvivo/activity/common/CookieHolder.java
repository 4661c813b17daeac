package com.ixvivo.activity.common;

public class CookieHolder {
}

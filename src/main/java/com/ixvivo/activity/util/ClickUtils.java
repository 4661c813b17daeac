package com.ixvivo.activity.util;

public class ClickUtils {
}

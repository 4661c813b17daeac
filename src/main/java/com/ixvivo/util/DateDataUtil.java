package com.ixvivo.util;

public class DateDataUtil {
}

package com.ixvivo.util;

public class MyUtils {
}

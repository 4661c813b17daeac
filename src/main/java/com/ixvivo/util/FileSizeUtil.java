package com.ixvivo.util;

public class FileSizeUtil {
}

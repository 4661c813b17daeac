package com.ixvivo.activity.helper;

public class FileUtil {
}

package com.ixvivo.util;

public class FileUtils {
}

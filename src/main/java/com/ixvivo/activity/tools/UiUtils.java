package com.ixvivo.activity.tools;

public class UiUtils {
}

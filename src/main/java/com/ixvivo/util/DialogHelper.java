package com.ixvivo.util;

public class DialogHelper {
}

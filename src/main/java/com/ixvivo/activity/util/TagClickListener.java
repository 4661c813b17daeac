package com.ixvivo.activity.util;

public class TagClickListener {
}

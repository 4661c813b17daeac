package com.ixvivo.activity.listener;

public class GuideListener {
}

package com.ixvivo.activity.startup;

public class StartupGuide {
}

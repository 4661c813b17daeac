package com.ixvivo.config;

public class AppKeys {
}

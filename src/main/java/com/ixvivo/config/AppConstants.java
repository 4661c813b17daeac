package com.ixvivo.config;

public class AppConstants {
}

package com.ixvivo.config;

public class ApiUrls {
}

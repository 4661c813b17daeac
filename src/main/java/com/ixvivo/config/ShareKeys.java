package com.ixvivo.config;

public class ShareKeys {
}

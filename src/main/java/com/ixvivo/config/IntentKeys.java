package com.ixvivo.config;

public class IntentKeys {
}

package com.ixvivo.manager;

public class UpdateManager {
}

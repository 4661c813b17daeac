package com.ixvivo.db;

public class DbHelper {
}

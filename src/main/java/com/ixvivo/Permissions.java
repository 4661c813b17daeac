/*
 * Constant holder for the app's custom push message permission name.
 */
package com.ixvivo;

public final class Permissions {

    public static final class JPushPermission {
        public static final String JPUSH_MESSAGE_PERMISSION = "com.ixvivo.permission.JPUSH_MESSAGE";
    }
}

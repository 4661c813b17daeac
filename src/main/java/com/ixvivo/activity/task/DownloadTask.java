package com.ixvivo.activity.task;

/**
 * The loading of the home tasks that a login starts; the login screen's TaskLoadThread carries it.
 */
public class DownloadTask {
}

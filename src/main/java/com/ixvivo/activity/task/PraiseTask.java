package com.ixvivo.activity.task;

public class PraiseTask {
}

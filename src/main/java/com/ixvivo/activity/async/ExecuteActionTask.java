package com.ixvivo.activity.async;

public class ExecuteActionTask {
}

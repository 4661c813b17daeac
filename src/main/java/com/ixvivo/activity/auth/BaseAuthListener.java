/*
 * Abstract base that takes on FinishCallback without implementing onFinish, so concrete subclasses
 * must supply it.
 */
package com.ixvivo.activity.auth;

public abstract class BaseAuthListener implements FinishCallback {
}

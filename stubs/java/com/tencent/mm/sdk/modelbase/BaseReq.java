package com.tencent.mm.sdk.modelbase;

/**
 * Stands in for the WeChat SDK's com.tencent.mm.sdk.modelbase.BaseReq: a request sent to WeChat.
 */
public abstract class BaseReq {
}

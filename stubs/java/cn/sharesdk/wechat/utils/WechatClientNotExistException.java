package cn.sharesdk.wechat.utils;

/**
 * Stands in for ShareSDK's cn.sharesdk.wechat.utils.WechatClientNotExistException: the error a
 * WeChat share reports when no WeChat client is installed.
 */
public class WechatClientNotExistException extends Throwable {
}

/*
 * Serializable holder of one withdrawal request: the user, the amount, the outside account with
 * its holder's real name and account type, and the request's state. All fields are strings stored
 * and returned as given, with no parsing or checks.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

/**
 * Request to withdraw money to an outside account.
 */
public class AsopWithdrawApplication implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    /**
     * The amount is kept as text and not validated here, so a caller that sums or compares amounts
     * must parse it first and handle null or malformed values.
     */
    private String money;
    private String payCount; // 提现账号
    private String realName;
    private String systemAccountType; // 账号类型
    private String status; // 申请状态

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPayCount() {
        return payCount;
    }

    public void setPayCount(String payCount) {
        this.payCount = payCount;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSystemAccountType() {
        return systemAccountType;
    }

    public void setSystemAccountType(String systemAccountType) {
        this.systemAccountType = systemAccountType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}

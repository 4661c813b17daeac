/*
 * Serializable holder of one income entry of a user: its id, type, amount, detail text and
 * creation time, each read and set through plain accessors.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

/**
 * One income entry of a user.
 */
public class UserIncome implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String type;
    /**
     * money is a boxed Double, so it is null until set, and unboxing it then throws a
     * NullPointerException. createTime stays an unparsed string.
     */
    private Double money;
    private String detail;
    private String createTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Double getMoney() {
        return money;
    }

    public void setMoney(Double money) {
        this.money = money;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

}

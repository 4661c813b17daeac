/*
 * Serializable holder of one payment for a task: the payment type, the task, the spending and
 * receiving users and the amount. Every field is a string set and returned as is, with no parsing
 * or checks, so the amount's format rests with whoever sets it.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

/**
 * A payment from one user (spender) to another (receiver) for a task.
 */
public class AsopPayAction implements Serializable {

    /**
     * With a fixed serialVersionUID, Java serialization does not derive one from the fields, so
     * streams written before a field was added still read back, with that field at its default.
     */
    private static final long serialVersionUID = 1L;

    private String type; // 支付类型
    private String taskId;
    private String spenderId;
    private String receiverId;
    private String money;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getSpenderId() {
        return spenderId;
    }

    public void setSpenderId(String spenderId) {
        this.spenderId = spenderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

}

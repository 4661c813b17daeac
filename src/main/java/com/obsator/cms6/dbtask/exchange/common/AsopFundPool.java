package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

/**
 * The platform fund pool shown on the home page: money in it, number of tasks and of people taking part.
 */
public class AsopFundPool implements Serializable {

    private static final long serialVersionUID = 1L;

    private String sumMoney;
    private int taskNum;
    private int joinNum;

    public String getSumMoney() {
        return sumMoney;
    }

    public void setSumMoney(String sumMoney) {
        this.sumMoney = sumMoney;
    }

    public int getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(int taskNum) {
        this.taskNum = taskNum;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

}

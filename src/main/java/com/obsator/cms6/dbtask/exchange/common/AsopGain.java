package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

/**
 * Gain of one period (month) in the income charts.
 */
public class AsopGain implements Serializable {

    private static final long serialVersionUID = 1L;

    private double money;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

}

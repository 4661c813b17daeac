/*
 * Serializable holder of a ranking request, with a type string and the number of entries wanted,
 * read and set with no checks; contentNum is an int, so it reads 0 until set.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

/**
 * Ranking request: kind of ranking and number of entries.
 */
public class AsopRank implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;
    private int contentNum;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getContentNum() {
        return contentNum;
    }

    public void setContentNum(int contentNum) {
        this.contentNum = contentNum;
    }

}

/*
 * Serializable payload of per-user status flags and message routing data: an online flag, four
 * verification flags, an AsopFundPool reference, a message type, a business object id and a
 * free-form extra attribute. The methods only get and set fields.
 */
package com.obsator.cms6.dbtask.exchange.common;

import java.io.Serializable;

public class AsopJpushInfo implements Serializable {

    private static long serialVersionUID = 1L;
    /**
     * The online and verification flags are strings defaulting to "", so an unset flag reads as
     * empty rather than null; no method constrains their values.
     */
    private String isOnline = ""; //是否在线
    private String vertify = "";     //是否需要资料认证

    private String taskVertify = "";    //是否需要任务认证
    private String withdrawVertify = "";   //是否需要提现认证
    private String payVertify = "";   //是否需要支付认证
    /**
     * asopFundPool, pushType, objId and extAttr have no initializer and stay null until set.
     */
    private AsopFundPool asopFundPool;
    //消息类型
    private String pushType;
    //业务id
    private String objId;

    //拓展参数
    private Object extAttr;

    public String getIsOnline() {
        return isOnline;
    }
    public void setIsOnline(String isOnline) {
        this.isOnline = isOnline;
    }
    public String getVertify() {
        return vertify;
    }
    public void setVertify(String vertify) {
        this.vertify = vertify;
    }
    public AsopFundPool getAsopFundPool() {
        return asopFundPool;
    }
    public void setAsopFundPool(AsopFundPool asopFundPool) {
        this.asopFundPool = asopFundPool;
    }
    public String getTaskVertify() {
        return taskVertify;
    }
    public void setTaskVertify(String taskVertify) {
        this.taskVertify = taskVertify;
    }
    public String getWithdrawVertify() {
        return withdrawVertify;
    }
    public void setWithdrawVertify(String withdrawVertify) {
        this.withdrawVertify = withdrawVertify;
    }
    public String getPayVertify() {
        return payVertify;
    }
    public void setPayVertify(String payVertify) {
        this.payVertify = payVertify;
    }

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public Object getExtAttr() {
        return extAttr;
    }

    /**
     * extAttr accepts any object; if this instance goes through Java serialization, the stored
     * value must itself be Serializable or writing fails with NotSerializableException.
     */
    public void setExtAttr(Object extAttr) {
        this.extAttr = extAttr;
    }
}

/*
 * Carries a response made of an encryption flag, an error code and a data string; unlike the other
 * beans here, it does not implement Serializable.
 */
package com.ixvivo.bean;

public class MessageAndActiveBean {

    private boolean isEncrypt;
    private int errorCode;
    private String data;

    public boolean isEncrypt() {
        return isEncrypt;
    }

    /**
     * Named setEncrypt to pair with the isEncrypt getter for the boolean field.
     */
    public void setEncrypt(boolean isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public MessageAndActiveBean(boolean isEncrypt, int errorCode, String data) {
        this.isEncrypt = isEncrypt;
        this.errorCode = errorCode;
        this.data = data;
    }

    public MessageAndActiveBean() {

    }

    @Override
    public String toString() {
        // Prints data inside single quotes, so a null data shows as data='null'.
        return "MessageAndActiveBean{" +
                "isEncrypt=" + isEncrypt +
                ", errorCode=" + errorCode +
                ", data='" + data + '\'' +
                '}';
    }
}

/*
 * A checked exception carries an application operation code and an optional HTTP status, with its
 * own message field kept apart from Throwable's message.
 */
package com.dalneno.base.android.mob.service;

/**
 * 包含 应用异常的操作码， http状态, http异常消息
 */
public class ActionException extends Exception {

    /**
     * Not passed to super, so getMessage returns null, or the cause's toString when there is a
     * cause, rather than this text.
     */
    private String exMessage;
    /**
     * -1 means not set, for this field and exCode alike; only the three-argument constructor sets
     * the status, and there is no setter.
     */
    private int httpCode = -1;
    private int exCode = -1;

    public ActionException() {
    }

    public ActionException(int exCode) {
        this.exCode = exCode;
    }

    public ActionException(int exCode, int httpCode, String exMessage) {
        this.exCode = exCode;
        this.httpCode = httpCode;
        this.exMessage = exMessage;
    }

    public ActionException(int exCode, String exMessage) {
        this.exCode = exCode;
        this.exMessage = exMessage;
    }

    public ActionException(int exCode, String exMessage, Throwable cause) {
        super(cause);
        this.exCode = exCode;
        this.exMessage = exMessage;
    }

    public ActionException(int exCode, Throwable cause) {
        super(cause);
        this.exCode = exCode;
    }

    public int getExCode() {
        return exCode;
    }

    public String getExMessage() {
        return exMessage;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setExCode(int exCode) {
        this.exCode = exCode;
    }

    public void setExMessage(String exMessage) {
        this.exMessage = exMessage;
    }

    @Override
    public String toString() {
        return "ActionException{" +
                "exCode=" + exCode +
                ", httpCode=" + httpCode +
                ", exMessage='" + exMessage + '\'' +
                '}';
    }
}

package com.common.http;

/**
 * @Desc：接口返回数据. Success is status true with code 0 (HttpResultObserver.isHttpSuccess).
 */
public class BaseResponseBean<T> {

    private int code;
    private String msg;
    private boolean status;
    private T entity;

    /**
     * Client-side flags, not part of the response: whether the page was a refresh, and whether
     * it has been reported as exposed.
     */
    public transient boolean refresh = false;
    public transient boolean isExposure = false;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public T getEntity() {
        return entity;
    }

    public void setEntity(T entity) {
        this.entity = entity;
    }
}

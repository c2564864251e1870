/*
 * Request body for the account calls; the fields a constructor does not take stay null or 0, and
 * callers set regtype and web directly because they are public.
 */
package com.bellebex.baichuan.bean.requestbean;

/**
 * Body of register, passwordLogin, bindPhoneNumber and editPassword.
 */
public class RegisterReq {
    private String userName;
    private String password;
    private String password2;
    private String cellphone;
    private String verycode;
    private int resource;
    public int regtype;
    public int web;

    /**
     * Name and password only; cellphone and verycode stay null.
     */
    public RegisterReq(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public RegisterReq(String userName, String password, String cellphone, String verycode) {
        this.userName = userName;
        this.password = password;
        this.cellphone = cellphone;
        this.verycode = verycode;
    }

    public void setPassword2(String password2) {
        this.password2 = password2;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }
}

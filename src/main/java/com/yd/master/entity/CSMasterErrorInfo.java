/*
 * Holds an error's code and message unchanged; post uses code -1 with the exception text for
 * network and parse failures.
 */
package com.yd.master.entity;

public class CSMasterErrorInfo {
    private final int code;
    private final String msg;

    public CSMasterErrorInfo(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

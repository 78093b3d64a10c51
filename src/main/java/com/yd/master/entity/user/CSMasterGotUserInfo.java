package com.yd.master.entity.user;

/**
 * The platform's user; extra holds the channel account id.
 */
public class CSMasterGotUserInfo {
    private final String extra;

    public CSMasterGotUserInfo(String extra) {
        this.extra = extra;
    }

    public String getExtra() {
        return extra;
    }
}

package com.yd.master.entity.pay;

/**
 * What the game asks to pay.
 */
public class CSMasterCpPayInfo {
    private final String amount;

    public CSMasterCpPayInfo(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }
}

/*
 * The role events a game reports through submitUserInfo, three in all.
 */
package com.yd.master.contacts;

public enum CSMasterGameAction {
    ENTER_SERVER, CREATE_ROLE, LEVEL_UP
}

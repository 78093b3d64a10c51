/*
 * Carries six role fields, all strings, from the game to submitUserInfo; nothing here checks or
 * changes them.
 */
package com.yd.master.entity.user;

/**
 * The role data that the game reports.
 */
public class CSMasterPlatformSubUserInfo {
    private final String roleId;
    private final String roleName;
    private final String gameLevel;
    private final String roleCTime;
    private final String zoneId;
    private final String zoneName;

    /**
     * All six parameters are strings, so swapped arguments still compile. The test passes r1,
     * hero, 7, 1700, z2, zone and expects roleLevel=7 and zoneId=z2 in the logged role data.
     */
    public CSMasterPlatformSubUserInfo(String roleId, String roleName, String gameLevel, String roleCTime,
                                       String zoneId, String zoneName) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.gameLevel = gameLevel;
        this.roleCTime = roleCTime;
        this.zoneId = zoneId;
        this.zoneName = zoneName;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getGameLevel() {
        return gameLevel;
    }

    public String getRoleCTime() {
        return roleCTime;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }
}

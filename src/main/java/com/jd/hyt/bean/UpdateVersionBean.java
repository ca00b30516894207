/*
 * Holds a single upgrade-needed flag that can be read and written; it is false by default.
 */
package com.jd.hyt.bean;

public class UpdateVersionBean {

    private boolean isNeedUpgrade;

    public boolean getIsNeedUpgrade() {
        return isNeedUpgrade;
    }

    public void setIsNeedUpgrade(boolean isNeedUpgrade) {
        this.isNeedUpgrade = isNeedUpgrade;
    }
}

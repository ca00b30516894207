// Stand-in for the JD platform library's goods-page source (where a goods page was opened from).
package com.weltetia.sdk.platform.lib.entity.product;

public class SourceEntityInfo {
    private final String sourceType;
    private final String sourceValue;

    public SourceEntityInfo(String sourceType, String sourceValue) {
        this.sourceType = sourceType;
        this.sourceValue = sourceValue;
    }
}

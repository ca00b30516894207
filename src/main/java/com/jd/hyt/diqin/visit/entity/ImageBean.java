/*
 * Photo entry: a local path, a suffix and a name, set once in the constructor; only the path and
 * the suffix can be read back.
 */
package com.jd.hyt.diqin.visit.entity;

public class ImageBean {

    private String locationPath;
    private String suffix;
    private String name;

    /**
     * Any of the three may be null: the summary screen builds entries from a picked path alone,
     * passing null for suffix and name.
     */
    public ImageBean(String locationPath, String suffix, String name) {
        this.locationPath = locationPath;
        this.suffix = suffix;
        this.name = name;
    }

    public String getLocationPath() {
        return locationPath;
    }

    public String getSuffix() {
        return suffix;
    }
}

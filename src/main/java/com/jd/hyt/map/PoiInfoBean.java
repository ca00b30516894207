/*
 * Serializable holder of a point of interest's name, read only through getName.
 */
package com.jd.hyt.map;

import java.io.Serializable;

public class PoiInfoBean implements Serializable {

    private String name;

    public String getName() {
        return name;
    }
}

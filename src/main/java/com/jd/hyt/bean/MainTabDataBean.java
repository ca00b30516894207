/*
 * Describes one tab with a name, a resource id, a type and a position; the name, resource id and
 * position can be read back.
 */
package com.jd.hyt.bean;

public class MainTabDataBean {

    private String name;
    private int resId;
    private int pos;
    private int type;

    /**
     * Takes type before pos, the reverse of the field order, so new MainTabDataBean("a", r, 2, 0)
     * stores type 2 and pos 0.
     */
    public MainTabDataBean(String name, int resId, int type, int pos) {
        this.name = name;
        this.resId = resId;
        this.type = type;
        this.pos = pos;
    }

    public String getName() {
        return name;
    }

    public int getResId() {
        return resId;
    }

    public int getPos() {
        return pos;
    }
}

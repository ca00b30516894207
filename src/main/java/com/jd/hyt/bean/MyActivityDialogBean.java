/*
 * Pairs a name with a content text. Both are set once by the constructor, and no setter exists to
 * change them.
 */
package com.jd.hyt.bean;

public class MyActivityDialogBean {

    private String name;
    private String content;

    /**
     * Stores both arguments as given, with no check for null or empty values.
     */
    public MyActivityDialogBean(String name, String content) {
        this.name = name;
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}

/*
 * Holds one number string, set once through the constructor and read back by its getter.
 */
package com.jd.hyt.bean;

public class IntegralBeanDataBean {

    private String number;

    public IntegralBeanDataBean(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }
}

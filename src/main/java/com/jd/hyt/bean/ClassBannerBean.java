/*
 * Empty class; it declares nothing beyond what Object provides.
 */
package com.jd.hyt.bean;

public class ClassBannerBean {
}

/*
 * Declares no fields or methods, so an instance carries only its type.
 */
package com.jd.hyt.bean;

public class ManySkuLikeListDataBean {
}

/*
 * Declares no fields. It is the type handed to onRelevanceSkuSuccess.
 */
package com.jd.hyt.purchasecar.bean;

public class PurchaseCarRelevanceSkuBean {
}

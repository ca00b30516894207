/*
 * An empty bean with no fields or methods, so it carries no data.
 */
package com.jd.hyt.settlement.bean;

public class SettlementListBean {
}

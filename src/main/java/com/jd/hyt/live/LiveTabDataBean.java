/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.jd.hyt.live;

public class LiveTabDataBean {
}

/*
 * Declares an empty Serializable class with no fields or methods.
 */
package com.jd.hyt.bean;

import java.io.Serializable;

public class HomeUpImageListModel implements Serializable {
}

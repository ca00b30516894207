package com.jd.rx_net_login_lib.net;

import java.io.Serializable;

/**
 * Base of the answer beans. Serializable, so a bean can travel in an Intent extra.
 */
public class BaseData implements Serializable {
}

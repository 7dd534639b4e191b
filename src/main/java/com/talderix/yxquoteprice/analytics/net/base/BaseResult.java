/*
 * Empty serializable base for response types; request never fills one.
 */
package com.talderix.yxquoteprice.analytics.net.base;

import java.io.Serializable;

public class BaseResult implements Serializable {
    private static final long serialVersionUID = 1L;

}

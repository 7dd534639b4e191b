/*
 * Empty class with no members.
 */
package com.talderix.yxquoteprice.analytics.net.base;

public class ProtocolCallBack {
}

/*
 * Empty serializable base that request parameter types extend.
 */
package com.talderix.yxquoteprice.analytics.net.base;

import java.io.Serializable;

/**
 * Description ：Base类 实现Seriable 序列化
 */

public class BaseParam implements Serializable {
    private static final long serialVersionUID = 1L;
}

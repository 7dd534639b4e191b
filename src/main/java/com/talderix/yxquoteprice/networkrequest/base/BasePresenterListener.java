/*
 * Declares a single no-argument cancel method for presenters to implement.
 */
package com.talderix.yxquoteprice.networkrequest.base;

/**
 * Presenter 取消网络请求
 */
public interface BasePresenterListener {
	public void cancel();
}

package com.talderix.yxquoteprice.networkrequest.base;

/**
 * Presenter 方法 回调 View 接口下面M要完成的方法
 * 关联 Java对象---》Java对象内存管理
 */
public interface Presenter<V extends BaseViewListener> {
    /**
     * 作为P层，一般回调 V层方法 ，因此需要保持V接口引用
     */
    public void attachView(V view);
    /**取消V接口引用*/
    public void detachView();
}

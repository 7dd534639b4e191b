/*
 * Callback fired when the user cancels a loading dialog, so the request's owner can stop it.
 */
package com.talderix.yxquoteprice.networkrequest.progress;

/******************************************
 * 类描述： 对话框取消事件
 *******************************************/
public interface ProgressCancelListener {

    void onCancelProgress();

}

package com.talderix.yxquoteprice.progress.listener;

/**
 * Description: 进度回调接口
 */

public interface ProgressListener {
 /**
  * @param totalBytesRead 已经读取的字节数
  * @param totalBytes     总共的字节数
  * @param finished       是否读取完毕
  */
 void onProgress(long totalBytesRead, long totalBytes, boolean finished);
}

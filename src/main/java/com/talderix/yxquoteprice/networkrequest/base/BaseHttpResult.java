/*
 * Generic response envelope that Gson fills from a JSON object's "Head" and "Body" keys; data
 * stays null when Body is absent.
 */
package com.talderix.yxquoteprice.networkrequest.base;

import com.google.gson.annotations.SerializedName;

public class BaseHttpResult<T>{
	// 消息头
	@SerializedName("Head")
	private BaseHttpHead head;

	// 消息体
	@SerializedName("Body")
	private T data = null;

	public T getData() {
		return data;
	}

	public BaseHttpHead getHead() {
		return head;
	}

	public void setData(T data) {
		this.data = data;
	}

	public void setHead(BaseHttpHead head) {
		this.head = head;
	}
}

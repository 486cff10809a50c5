package com.bm.gaodingle.event;

/**
 * EventBus 事件：type 类别，code 编码，key 标识（如 "finish_XxxAc"），data 数据
 */
public class BaseEvent<T> {

	private int type;
	private int code;
	private String key;
	private T data;
	private Object extra;

	public BaseEvent(int type, int code, String key, T data, Object extra) {
		this.type = type;
		this.code = code;
		this.key = key;
		this.data = data;
		this.extra = extra;
	}

	public int getType() {
		return type;
	}

	public int getCode() {
		return code;
	}

	public String getKey() {
		return key;
	}

	public T getData() {
		return data;
	}
}

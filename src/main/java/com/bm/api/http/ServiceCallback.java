/*
 * Callback base whose constructor reads T from the concrete subclass's generic superclass into
 * type, which the HTTP helper uses to parse replies; create it only through a subclass that names
 * T.
 */
package com.bm.api.http;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 功能描述: 接口回掉，支持response直接转型成指定类型，泛型必须继承BaseResult
 *
 */
public abstract class ServiceCallback<T> {
	public Type type;

	public ServiceCallback() {
		ParameterizedType parType = (ParameterizedType) getClass()
				.getGenericSuperclass();
		this.type = parType.getActualTypeArguments()[0];
	}

	public abstract void done(int e, T user);

	public abstract void error(String ex);

}

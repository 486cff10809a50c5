/*
 * Reply envelope whose data field holds a single value of T.
 */
package com.bm.api.http;

public class CommonResult<T> extends BaseResult {
	private static final long serialVersionUID = -283042288791896637L;

	public T data;

}

/*
 * Reply envelope whose data field holds a list of T elements.
 */
package com.bm.api.http;

import java.util.ArrayList;

public class CommonListResult<T> extends BaseResult {
	private static final long serialVersionUID = -283042288791896637L;

	public ArrayList<T> data;

}

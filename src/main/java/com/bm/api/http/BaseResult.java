/*
 * Base envelope for server replies: a status code checked against the two constants below, plus a
 * message.
 */
package com.bm.api.http;

import java.io.Serializable;

public class BaseResult implements Serializable {
    private static final long serialVersionUID = -2592849950094769081L;

    public int status;//0正常，1报错
    public String msg;

    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_FAILE = 1;

}

/*
 * Result type whose payload is a single public string field.
 */
package com.bm.api.http;

public class StringResult extends BaseResult {
    private static final long serialVersionUID = -2412070400707683438L;

    /**
     * Defaults to null until a caller assigns it.
     */
    public String data;
}

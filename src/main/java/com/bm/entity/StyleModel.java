/*
 * Serializable style option; designStyleName starts as an empty string rather than null.
 */
package com.bm.entity;

import java.io.Serializable;

public class StyleModel implements Serializable{

    public String designStyleDictionayId;
    public String designStyleImage;
    public String designStyleName = "";

}

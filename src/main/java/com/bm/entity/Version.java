/*
 * Serializable version record; isModify defaults to "0", and every other field defaults to null.
 */
package com.bm.entity;

import java.io.Serializable;

public class Version implements Serializable {

    public String id;
    public String version;
    public String updateContent;
    public String way;
    public String isModify = "0";
    public String installPackage;


}

/*
 * Models a paged list of work material files with one class. Paging fields sit beside per-file
 * fields, and result nests instances of this type.
 */
package com.bm.FDdichan.ui.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class OpusMaterialListEntity implements Serializable {
    /**
     * Created empty, so reading it never hits null unless it is reassigned.
     */
    public ArrayList<OpusMaterialListEntity> result=new ArrayList<>();
    public String begin;
    public String code;
    public String count;
    public String countData;
    public String createDate;
    public String currentPage;
    public String end;
    public String file;
    public String fileName;
    public String page;
    public String pageEnd;
    public String pageStart;
    public String start;
    public String totalPage;
    public String type;
}

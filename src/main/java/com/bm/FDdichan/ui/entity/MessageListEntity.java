/*
 * Models a paged message response and each message record with one class. Paging fields sit beside
 * per-message content, status and audit fields, and result nests instances of this same type.
 */
package com.bm.FDdichan.ui.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class MessageListEntity implements Serializable {
    /**
     * Created empty, so iterating it is null-free unless it is reassigned.
     */
    public ArrayList<MessageListEntity> result=new ArrayList<>();
    public String begin;
    public String code;
    public String count;
    public String countData;
    public String createDate;
    public String createUser;
    public String currentPage;
    public String deleteFlag;
    public String end;
    public String lastUpdateDate;
    public String lastUpdateUser;
    public String messageContent;
    public String messageId;
    public String messageRecordId;
    public String messageTitle;
    public String page;
    public String pageEnd;
    public String pageStart;
    public String status;
    public String userId;//消息接收人ID
}

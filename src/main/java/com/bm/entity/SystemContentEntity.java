/*
 * Serializable key-value record: parameterKey and parameterValue carry the setting, and audit
 * fields such as createDate and lastUpdateUser are stored as Strings.
 */
package com.bm.entity;

import java.io.Serializable;

public class SystemContentEntity implements Serializable {

    public String systemParameterId;
    public String parameterKey;
    public String parameterValue;
    public String parameterDescribe;
    public String deleteFlag;
    public String createUser;
    public String createDate;
    public String lastUpdateUser;
    public String lastUpdateDate;
    public String phone;
    public String userId;
}

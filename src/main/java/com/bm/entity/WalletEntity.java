/*
 * Serializable wallet snapshot in which the balances, integral and pay-password flag are all
 * Strings.
 */
package com.bm.entity;

import java.io.Serializable;

public class WalletEntity implements Serializable{

    public String walletMoney;
    public String totalFreezeMoney;
    public String availableMoney;
    public String integral;
    public String havePayPassword;
}

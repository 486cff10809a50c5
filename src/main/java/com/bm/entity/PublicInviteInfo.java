/*
 * Serializable holder for invite data; every value, including counts and money amounts, is kept as
 * a String.
 */
package com.bm.entity;

import java.io.Serializable;

public class PublicInviteInfo implements Serializable{

	public String inviteCount;
	public String url;
	public String registerBuyerGift;
	public String registerSellerGift;
	public String inviteMoney;

}

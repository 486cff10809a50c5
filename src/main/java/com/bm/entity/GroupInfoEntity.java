/*
 * Serializable holder for a group chat's name, settings and member list; members compare and hash
 * by userId, so collections match them by user.
 */
package com.bm.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 群聊信息实体
 */
public class GroupInfoEntity implements Serializable 
{
	public String groupId,groupName,nickName,disturb,groupUserType;
	public List<MemberListBean> memberList;

	/**
	 * Each member carries its id, display data, role and a check state.
	 */
	public static class MemberListBean implements Serializable
	{
		public String userId,nickName,headImage,groupUserType;
		public String type;/**1管理员，0群主，2群员*/
		public Boolean isCheck=false;/***单列查询时的是否勾选*/

		@Override
		public boolean equals(Object obj) {
			// Two members are equal when their userId Strings are equal, whatever their other
			// fields hold.
			return ((MemberListBean)obj).userId.equals(this.userId);
		}

		@Override
		public int hashCode() {
			// Hashes the same userId that equals compares, keeping the two consistent in
			// hash-based sets and maps.
			return this.userId.hashCode();
		}
	}
}

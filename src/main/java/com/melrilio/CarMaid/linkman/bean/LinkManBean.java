/*
 * Realm-stored contact record, keyed by linkid, that the contact model fills from the list sync
 * and queries by facid, zm, name and phone fields.
 */
package com.melrilio.CarMaid.linkman.bean;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class LinkManBean implements RealmModel{

	/**
	 * Realm holds at most one stored object per linkid value.
	 */
	@PrimaryKey
	public int linkid;
	public int facid;
	/**
	 * zm is the field getLinkManListSorted orders the list by.
	 */
	public String zm;

	public String linkname;
	public String position;
	public String facname;
	public String mobile;
	public String mobile2;
	public String phone;
	public String email;

	// Realm的字段访问方法，调用方通过它们读写字段
	public int realmGet$linkid() {
		return linkid;
	}

	public void realmSet$linkid(int linkid) {
		this.linkid = linkid;
	}

	public int realmGet$facid() {
		return facid;
	}

	public void realmSet$facid(int facid) {
		this.facid = facid;
	}

	public String realmGet$zm() {
		return zm;
	}

	public String realmGet$linkname() {
		return linkname;
	}

	public String realmGet$position() {
		return position;
	}

	public String realmGet$facname() {
		return facname;
	}
}

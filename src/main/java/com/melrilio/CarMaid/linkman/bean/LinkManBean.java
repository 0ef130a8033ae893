package com.melrilio.CarMaid.linkman.bean;

import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

@RealmClass
public class LinkManBean implements RealmModel{

	@PrimaryKey
	public int linkid;
	public int facid;
	public String zm;

	public String linkname;
	public String position;
	public String facname;
	public String mobile;
	public String mobile2;
	public String phone;
	public String email;
}

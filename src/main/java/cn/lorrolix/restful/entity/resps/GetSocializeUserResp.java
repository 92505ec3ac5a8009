/*
 * Wraps the records list of a SocializeUser query answer. With no setter or constructor,
 * getRecords returns null until the private field is filled.
 */
package cn.lorrolix.restful.entity.resps;

import cn.lorrolix.restful.entity.SocializeUser;

import java.util.List;

/**
 * A list answer of the game server: the matching SocializeUser records.
 */
public class GetSocializeUserResp {

	private List<SocializeUser> records;

	public List<SocializeUser> getRecords() {
		return records;
	}

	@Override
	public String toString() {
		return "GetSocializeUserResp [records=" + records + "]";
	}
}

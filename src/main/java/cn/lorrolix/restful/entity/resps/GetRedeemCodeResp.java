/*
 * Wraps the records list of a RedeemCode query answer. With no setter or constructor, getRecords
 * returns null until the private field is filled.
 */
package cn.lorrolix.restful.entity.resps;

import cn.lorrolix.restful.entity.RedeemCode;

import java.util.List;

/**
 * A list answer of the game server: the matching RedeemCode records.
 */
public class GetRedeemCodeResp {

	private List<RedeemCode> records;

	public List<RedeemCode> getRecords() {
		return records;
	}

	@Override
	public String toString() {
		return "GetRedeemCodeResp [records=" + records + "]";
	}
}

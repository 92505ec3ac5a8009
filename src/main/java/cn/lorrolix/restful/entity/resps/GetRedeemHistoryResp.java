/*
 * Wraps the records list of a RedeemHistory query answer. With no setter or constructor,
 * getRecords returns null until the private field is filled.
 */
package cn.lorrolix.restful.entity.resps;

import cn.lorrolix.restful.entity.RedeemHistory;

import java.util.List;

/**
 * A list answer of the game server: the matching RedeemHistory records.
 */
public class GetRedeemHistoryResp {

	private List<RedeemHistory> records;

	public List<RedeemHistory> getRecords() {
		return records;
	}

	@Override
	public String toString() {
		return "GetRedeemHistoryResp [records=" + records + "]";
	}
}

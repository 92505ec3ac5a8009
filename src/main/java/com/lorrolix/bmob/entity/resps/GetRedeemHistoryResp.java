/*
 * Carries a list of RedeemHistory entries under results, with a public field, a getter, a setter
 * and a toString printing the list.
 */
package com.lorrolix.bmob.entity.resps;

import com.lorrolix.bmob.entity.RedeemHistory;

import java.util.List;

public class GetRedeemHistoryResp {
	public List<RedeemHistory> results;

	public List<RedeemHistory> getResults() {
		return results;
	}

	public void setResults(List<RedeemHistory> results) {
		this.results = results;
	}

	@Override
	public String toString() {
		return "GetRedeemHistoryResp [results=" + results + "]";
	}
	
}

/*
 * Carries a list of RedeemCode records under results, with a getter, a setter and a toString that
 * prints the whole list.
 */
package com.lorrolix.bmob.entity.resps;

import com.lorrolix.bmob.entity.RedeemCode;

import java.util.List;

public class GetRedeemCodeResp {
	public List<RedeemCode> results;

	public List<RedeemCode> getResults() {
		return results;
	}

	public void setResults(List<RedeemCode> results) {
		this.results = results;
	}

	@Override
	public String toString() {
		return "GetRedeemCodeResp [results=" + results + "]";
	}
	
}

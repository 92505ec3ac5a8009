/*
 * Carries a list of AdGame records under results, with a getter, a setter and a toString that
 * prints the list.
 */
package com.lorrolix.bmob.entity.resps;

import com.lorrolix.bmob.entity.AdGame;

import java.util.List;

public class GetAdGameResp {
	public List<AdGame> results;

	public List<AdGame> getResults() {
		return results;
	}

	public void setResults(List<AdGame> results) {
		this.results = results;
	}

	@Override
	public String toString() {
		return "GetAdGameResp [results=" + results + "]";
	}
	
}

/*
 * Carries a list of SocializeUser records under results, with a public field, a getter, a setter
 * and a toString printing the list.
 */
package com.lorrolix.bmob.entity.resps;

import com.lorrolix.bmob.entity.SocializeUser;

import java.util.List;

public class GetSocializeUserResp {
	public List<SocializeUser> results;

	public List<SocializeUser> getResults() {
		return results;
	}

	public void setResults(List<SocializeUser> results) {
		this.results = results;
	}

	@Override
	public String toString() {
		return "GetSocializeUserResp [results=" + results + "]";
	}

	
}

/*
 * Carries a list of BuildRoom entries under results, with a getter, a setter and a toString that
 * prints the whole list.
 */
package com.lorrolix.bmob.entity.resps;

import com.lorrolix.bmob.entity.BuildRoom;

import java.util.List;

public class GetBuildRoomResp {
	public List<BuildRoom> results;

	public List<BuildRoom> getResults() {
		return results;
	}

	public void setResults(List<BuildRoom> results) {
		this.results = results;
	}

	@Override
	public String toString() {
		return "GetBuildRoomResp [results=" + results + "]";
	}
	
}

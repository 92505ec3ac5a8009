/*
 * Carries a list of SingleReq entries under requests, with a getter, a setter and a toString.
 */
package com.lorrolix.bmob.entity.resps;

import java.util.List;

public class BatchReq {
	public List<SingleReq> requests;

	public List<SingleReq> getRequests() {
		return requests;
	}

	public void setRequests(List<SingleReq> requests) {
		this.requests = requests;
	}

	@Override
	public String toString() {
		return "BatchReqObject [requests=" + requests + "]";
	}
	
}

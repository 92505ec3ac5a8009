/*
 * Carries one InsertResp under success, reachable through the field or its accessors, and printed
 * by toString.
 */
package com.lorrolix.bmob.entity.resps;

public class BatchResp {
	public InsertResp success;

	public InsertResp getSuccess() {
		return success;
	}

	public void setSuccess(InsertResp success) {
		this.success = success;
	}

	@Override
	public String toString() {
		return "BatchInsertResp [success=" + success + "]";
	}

}

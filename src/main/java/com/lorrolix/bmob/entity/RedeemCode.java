/*
 * Holds one redeem-code record: an id, a coin amount, valid and isPublic values as Integers that
 * stay null until set, and start and end times kept as unparsed strings. Every field is public and
 * also reachable through a plain getter and setter with no checks, and toString prints each value,
 * showing null for unset ones.
 */
package com.lorrolix.bmob.entity;

public class RedeemCode {
	public String objectId;
	public Integer coin;
	public Integer valid;
	public Integer isPublic;
	public String startTime;
	public String endTime;
	public String getEndTime() {
		return endTime;
	}
	public String getObjectId() {
		return objectId;
	}
	public Integer getCoin() {
		return coin;
	}
	public Integer getValid() {
		return valid;
	}
	public Integer getIsPublic() {
		return isPublic;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
	public void setCoin(Integer coin) {
		this.coin = coin;
	}
	public void setValid(Integer valid) {
		this.valid = valid;
	}
	public void setIsPublic(Integer isPublic) {
		this.isPublic = isPublic;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	
	@Override
	public String toString() {
		return "RedeemCode{" + "objectId='" + objectId + '\'' + ", coin=" + coin + ", valid=" + valid + ", isPublic="
				+ isPublic + ", startTime=" + startTime + ", endTime=" + endTime + '}';
	}
	
}

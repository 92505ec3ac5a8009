/*
 * Links one user to one redeem code. id has no setter, while userId and redeemId can be set, and
 * toString prints all three, null included.
 */
package cn.lorrolix.restful.entity;

/**
 * 兑换历史：某用户兑换过某兑换码
 */
public class RedeemHistory {

	private Integer id;
	private Integer userId;
	private Integer redeemId;

	public Integer getId() {
		return id;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getRedeemId() {
		return redeemId;
	}

	public void setRedeemId(Integer redeemId) {
		this.redeemId = redeemId;
	}

	@Override
	public String toString() {
		return "RedeemHistory [id=" + id + ", userId=" + userId + ", redeemId=" + redeemId + "]";
	}
}

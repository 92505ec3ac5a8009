/*
 * Record with getters only, plus a toString that lists every field. The fields are boxed Integer
 * or String, so any of them may be null, and unboxing a null Integer into an int throws.
 */
package cn.lorrolix.restful.entity;

/**
 * 兑换码
 */
public class RedeemCode {

	private Integer id;
	// 兑换的金币数
	private Integer coin;
	// 是否有效：0-已失效，1-有效
	private Integer valid;
	// 是否公开码：0-个人码，兑换一次即失效；1-公开码，每个用户兑换一次
	private Integer isPublic;
	// 有效期，格式同兑换对话框的dateFormat
	private String startTime;
	private String endTime;

	public Integer getId() {
		return id;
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

	public String getEndTime() {
		return endTime;
	}

	@Override
	public String toString() {
		return "RedeemCode [id=" + id + ", coin=" + coin + ", valid=" + valid + ", isPublic=" + isPublic
				+ ", startTime=" + startTime + ", endTime=" + endTime + "]";
	}
}

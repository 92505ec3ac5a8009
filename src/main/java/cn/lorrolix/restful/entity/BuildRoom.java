/*
 * Holds one saved building room as a plain data record: who owns it (userId), its name, two step
 * strings and three timestamps, with getters, setters and a toString that prints every field.
 * BuildRoomService fills createdAt and updatedAt before posting it, and Gson writes and reads
 * these fields by name, so renaming a field changes the JSON key sent to and read from the server.
 */
package cn.lorrolix.restful.entity;

import java.util.Date;

public class BuildRoom {

	/**
	 * Server-assigned key; updateBuildRoom puts it at the end of the PUT URL, so it must be set
	 * before an update.
	 */
	private Integer id;

	/**
	 * 用户的ID
	 */
	private Integer userId;

	/**
	 * 房间的名称
	 */
	private String roomName;
	/**
	 * 最大化的搭建步数
	 */
	private String historySteps;

	/**
	 * 当前步数
	 */
	private String currentSteps;

	/**
	 * 记录最后编辑的时间,毫秒
	 */
	private Long lastModified;

	private Date createdAt;

	private Date updatedAt;

	public Date getCreatedAt() {
		return createdAt;
	}

	public String getCurrentSteps() {
		return currentSteps;
	}

	public String getHistorySteps() {
		return historySteps;
	}

	public Integer getId() {
		return id;
	}

	public Long getLastModified() {
		return lastModified;
	}

	public String getRoomName() {
		return roomName;
	}

	public Date getUpdatedAt() {
		return updatedAt;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setCreatedAt(Date createdAt) {
		this.createdAt = createdAt;
	}

	public void setCurrentSteps(String currentSteps) {
		this.currentSteps = currentSteps;
	}

	public void setHistorySteps(String historySteps) {
		this.historySteps = historySteps;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setLastModified(Long lastModified) {
		this.lastModified = lastModified;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public void setUpdatedAt(Date updatedAt) {
		this.updatedAt = updatedAt;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "BuildRoom{" +
				"id=" + id +
				", userId=" + userId +
				", roomName='" + roomName + '\'' +
				", historySteps='" + historySteps + '\'' +
				", currentSteps='" + currentSteps + '\'' +
				", lastModified=" + lastModified +
				", createdAt=" + createdAt +
				", updatedAt=" + updatedAt +
				'}';
	}
}

/*
 * Wraps the records list of a BuildRoom query answer. With no setter or constructor, getRecords
 * returns null until the private field is filled.
 */
package cn.lorrolix.restful.entity.resps;

import cn.lorrolix.restful.entity.BuildRoom;

import java.util.List;

/**
 * A list answer of the game server: the matching BuildRoom records.
 */
public class GetBuildRoomResp {

	private List<BuildRoom> records;

	public List<BuildRoom> getRecords() {
		return records;
	}

	@Override
	public String toString() {
		return "GetBuildRoomResp [records=" + records + "]";
	}
}

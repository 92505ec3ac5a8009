/*
 * Wraps the records list of a RemoteConfig query answer. With no setter or constructor, getRecords
 * returns null until the private field is filled.
 */
package cn.lorrolix.restful.entity.resps;

import cn.lorrolix.restful.entity.RemoteConfig;

import java.util.List;

/**
 * A list answer of the game server: the matching RemoteConfig records.
 */
public class GetRemoteConfigResp {

	private List<RemoteConfig> records;

	public List<RemoteConfig> getRecords() {
		return records;
	}

	@Override
	public String toString() {
		return "GetRemoteConfigResp [records=" + records + "]";
	}
}

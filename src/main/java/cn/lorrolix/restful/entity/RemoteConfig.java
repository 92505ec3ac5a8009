/*
 * Holds one remote configuration entry as a name and a value; callers read them through the
 * getters, and id appears only in toString.
 */
package cn.lorrolix.restful.entity;

/**
 * 远程配置：一个键值对
 */
public class RemoteConfig {

	private Integer id;
	private String name;
	private String value;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String toString() {
		return "RemoteConfig [id=" + id + ", name=" + name + ", value=" + value + "]";
	}
}

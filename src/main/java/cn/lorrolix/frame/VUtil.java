/*
 * Typed lookups over a String-keyed object map. Each getter returns the default only when the key
 * is missing or maps to null; otherwise it converts the value's toString text.
 */
package cn.lorrolix.frame;

import java.util.Map;

public class VUtil {
	public static boolean getBooleanValue(Map<String,Object> gameData,String key,boolean defVal) {
		Object obj=gameData.get(key);
		if(obj!=null) {
			// Any text other than "true", ignoring case, gives false rather than the default.
			return Boolean.parseBoolean(obj.toString());
		}
		return defVal;
	}

	public static String getStringValue(Map<String,Object> gameData,String key,String defVal) {
		Object obj=gameData.get(key);
		if(obj!=null) {
			return obj.toString();
		}
		return defVal;
	}
	
	@SuppressWarnings("unchecked")
	public static <T> T getObjectValue(Map<String,Object> gameData,String key,T defVal,Class<T> clazz) {
		Object obj=gameData.get(key);
		if(obj!=null) {
			return (T)obj;
		}
		return defVal;
	}
	
	public static int getIntValue(Map<String,Object> gameData,String key,int defVal) {
		Object obj=gameData.get(key);
		if(obj!=null) {
			// Throws NumberFormatException for text that is not a whole number, such as "1.5".
			return Integer.parseInt(obj.toString());
		}
		return defVal;
	}
	
	public static float getFloatValue(Map<String,Object> gameData,String key,float defVal) {
		Object obj=gameData.get(key);
		if(obj!=null) {
			return Float.parseFloat(obj.toString());
		}
		return defVal;
	}
}

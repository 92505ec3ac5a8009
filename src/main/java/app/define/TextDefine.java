/*
 * Pairs a string key with a float value, no methods.
 */
package app.define;

public final class TextDefine {

    /**
     * 主键
     */
    public String key;

    /**
     * 数值
     */
    public float value;
}

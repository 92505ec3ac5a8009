/*
 * Holds a single name string and has no behaviour.
 */
package app.define;

public final class NameDefine {

    /**
     * 名称
     */
    public String name;

}

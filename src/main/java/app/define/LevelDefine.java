/*
 * Level entry; locked, hidden and completed default to false, while the boxed count stays null
 * until set.
 */
package app.define;

public final class LevelDefine {

    /**
     * 代码
     */
    public String code;
    /**
     * 标题
     */
    public String title;
    /**
     * 编号
     */
    public Integer count;
    /**
     * 解锁状态
     */
    public boolean locked;
    /**
     * 是否隐藏
     */
    public boolean hidden;

    /**
     * 是否已完成
     */
    public boolean completed;


    /**
     * 背景贴图路径
     */
    public String background;

}

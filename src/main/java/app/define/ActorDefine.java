/*
 * Plain data holder describing one scene actor: identity and grouping keys, text and style,
 * placement offsets, rotation, alpha, visibility, a linked animation with its delay and duration,
 * and resolved label styling.
 */
package app.define;

public final class ActorDefine {

    /**
     * actor 主键标识
     */
    public String key;

    /**
     * actor分组键
     */
    public String group;

    /**
     * actor名称
     */
    public String tag;

    /**
     * 文本内容
     */
    public String text;

    /**
     * key样式
     */
    public String style;

    /**
     * X坐标偏移
     */
    public float offsetX;

    /**
     * Y坐标偏移
     */
    public float offsetY;

    /**
     * 角度
     */
    public float rotation;


    /**
     * 透明度
     */
    public float alpha;

    /**
     * 是否可见，默认不可见
     */
    public boolean visible;

    /**
     * 关联的动画名称
     */
    public String animation;


    /***
     * 动画施加的延迟
     */
    public float delay;

    /**
     * 动画持续时长
     */
    public float duration;


    /**
     * 标签样式（ActorBuilder 解析后写入）
     */
    public String fontColor, outlineColor, shadowColor, shadowOption, labelAlign, lineAlign;
    /**
     * As Java field defaults, these floats start at 0f and wrap starts false until something
     * assigns them.
     */
    public float fontScaleX, fontScaleY, outlineWidth, shadowOffsetX, shadowOffsetY, boldWidth;
    public boolean wrap;

}

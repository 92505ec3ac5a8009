/*
 * Holds one item's name, size, icon path, frame parts, texture regions, grid layer, row, column
 * and scale; the boxed Integer and Float fields stay null when unset instead of defaulting to
 * zero.
 */
package app.define;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public final class ItemDefine {

    /**
     * 名称
     */
    public String name;

    /**
     * 宽度
     */
    public Integer width;
    /**
     * 高度
     */
    public Integer height;
    /**
     * 贴图路径
     */
    public String icon;

    /**
     * Each FrameInfo entry carries an index, a label and a path.
     */
    public FrameInfo[] parts;

    /**
     * TextureRegion[] regions
     */
    public TextureRegion[] regions;

    /**
     * 图层
     */
    public Integer layer;

    /**
     * 所在行
     */
    public Integer row;

    /**
     * 所在列
     */
    public Integer column;

    /**
     * 缩放
     */
    public Float scale;


    public static final class FrameInfo {

        public int index;
        public String label;
        public String path;
    }
}

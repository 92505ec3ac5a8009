/*
 * Builds an ItemDefine from an animation XML. Root attributes fill its fields, each with a default
 * when absent, and every child element becomes one FrameInfo in parts, in document order.
 */
package app.util;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.XmlReader;

import app.define.ItemDefine;

/**
 * Reads a frame animation: root attributes name, width, height, icon, layer, row, column, scale,
 * and one child per frame with index, label and path (an atlas region "atlas/region").
 */
public final class AnimationReader {
    public static ItemDefine read(FileHandle file) {
        XmlReader.Element root = new XmlReader().parse(file);
        ItemDefine item = new ItemDefine();
        // Without a name attribute the file name is used, e.g. coin.xml gives "coin".
        item.name = root.getAttribute("name", file.nameWithoutExtension());
        item.width = root.getIntAttribute("width", 0);
        item.height = root.getIntAttribute("height", 0);
        item.icon = root.getAttribute("icon", null);
        item.layer = root.getIntAttribute("layer", 0);
        item.row = root.getIntAttribute("row", 0);
        item.column = root.getIntAttribute("column", 0);
        item.scale = root.getFloatAttribute("scale", 1f);
        // Every child counts as a frame, whatever its tag.
        item.parts = new ItemDefine.FrameInfo[root.getChildCount()];
        for (int i = 0; i < item.parts.length; i++) {
            XmlReader.Element e = root.getChild(i);
            ItemDefine.FrameInfo part = new ItemDefine.FrameInfo();
            // index defaults to the child's position, so frames without an index are numbered 0,
            // 1, 2 in order.
            part.index = e.getIntAttribute("index", i);
            part.label = e.getAttribute("label", null);
            // path has no default: a frame without it makes getAttribute throw
            // GdxRuntimeException, and the whole read fails.
            part.path = e.getAttribute("path");
            item.parts[i] = part;
        }
        return item;
    }
}

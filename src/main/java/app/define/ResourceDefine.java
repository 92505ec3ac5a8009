/*
 * Describes one resource entry by type, path, unload flag and property map, with value equality
 * over all four fields so equal entries collapse in hash-based collections.
 */
package app.define;

import java.util.Map;
import java.util.Objects;

public final class ResourceDefine {

    /**
     * 资源类型
     */
    public String type;

    /**
     * 资源路径
     */
    public String path;

    /**
     * 卸载标记
     */
    public boolean unload;

    /**
     * 属性映射
     */
    public Map<String, Object> propMap;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ResourceDefine that = (ResourceDefine) o;
        // propMap is compared with Map.equals, so two maps with the same entries match even when
        // they are different instances.
        return unload == that.unload && Objects.equals(type, that.type) && Objects.equals(path, that.path) && Objects.equals(propMap, that.propMap);
    }

    /**
     * Uses the same four fields as equals, which keeps the two consistent; changing a field after
     * the object is stored in a HashSet or HashMap leaves it under its old hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(type, path, unload, propMap);
    }

    @Override
    public String toString() {
        return "ResourceDefine{" +
                "type=" + type +
                ", path='" + path + '\'' +
                ", unload=" + unload +
                ", propMap=" + propMap +
                '}';
    }
}

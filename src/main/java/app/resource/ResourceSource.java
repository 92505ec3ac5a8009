/*
 * Supplies extra resource entries for a group and is created from its class name by reflection.
 */
package app.resource;

import java.util.List;

import app.define.ResourceDefine;

public abstract class ResourceSource {
    public abstract List<ResourceDefine> listItems();
}

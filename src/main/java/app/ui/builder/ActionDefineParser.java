package app.ui.builder;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.lorrolix.common.entity.ActionDefine;
import com.lorrolix.common.entity.ActionDefine.ActionType;

import effects.EffectPlayer;

/**
 * Parses XML element hierarchies into ActionDefine tree structures.
 * Enables declarative animation definitions in XML data files,
 * supporting nested action sequences and parallel compositions.
 *
 * Static utility: stateless parser operating on XmlReader elements.
 */
public final class ActionDefineParser {

    /**
     * Parse an XML element tree into an ActionDefine.
     *
     * @param root  the XML element to parse
     * @param level the nesting depth (only passed on to child elements)
     * @return the parsed ActionDefine
     */
    public static ActionDefine parse(Element root,int level) {
        ActionDefine def = new ActionDefine();
        // parse root
        ActionType type = null;
        String actionName = root.getAttribute("type", null);
        // The "type" attribute is matched against each ActionType code. With no match, or no
        // attribute, type stays null and ActionBuilder returns null for it.
        for (ActionType at : ActionDefine.ActionType.values()) {
            if (at.code.equals(actionName)) {
                // parse action type code
                type = at;
                break;
            }
        }
        // parse action id

        String id = root.getAttribute("id",null);
        // An empty or missing id leaves def.id at its default.
        if(EffectPlayer.isNotEmpty(id))
            def.id = id;
        def.type = type;

        // parse data for action type
        ObjectMap<String, String> attrs = root.getAttributes();
        // Every attribute, including type and id, is copied as a raw string. ActionBuilder parses
        // the values later.
        for (ObjectMap.Entry<String, String> entry : attrs) {
            String key = entry.key;
            String value = entry.value;
            def.params.put(key, value);
        }

        // parse child actions of container types
        if (type == ActionType.sequence
                || type == ActionType.parallel
                || type == ActionType.repeat || type == ActionType.forever) {
            // Child elements are read only for container types. Children of any other type are
            // ignored.
            int childCount = root.getChildCount();

            for (int i = 0; i < childCount; i++) {
                // level rises by one per nesting step, so the recursion is as deep as the XML
                // nesting.
                ActionDefine childDef = ActionDefineParser.parse(root.getChild(i), level + 1);
                def.children.add(childDef);
            }
        }

        return def;
    } 
}

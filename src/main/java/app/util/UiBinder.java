/*
 * Turns layout names into paths, fetches the already-loaded UiLayout from the resource loader's
 * AssetManager, and builds actors from its root with ActorBuilder. build returns a detached actor.
 * bind merges a layout into an existing group instead, so the group stands in for the layout's
 * root container.
 */
package app.util;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.ui.UiLayout;
import app.ui.builder.ActorBuilder;
import assets.GameAssets;
import data.ActorData;
import data.GroupContainerData;
import effects.EffectPlayer;

/**
 * Builds UI layouts that a "UI" resource group has loaded. A layout is named by its path
 * ("ui/dialog/game/failure_dialog.xml") or, for a widget, by its short name ("myLifeItem" =
 * "ui/common/myLifeItem.xml"). A layout that is not loaded fails with the asset manager's
 * "Asset not loaded" error.
 */
public final class UiBinder {

    public static String toPath(String layoutName) {
        // Any name ending in ".xml" is used unchanged as the full path, even one without a folder.
        return layoutName.endsWith(".xml") ? layoutName : "ui/common/" + layoutName + ".xml";
    }

    public static UiLayout getLayout(String layoutName) {
        return GameAssets.getResourceLoader().assetManager.get(toPath(layoutName), UiLayout.class);
    }

    /** A new actor built from the layout's root. */
    public static Actor build(String layoutName) {
        // A null parent is passed, so the actor is built without an owner group.
        return ActorBuilder.buildActor(getLayout(layoutName).root, null);
    }

    /**
     * Builds the layout's actors into owner: a group root gives owner its size and its children,
     * any other root is added as one child.
     */
    public static void bind(Group owner, String layoutName) {
        ActorData root = getLayout(layoutName).root;
        // The root group itself gets no actor. Its size and children go onto owner, so owner takes
        // the root's place.
        if (root instanceof GroupContainerData) {
            if (EffectPlayer.isSet(root.width)) {
                // Width and height are kept as strings in the layout data. Text that
                // EffectPlayer.isSet accepts but that is not a number throws NumberFormatException
                // here.
                owner.setWidth(Float.parseFloat(root.width));
            }
            if (EffectPlayer.isSet(root.height)) {
                owner.setHeight(Float.parseFloat(root.height));
            }
            for (ActorData child : ((GroupContainerData) root).children) {
                // Children are built with owner as parent and added in layout order, so later
                // children draw on top.
                owner.addActor(ActorBuilder.buildActor(child, owner));
            }
        } else {
            owner.addActor(ActorBuilder.buildActor(root, owner));
        }
    }

    public static void loadLayout(Group owner, String layoutName) {
        bind(owner, layoutName);
    }
}

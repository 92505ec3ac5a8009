package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.GdxRuntimeException;

import org.junit.BeforeClass;
import org.junit.Test;

import app.ui.UiLayout;
import assets.GameAssets;
import support.Headless;

public class UiBinderTest {

    @BeforeClass
    public static void start() {
        Headless.start();
    }

    @Test
    public void missingLayoutFailsWithItsPath() {
        GdxRuntimeException e = assertThrows(GdxRuntimeException.class, () -> UiBinder.bind(new Group(), "noSuchLayout"));
        assertTrue(e.getMessage(), e.getMessage().contains("ui/common/noSuchLayout.xml"));
    }

    @Test
    public void bindBuildsNamedActorsIntoOwner() {
        AssetManager manager = GameAssets.getResourceLoader().assetManager;
        manager.load("ui/common/testPanel.xml", UiLayout.class);
        manager.finishLoading();
        Group owner = new Group();

        UiBinder.bind(owner, "testPanel");

        assertEquals(400, owner.getWidth(), 0);
        Group outer = owner.findActor("outer");
        assertEquals(20, outer.getY(), 0);
        assertEquals(Touchable.childrenOnly, outer.getTouchable());
        Actor inner = owner.findActor("inner");
        assertEquals(outer, inner.getParent());
        // no x or y: centred in its parent
        assertEquals(75, inner.getX(), 0);
        assertEquals(30, inner.getY(), 0);
    }
}

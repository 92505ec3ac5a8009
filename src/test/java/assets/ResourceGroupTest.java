package assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.GdxRuntimeException;

import app.asset.SpineModel;
import app.resource.ResourceManager;

/** Loads a screen's resources.xml group headless (GL calls answer defaults) and looks assets up. */
public class ResourceGroupTest {
    private static final String GROUP = "cn.lorrolix.screens.LoadingScreen";

    @BeforeClass
    public static void startHeadless() {
        new HeadlessApplication(new ApplicationAdapter() {});
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] {GL20.class},
                (proxy, method, args) -> {
                    Class<?> t = method.getReturnType();
                    return t == int.class ? 0 : t == boolean.class ? false : t == float.class ? 0f : null;
                });
        assertTrue(ResourceManager.loadGroup(GROUP));
        while (!ResourceManager.updateAssets()) {
            Thread.yield();
        }
        ResourceManager.markLoaded(GROUP);
    }

    @Test
    public void groupLoadsAtlasesSpinesAndParticles() {
        assertTrue(GameAssets.getResourceLoader().assetManager.isLoaded("image/element.atlas", SpineModel.class));
        TextureRegion region = GameAssets.getInstance().getRegion("element/eleA");
        assertEquals(30, region.getRegionWidth());
        assertNotNull(GameAssets.spines().get("game/eleHV").findSkin("A").getAttachment(0, "solid"));
        assertEquals(0.5f, GameAssets.spines().get("game/eleHV").findAnimation("explodeH").getDuration(), 0f);
        assertTrue(GameAssets.getEffects().find("snowFlower") instanceof GameAssets.EffectActor);
    }

    @Test
    public void missingRegionNameIsAnError() {
        try {
            GameAssets.getInstance().getRegion("element/noSuchRegion");
            fail();
        } catch (GdxRuntimeException e) {
            assertEquals("Region not found: element/noSuchRegion", e.getMessage());
        }
    }
}

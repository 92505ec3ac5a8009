/*
 * Reads resource groups from resources.xml and loads a group by handing each entry to a phase
 * loader chosen by the entry's type string. The single instance lives in ObjectRegistry and is
 * built lazily. The constructor reads GameAssets' ResourceLoader, so that loader must be usable
 * first. A group may also name a ResourceSource class, whose entries are appended each time the
 * group's items are listed. loadGroup hands off the entries, updateAssets steps the AssetManager,
 * and markLoaded records a group's paths as loaded in the shared tracker.
 */
package app.resource;

import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.define.ResourceDefine;

import assets.GameAssets;
import core.ObjectRegistry;

import effects.EffectPlayer;

import loading.ResourceDefineLoader;

import app.loading.LoadTracker;

import app.util.Logger;

public final class ResourceManager implements Disposable {
    /**
     * Maps a type attribute from resources.xml, such as "Spine" or "I18N", to the matching phase
     * loader of the ResourceLoader.
     */
    public final java.util.HashMap loaderByType = new java.util.HashMap();
    /**
     * Maps a group name to its ResourceDefine entries in file order. dispose sets it to null.
     */
    public HashMap resourceGroups;
    /**
     * Maps a group name to its ResourceSource class name, and has entries only for groups that
     * carry a resourceLoader attribute.
     */
    public final HashMap loaderNames = new HashMap();

    public ResourceManager() {
        this.resourceGroups = new HashMap();
        this.loaderByType.put("Texture", GameAssets.getResourceLoader().textureLoader);
        this.loaderByType.put("TextureImage", GameAssets.getResourceLoader().textureImageLoader);
        this.loaderByType.put("Sound", GameAssets.getResourceLoader().soundLoader);
        this.loaderByType.put("Music", GameAssets.getResourceLoader().musicLoader);
        this.loaderByType.put("BitmapFont", GameAssets.getResourceLoader().bitmapFontLoader);
        this.loaderByType.put("FreeBitmapFont", GameAssets.getResourceLoader().actionLoader);
        this.loaderByType.put("ParticleEffect", GameAssets.getResourceLoader().particleLoader);
        this.loaderByType.put("Spine", GameAssets.getResourceLoader().skeletonLoader);
        this.loaderByType.put("Action", GameAssets.getResourceLoader().actionDefineLoader);
        this.loaderByType.put("Animation", GameAssets.getResourceLoader().animationLoader);
        this.loaderByType.put("UI", GameAssets.getResourceLoader().uiLoader);
        this.loaderByType.put("I18N", GameAssets.getResourceLoader().i18nLoader);

    }

    public static synchronized ResourceManager getInstance() {
        ResourceManager instance = ObjectRegistry.get(ResourceManager.class);
        if (instance == null) {
            instance = new ResourceManager();
            // loadConfig runs before the instance is registered. If reading resources.xml throws,
            // no instance is stored and the next call tries again.
            instance.loadConfig();
            ObjectRegistry.put(ResourceManager.class, instance);
        }

        return instance;
    }

    public static boolean loadGroup(String group) {
        ResourceManager manager = getInstance();
        ArrayList items = manager.getItems(group);
        // A group with no entries returns false without touching any loader.
        if (items.size() > 0) {
            for (ResourceDefine info : (ArrayList<ResourceDefine>) items) {
                ResourceDefineLoader loader = (ResourceDefineLoader) manager.loaderByType.get(info.type);
                // An entry whose type has no mapped loader is skipped without a message, and the
                // group still reports true.
                if (loader != null) {
                    loader.load(info);
                }
            }
            return true;
        } else {
            return false;
        }
    }

    public static void markLoaded(String group) {
        ArrayList items = getInstance().getItems(group);
        if (items.size() > 0) {
            for (Object oo : items) {
                ResourceDefine info = (ResourceDefine) oo;
                ResourceLoader loader = GameAssets.getResourceLoader();
                String path = info.path;
                Logger.debug("setLoaded() - path=" + path);
                LoadTracker tracker = loader.groups;
                // Each entry's path moves from pending to loaded in the shared tracker, without
                // checking the AssetManager.
                tracker.loadedPaths.add(path);
                tracker.pendingPaths.remove(path);
            }
        }
    }

    public static boolean updateAssets() {
        // AssetManager.update does one step of loading and returns true once everything queued has
        // finished, so it is meant to be called repeatedly until it does.
        return GameAssets.getResourceLoader().assetManager.update();
    }

    // Combines the configured entries of a group with those of its optional ResourceSource class
    public final ArrayList getItems(String group) {
        // A new list is returned every time, and it is empty for an unknown group, so callers can
        // check its size without a null check.
        ArrayList resourceList = new ArrayList();
        List items = (List) this.resourceGroups.get(group);
        if (items != null) {
            resourceList.addAll(items);
        }

        if (this.loaderNames.get(group) != null) {
            String loaderName = (String) this.loaderNames.get(group);
            ResourceSource loader = null;

            try {
                // The ResourceSource is created by reflection on every call, so it needs a public
                // no-argument constructor. Each listed failure is printed, and the group then gets
                // only its configured entries.
                loader = (ResourceSource) Class.forName(loaderName).getConstructor().newInstance();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            if (loader != null) {
                List items2 = loader.listItems();
                if (items2 != null && items2.size() > 0) {
                    // Entries from the source come after the configured ones.
                    resourceList.addAll(items2);
                }
            }
        }

        return resourceList;
    }

    public final void loadConfig() {
        String xml = EffectPlayer.readText("resources.xml");
        Element root = new XmlReader().parse(xml);
        int count = root.getChildCount();

        for (int i = 0; i < count; ++i) {
            Element group = root.getChild(i);
            String groupName = group.getAttribute("name");
            // resourceLoader is optional, and only groups that set it get an entry in loaderNames.
            String resLoader = group.getAttribute("resourceLoader", (String) null);
            ArrayList list = new ArrayList();
            int itemCount = group.getChildCount();

            for (int j = 0; j < itemCount; ++j) {
                Element item = group.getChild(j);
                String type = item.getAttribute("type");
                String unloadStr = item.getAttribute("unload", (String) null);
                String path = item.getAttribute("path");
                ResourceDefine info = new ResourceDefine();
                info.type = type;
                // unload defaults to true when the attribute is absent. Any value other than
                // "true" (case ignored) gives false, so unload="yes" yields false.
                info.unload = unloadStr != null ? Boolean.parseBoolean(unloadStr) : true;
                info.path = path;
                // Every attribute, including type, path and unload, is also copied into propMap.
                ObjectMap<String, String> attrs = item.getAttributes();
                HashMap props = new HashMap();
                Iterator it = attrs.keys().iterator();

                while (it.hasNext()) {
                    String key = (String) it.next();
                    props.put(key, attrs.get(key));
                }

                info.propMap = props;
                list.add(info);
            }

            // A repeated group name replaces the earlier list. Its earlier loaderNames entry stays
            // unless the later group sets a new one.
            this.resourceGroups.put(groupName, list);
            if (resLoader != null) {
                this.loaderNames.put(groupName, resLoader);
            }
        }
    }

    @Override
    public final void dispose() {
        // getItems and loadGroup must not run after this, because resourceGroups is then null.
        this.resourceGroups = null;
    }
}

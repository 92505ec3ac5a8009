/*
 * Reads resources.xml into named groups of resource entries and loads or unloads a whole group
 * through the shared LorroLix.resourceLoader. getInstance creates the singleton lazily and parses
 * the file once. Each child of the root becomes a group keyed by its name attribute, and each
 * grandchild becomes a ResourceDefine holding its type, path, unload flag and raw attributes.
 * loadGroup passes each entry to the loader method for its type, and updateLoading must then be
 * called repeatedly until it returns true. unloadGroup releases only entries flagged for
 * unloading, and dispose clears the singleton so the next getInstance rebuilds it from the file.
 */
package com.lorrolix.common.utils;

import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.lorrolix.common.LorroLix;

import app.font.FreeListener;
import d.d.b.i.UiLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 阶段资源加载器
 * 
 * 1.每个阶段由一个配置文件管理；
 * 2.每个阶段都有各自的资源加载和卸载时机；
 */
public class PhaseResourceLoader implements Disposable {
	/**
	 * Public and settable; dispose resets it to null.
	 */
	public static PhaseResourceLoader instance;
	/**
	 * Maps each group name to its entries, in the order they appear in the XML.
	 */
	public Map<String, List<ResourceDefine>> resourceGroups;

	/**
	 * The method is synchronized, so concurrent first calls create and parse only one instance.
	 */
	public static synchronized PhaseResourceLoader getInstance() {
		if (instance == null) {
			instance = new PhaseResourceLoader();
			instance.loadConfig();
		}
		return instance;
	}

	public PhaseResourceLoader(){
		resourceGroups=new HashMap<String, List<ResourceDefine>>();
	}

	public final void loadConfig() {
		String xmlString= UiLoader.readFile("resources.xml");
		XmlReader xmlReader=new XmlReader();
		Element root = xmlReader.parse(xmlString);
		for (int idx = 0, n = root.getChildCount(); idx < n; idx++) {
			Element element = root.getChild(idx);
			String name = element.getAttribute("name");
			List<ResourceDefine> resourceDefineList = new ArrayList<ResourceDefine>();
			for (int i = 0, m = element.getChildCount(); i < m; i++) {
				Element e = element.getChild(i);
				String type = e.getAttribute("type");
				// The null default lets a missing attribute be told apart from an explicit value.
				String unloadValue = e.getAttribute("unload", null);
				String path = e.getAttribute("path");
				ResourceDefine resourceDefine = new ResourceDefine();
				ResourceType resourceType = null;
				// A type string that matches no case leaves resourceType null.
				switch (type) {
					case "Texture": {
						resourceType = ResourceType.Texture;
						break;
					}
					case "Sound": {
						resourceType = ResourceType.Sound;
						break;
					}
					case "Music": {
						resourceType = ResourceType.Music;
						break;
					}
					case "BitmapFont": {
						resourceType = ResourceType.BitmapFont;
						break;
					}
					case "FreeBitmapFont": {
						resourceType = ResourceType.FreeBitmapFont;
						break;
					}
					case "ParticleEffect": {
						resourceType = ResourceType.ParticleEffect;
						break;
					}
					case "Spine": {
						resourceType = ResourceType.Spine;
						break;
					}
					case "Action": {
						resourceType = ResourceType.Action;
						break;
					}
					case "Animation": {
						resourceType = ResourceType.Animation;
						break;
					}
					case "UI": {
						resourceType = ResourceType.UI;
						break;
					}
					case "FreeSkeletonPool": {
						resourceType = ResourceType.FreeSkeletonPool;
						break;
					}
					case "I18N": {
						resourceType = ResourceType.I18N;
						break;
					}
				}
				resourceDefine.type = resourceType;
				// Entries unload by default. A missing attribute gives true and "false" gives
				// false. Any other text, such as "no", also gives false, because parseBoolean
				// accepts only "true", ignoring case.
				resourceDefine.unload = unloadValue != null ? Boolean.parseBoolean(unloadValue) : true;
				resourceDefine.path = path;
				// Every attribute, including type, path and unload, is copied into props, so extra
				// keys such as encoding for I18N entries travel with the entry.
				ObjectMap<String, String> attributes = e.getAttributes();
				Map<String, String> propMap = new HashMap<>();
				for (String propKey : attributes.keys()) {
					propMap.put(propKey, attributes.get(propKey));
				}
				resourceDefine.props = propMap;
				resourceDefineList.add(resourceDefine);
			}
			// A later group with the same name replaces the earlier one.
			resourceGroups.put(name, resourceDefineList);
		}
	}

	/**
	 * 加载一组资源
	 *
	 * @return 如果没有空，返回真
	 */
	public boolean loadGroup(final String resGroup) {
		List<ResourceDefine> resourceDefines = resourceGroups.get(resGroup);
		// An unknown or empty group returns false and loads nothing; true only means the entries
		// were handed to the loader, not that loading has finished.
		if (resourceDefines != null && resourceDefines.size() > 0) {
			for (ResourceDefine resourceDefine : resourceDefines) {
				ResourceType type = resourceDefine.type;  //资源类型
				String path = resourceDefine.getPath(); //资源路径
				switch (type) {
					case Texture: {
						LorroLix.resourceLoader.loadTexture(path);
						break;
					}
					case Sound: {
						LorroLix.resourceLoader.loadSound(path);
						break;
					}
					case Music: {
						LorroLix.resourceLoader.loadMusic(path);
						break;
					}
					case BitmapFont: {
						LorroLix.resourceLoader.loadBitmapFont(path);
						break;
					}
					case FreeBitmapFont: {
						// Free fonts are loaded for the current locale's language, for example
						// "zh", along with the shared FreeListener.
						String language = LorroLix.localization.getLocale().getLanguage();
						FreeListener freeListener = LorroLix.freeListener;
						LorroLix.resourceLoader.loadFreeBitmapFont(path, language, freeListener);
						break;
					}
					case ParticleEffect: {
						LorroLix.resourceLoader.loadParticleEffect(path);
						break;
					}
					case Spine: {
						LorroLix.resourceLoader.loadSpine(path);
						break;
					}
					case Action: {
						LorroLix.resourceLoader.loadAction(path);
						break;
					}
					case Animation: {
						LorroLix.resourceLoader.loadAnimation(path);
						break;
					}
					case UI: {
						LorroLix.resourceLoader.loadUI(path);
						break;
					}
					case FreeSkeletonPool: {
						LorroLix.resourceLoader.loadFreeSkeletonPool(path);
						break;
					}
					case I18N: {
						Locale locale=LorroLix.localization.getLocale();
						Map<String, String> propMap=resourceDefine.props;
						// The encoding comes from the entry's own XML attribute and is null when
						// that attribute is absent.
						String encoding=propMap.get("encoding");
						LorroLix.resourceLoader.loadI18N(path, locale, encoding);
						break;
					}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * 卸载一组资源
	 */
	public void unloadGroup(final String resGroup) {
		List<ResourceDefine> resourceDefines = resourceGroups.get(resGroup);
		if (resourceDefines != null && resourceDefines.size() > 0) {
			for (ResourceDefine resourceDefine : resourceDefines) {
				// Entries marked unload="false" stay loaded when their phase's group is unloaded.
				if (resourceDefine.unload) {
					LorroLix.resourceLoader.unload(resourceDefine.path);
				}
			}
		}
	}

	/**
	 * 销毁器；
	 */
	@Override
	public void dispose() {
		// Clearing the static reference makes the next getInstance build and parse a fresh loader.
		PhaseResourceLoader.instance = null;
		this.resourceGroups = null;
	}

	/**
	 * Call this each frame after loadGroup; the asset manager returns true once nothing is left to
	 * load.
	 */
	public boolean updateLoading(){
		return LorroLix.resourceLoader.assetManager.update();
	}

	public static enum ResourceType {
		Texture,
		Sound,
		Music,
		BitmapFont,
		ParticleEffect,
		Spine,
		Action,
		Animation,
		UI,
		FreeSkeletonPool,
		I18N,
		FreeBitmapFont;
	}

	/**
	 * 资源定义
	 */
	public class ResourceDefine {
		public ResourceType type;
		public String path;
		public boolean unload;
		/**
		 * Every XML attribute of the entry, keyed by name, used for type-specific options such as
		 * the I18N encoding.
		 */
		public Map<String,String> props;

		public String getPath() {
			return path;
		}

		@Override
		public String toString() {
			return "ResourceDefine{" +
					"type=" + type +
					", path='" + path + '\'' +
					", unload=" + unload +
					", propMap=" + props +
					'}';
		}
	}

}

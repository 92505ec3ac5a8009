/*
 * Reads a font configuration XML and queues one generated font per entry as a ParticleFile asset
 * keyed by the font name. The Fonts, FontMappings and KeyMappings sections are first parsed into
 * maps. Each font then gets a FreeFontStyle whose color, boldness, size and TTF file depend on
 * whether it is localized and on the mapping for the current language. The characters to include
 * come either from a fixed ASCII set or from the strings that the listed keys resolve to in the
 * properties bundles under values/, with duplicates dropped. Only fonts not yet loaded are queued,
 * and load returns true if at least one was.
 */
package app.asset.loader;

import app.define.LevelDefine;
import app.define.NameDefine;
import app.define.ResourceDefine;
import app.define.TextDefine;
import app.resource.LocalizedStrings;
import app.asset.AbstractResourceLoader;
import loading.ResourceDefineLoader;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.I18NBundle;
import com.badlogic.gdx.utils.XmlReader;
import com.lorrolix.common.LorroLix;
import app.font.FreeFontStyle;
import app.font.FreeListener;
import app.font.ParticleFile;
import game.loader.ParticleFileLoader;
import effects.EffectPlayer;
import app.util.ActorEffects;
import app.util.Logger;
import app.loading.LoadTracker;

import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class FreeFontPhaseLoader extends AbstractResourceLoader implements ResourceDefineLoader {

	public FreeFontPhaseLoader(AssetManager assetManager, LoadTracker tracker) {
		super(assetManager, tracker);
	}

	@Override
	public final boolean load(ResourceDefine task) {
		String path = task.path;
		// Only the language part of the locale is used, so a FontMappings entry matches only when
		// its locale attribute holds a bare language such as zh rather than zh_CN.
		String language = LocalizedStrings.getLocale().getLanguage();
		FreeListener freeListener = LorroLix.freeListener;
		Logger.debug("loadFreeFonts() - path=" + path + ",language=" + language);
		if (!checkPath(path)) {
			return false;
		}
		prepare(path);
		FileHandle fileHandle = getFileHandle(path);
		boolean hasLoading = false;
		String content = fileHandle.readString();
		XmlReader xmlReader = new XmlReader();
		XmlReader.Element root = xmlReader.parse(content);
		XmlReader.Element fontsEle = root.getChildByName("Fonts");
		XmlReader.Element mappingsEle = root.getChildByName("FontMappings");
		XmlReader.Element keysEle = root.getChildByName("KeyMappings");
		// fontNames keeps document order for queuing, while the maps give lookup by font name or
		// locale; a repeated name replaces the earlier map entry but appears twice in fontNames.
		List<String> fontNames = new ArrayList<String>();
		Map<String, LevelDefine> fontDefines = new HashMap<String, LevelDefine>();
		Map<String, TextDefine> fontMappings = new HashMap<String, TextDefine>();
		Map<String, NameDefine> keyDefines = new HashMap<String, NameDefine>();
		// fonts
		int count = fontsEle.getChildCount();
		for (int i = 0; i < count; i++) {
			XmlReader.Element ele = fontsEle.getChild(i);
			String name = ele.getAttribute("name", null);
			String color = ele.getAttribute("color", null);
			String textSize = ele.getAttribute("textSize", null);
			String isBold = ele.getAttribute("isBold", null);
			String isLocalization = ele.getAttribute("isLocalization", null);
			String useMappingTtf = ele.getAttribute("useMappingTtf", null);
			String ttfFilePath = ele.getAttribute("ttfFilePath", null);
			// LevelDefine fields hold the font attributes: code is the name, title the color,
			// count the text size, locked the bold flag, hidden the localization flag, completed
			// the use-mapping-TTF flag and background the TTF path.
			LevelDefine fontDefine = new LevelDefine();
			fontDefine.code = name;
			fontDefine.title = color;
			// Each optional attribute is only parsed when hasText accepts it, so skipped ones keep
			// LevelDefine's defaults.
			if (EffectPlayer.hasText(textSize)) {
				fontDefine.count = Integer.parseInt(textSize);
			}
			if (EffectPlayer.hasText(isBold)) {
				fontDefine.locked = Boolean.parseBoolean(isBold);
			}
			if (EffectPlayer.hasText(isLocalization)) {
				fontDefine.hidden = Boolean.parseBoolean(isLocalization);
			}
			if (EffectPlayer.hasText(useMappingTtf)) {
				fontDefine.completed = Boolean.parseBoolean(useMappingTtf);
			}
			if (EffectPlayer.hasText(ttfFilePath)) {
				fontDefine.background = ttfFilePath;
			}
			fontDefines.put(fontDefine.code, fontDefine);
			fontNames.add(fontDefine.code);
		}
		// mappings
		count = mappingsEle.getChildCount();
		for (int i = 0; i < count; i++) {
			XmlReader.Element ele = mappingsEle.getChild(i);
			String locale = ele.getAttribute("locale", null);
			String ttfFilePath = ele.getAttribute("ttfFilePath", null);
			// scale defaults to 1 when absent; each mapping stores the TTF path in key and the
			// scale in value, indexed by its locale attribute.
			float scale = ele.getFloatAttribute("scale", 1f);
			TextDefine fontMapping = new TextDefine();
			fontMapping.key = ttfFilePath;
			fontMapping.value = scale;
			fontMappings.put(locale, fontMapping);
		}
		// keys
		count = keysEle.getChildCount();
		for (int i = 0; i < count; i++) {
			XmlReader.Element ele = keysEle.getChild(i);
			String font = ele.getAttribute("font", null);
			String keys = ele.getAttribute("keys", null);
			NameDefine keyDefine = new NameDefine();
			// The raw comma-separated key list is kept in name and indexed by the font attribute.
			keyDefine.name = keys;
			keyDefines.put(font, keyDefine);
		}
		for (String fontName : fontNames) {
			linkPath(path, fontName);
			LevelDefine fontDefine = fontDefines.get(fontName);
			FreeFontStyle fontStyle = new FreeFontStyle();
			int textSize = fontDefine.count;
			if (EffectPlayer.hasText(fontDefine.title)) {
				fontStyle.color = ActorEffects.toColor(fontDefine.title);
			}
			fontStyle.bold = fontDefine.locked;
			// Localized fonts use the mapping for the current language, while non-localized ones
			// use only their own ttfFilePath.
			if (fontDefine.hidden) {
				TextDefine fontMapping = fontMappings.get(language);
				// The mapped TTF replaces the font's file only when useMappingTtf is set; the
				// scale below applies whenever a mapping exists.
				if (fontDefine.completed && fontMapping != null && EffectPlayer.hasText(fontMapping.key)) {
					fontStyle.ttfFilePath = fontMapping.key;
				}
				if (fontMapping != null && fontMapping.value != 1f) {
					// The cast truncates: size 25 with scale 1.1 gives 27.5 and becomes 27, while
					// size 24 with scale 1.5 gives 36.
					textSize = (int) (textSize * fontMapping.value);
				}
			} else {
				if (EffectPlayer.hasText(fontDefine.background)) {
					fontStyle.ttfFilePath = fontDefine.background;
				}
			}
			fontStyle.size = textSize;
			ParticleFileLoader.ParticleFileLoaderParameters parameters = new ParticleFileLoader.ParticleFileLoaderParameters();
			parameters.listener = freeListener;
			parameters.style = fontStyle;
			NameDefine keyDefine = keyDefines.get(fontName);
			Locale locale = LocalizedStrings.getLocale();
			String appendText = null;
			String tttt = null;
			// stays false when the key list is present but yields no keys
			boolean collected = true;
			StringBuffer chars = new StringBuffer();
			// With no key list for this font, the printable ASCII characters from ! to ~ are used.
			if (keyDefine == null || !EffectPlayer.hasText(keyDefine.name)) {
				chars.append("!\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~");
			} else {
				tttt = keyDefine.name;
				String[] keyAry = null;
				if (EffectPlayer.hasText(tttt)) {
					if (tttt.contains(",")) {
						// split drops trailing empty strings, so keys made of a single comma give
						// an empty array and no characters are collected.
						keyAry = tttt.split(",");
					} else {
						keyAry = new String[] { tttt };
					}
				}
				if (keyAry == null || keyAry.length == 0) {
					collected = false;
				} else {
					Map<String, I18NBundle> bundles = new HashMap<String, I18NBundle>();
					// Only properties files whose base name has no underscore are opened, and each
					// becomes a bundle for the current locale named after that base name, so
					// vstring.properties gives vstring.
					FilenameFilter filter = new PropertiesFilenameFilter();
					FileHandle bundleRootDirFile = getFileHandle("values/");
					FileHandle[] propertiesFiles = bundleRootDirFile.list(filter);
					for (FileHandle f : propertiesFiles) {
						String baseName = f.file().getName();
						int j = baseName.lastIndexOf(".");
						if (j > 0) {
							baseName = baseName.substring(0, j);
						}
						FileHandle bundleFile = getFileHandle("values/" + baseName);
						try {
							bundles.put(baseName, I18NBundle.createBundle(bundleFile, locale));
						} catch (Exception e) {
							Logger.error("getBundle() - getBundles, locale=" + locale);
							e.printStackTrace();
						}
					}
					for (String k : keyAry) {
						String key = k;
						// I18NBundle.get throws for a key missing from its bundle; the catch logs
						// it and moves on to the next key.
						try {
							I18NBundle b = null;
							String baseName = "vstring";
							int t;
							// A key like menu/title is looked up as title in the menu bundle, and
							// a key without a slash is looked up in vstring.
							if (key.contains("/")) {
								t = key.indexOf("/");
								baseName = key.substring(0, t);
								key = key.substring(t + 1);
								b = bundles.get(baseName);
							} else {
								b = bundles.get(baseName);
							}
							if (b != null) {
								String v = b.get(key);
								if (v != null) {
									chars.append(v);
								}
							}
						} catch (Exception e) {
							System.err.println("key is error, key=" + key);
							e.printStackTrace();
						}
					}
				}
			}
			if (collected) {
				// keep each character only once
				StringBuffer result = new StringBuffer();
				Set<String> charsSet = new HashSet<String>();
				for (char c : chars.toString().toCharArray()) {
					if (charsSet.add(c + "")) {
						result.append(c + "");
					}
				}
				appendText = result.toString();
			}
			if (EffectPlayer.hasText(appendText)) {
				parameters.appendText = appendText;
				Logger.info("loadFreeFonts() - font=" + fontName + ",appendText=" + appendText);
			}
			// The asset key is the font name itself, not a file path, so isLoaded and load both
			// use that name with ParticleFile.
			if (!assetManager.isLoaded(fontName, ParticleFile.class)) {
				assetManager.load(fontName, ParticleFile.class, parameters);
				hasLoading = true;
			}
		}
		return hasLoading;
	}
}

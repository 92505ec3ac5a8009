/*
 * Turns an XML file into a SkeletonData by parsing it once and copying the root element's
 * attributes into the matching fields. It needs no other asset, so the AssetManager has no
 * dependency stage to wait for and calls load in one synchronous step.
 */
package game.loader;

import data.SkeletonData;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;

/**
 * 骨骼角色定义加载器：读取一个 XML 元素的属性（skeletonName、animation、skin、looping、scale、flipX、flipY），
 * 产出 {@link SkeletonData}。
 */
public final class SkeletonDataLoader extends SynchronousAssetLoader<SkeletonData, SkeletonDataLoader.SkeletonDataLoaderParameters> {

	public SkeletonDataLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, SkeletonDataLoaderParameters parameter) {
		// Null tells the AssetManager there are no dependencies to queue first.
		return null;
	}

	@Override
	public SkeletonData load(AssetManager assetManager, String fileName, FileHandle file, SkeletonDataLoaderParameters parameter) {
		XmlReader.Element root = new XmlReader().parse(file);
		SkeletonData data = new SkeletonData();
		// Each attribute is copied as its raw string, with no conversion or check here, so "scale"
		// stays text; an absent attribute leaves its field null.
		data.skeletonName = root.getAttribute("skeletonName", null);
		data.animation = root.getAttribute("animation", null);
		data.skin = root.getAttribute("skin", null);
		data.looping = root.getAttribute("looping", null);
		data.scale = root.getAttribute("scale", null);
		data.flipX = root.getAttribute("flipX", null);
		data.flipY = root.getAttribute("flipY", null);
		return data;
	}

	/**
	 * Carries no options; it exists only to fill the loader's parameter type.
	 */
	public static final class SkeletonDataLoaderParameters extends AssetLoaderParameters<SkeletonData> {
	}
}

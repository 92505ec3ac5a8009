/*
 * Turns a layout XML into a tree of ActorData objects. read parses the file with XmlReader and
 * hands the root to parse, which picks a data class from KINDS by tag name and creates it with its
 * no-argument constructor. It writes each attribute into the public field of the same name and
 * recurses into child elements only when the data is a GroupContainerData. Every failure surfaces
 * as a GdxRuntimeException, so one bad element stops the whole layout.
 */
package app.ui;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.XmlReader;

import java.util.HashMap;

import data.*;

/**
 * A UI layout file as loaded: the actor data of its root element.
 * <p>Each element is one actor: the tag names its kind, each attribute is written to the data
 * field of the same name, and only Group and Container read child elements. An unknown tag or
 * attribute throws.</p>
 * <pre>
 * &lt;Group name="root" width="720" height="1280"&gt;
 *   &lt;Image name="bg" image="interface/grayBg" x="0" y="0"/&gt;
 *   &lt;FntLabel name="title" font="main" text="..." fontColor="ffffffff"/&gt;
 * &lt;/Group&gt;
 * </pre>
 */
public final class UiLayout {

    /**
     * Tag names match exactly, case included; the map is public and mutable, so a kind put into it
     * becomes parseable in every later parse.
     */
    public static final HashMap<String, Class<? extends ActorData>> KINDS = new HashMap<String, Class<? extends ActorData>>();
    static {
        KINDS.put("Group", GroupData.class);
        KINDS.put("Container", GroupContainerData.class);
        KINDS.put("Image", HelpDialog.class);
        KINDS.put("PaddedImage", ImageWithPaddingData.class);
        KINDS.put("TintedImage", ImageTintedData.class);
        KINDS.put("ImageButton", ImageButtonData.class);
        KINDS.put("FntButton", ShadowLabelData.class);
        KINDS.put("TextButton", ShadowLabelWithBitmapData.class);
        KINDS.put("LocalizedButton", ContactUsDialog.class);
        KINDS.put("FntLabel", FntLabelData.class);
        KINDS.put("Label", BitmapLabelData.class);
        KINDS.put("LocalizedLabel", LocalizedBitmapLabelData.class);
        KINDS.put("Armature", ArmatureData.class);
        KINDS.put("Animation", AnimationActorData.class);
        KINDS.put("Spine", SkeletonData.class);
        KINDS.put("ProgressBar", ProgressBarData.class);
        KINDS.put("PaddedProgressBar", PaddedProgressBarData.class);
        KINDS.put("SimpleProgressBar", SimpleProgressData.class);
        KINDS.put("SimpleSlider", SimpleSliderData.class);
        KINDS.put("FntIconButton", FntIconButtonData.class);
        KINDS.put("IconTextButton", IconTextButtonData.class);
        KINDS.put("IconLabelButton", IconLabelButtonData.class);
    }

    public final String path;

    public final ActorData root;

    public UiLayout(String path, ActorData root) {
        this.path = path;
        this.root = root;
    }

    public static UiLayout read(FileHandle file) {
        // path keeps the FileHandle's path next to the parsed root.
        return new UiLayout(file.path(), parse(new XmlReader().parse(file)));
    }

    public static ActorData parse(XmlReader.Element e) {
        Class<? extends ActorData> kind = KINDS.get(e.getName());
        if (kind == null) {
            throw new GdxRuntimeException("Unknown actor kind <" + e.getName() + ">");
        }
        try {
            // Each kind needs a no-argument constructor; when one is missing,
            // getDeclaredConstructor throws and the last catch wraps the error.
            ActorData d = kind.getDeclaredConstructor().newInstance();
            // XmlReader leaves the attribute map null for an element that has no attributes, hence
            // the check.
            if (e.getAttributes() != null) {
                for (ObjectMap.Entry<String, String> a : e.getAttributes()) {
                    // getField finds the subclass field first, so "scale" of a Spine sets its own scale
                    kind.getField(a.key).set(d, a.value);
                }
            }
            // Children are parsed depth-first in document order. The children of any other kind
            // are ignored without error, while an unknown child tag throws and stops the whole
            // parse.
            if (d instanceof GroupContainerData) {
                for (int i = 0; i < e.getChildCount(); i++) {
                    ((GroupContainerData) d).children.add(parse(e.getChild(i)));
                }
            }
            return d;
        } catch (NoSuchFieldException ex) {
            throw new GdxRuntimeException("Unknown attribute " + ex.getMessage() + " of <" + e.getName() + ">");
        } catch (ReflectiveOperationException ex) {
            // Any other reflection failure is rethrown with its cause kept.
            throw new GdxRuntimeException(ex);
        }
    }
}

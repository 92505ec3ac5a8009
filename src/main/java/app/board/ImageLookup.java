/*
 * Static lookup tables from element codes, pass condition types and fixed keys to image paths,
 * plus helpers that build images and text for a level's pass condition. The tables are filled once
 * in the static block when the class loads. createImage turns a code into an Image through
 * GameAssets, getStateImageName picks the map marker per condition type, and getTypeDescription
 * formats the localized goal text.
 */
package app.board;

import cn.lorrolix.match3.core.entity.LevelTarget;
import cn.lorrolix.match3.core.entity.PassCondition;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.PassConditionType;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import app.resource.LocalizedStrings;
import assets.GameAssets;

import java.util.HashMap;

public final class ImageLookup {
    /**
     * Keyed by strings: element codes, the fixed keys tile, lock, frozen and dFrozen, and the type
     * strings of pass conditions. The map is raw, so callers cast the value to String.
     */
    public static final HashMap codeImages = new HashMap();
    /**
     * Keyed by PassConditionType values, not by their type strings.
     */
    public static final HashMap targetImages = new HashMap();
    public static final HashMap<PassConditionType, String> backgroundImages = new HashMap<PassConditionType, String>();

    static {
        // The six plain elements and six step elements take their image names from their
        // ElementType.
        ElementType eleA = ElementType.eleA;
        codeImages.put(eleA.code, eleA.imageName);
        ElementType eleB = ElementType.eleB;
        codeImages.put(eleB.code, eleB.imageName);
        ElementType eleC = ElementType.eleC;
        codeImages.put(eleC.code, eleC.imageName);
        ElementType eleD = ElementType.eleD;
        codeImages.put(eleD.code, eleD.imageName);
        ElementType eleE = ElementType.eleE;
        codeImages.put(eleE.code, eleE.imageName);
        ElementType eleF = ElementType.eleF;
        codeImages.put(eleF.code, eleF.imageName);
        ElementType eleA1 = ElementType.stepA;
        codeImages.put(eleA1.code, eleA1.imageName);
        ElementType eleB1 = ElementType.stepB;
        codeImages.put(eleB1.code, eleB1.imageName);
        ElementType eleC1 = ElementType.stepC;
        codeImages.put(eleC1.code, eleC1.imageName);
        ElementType eleD1 = ElementType.stepD;
        codeImages.put(eleD1.code, eleD1.imageName);
        ElementType eleE1 = ElementType.stepE;
        codeImages.put(eleE1.code, eleE1.imageName);
        ElementType eleF1 = ElementType.stepF;
        codeImages.put(eleF1.code, eleF1.imageName);
        // Barrier-like codes and the key use fixed element paths instead of the enum's image name.
        codeImages.put(ElementType.barrier.code, "element/eleBarrier");
        codeImages.put(ElementType.dropableBarrier.code, "element/eleDropableBarrier");
        codeImages.put(ElementType.hardDropableBarrier.code, "element/eleHardDropableBarrier");
        codeImages.put(ElementType.key.code, "element/eleKey");
        codeImages.put(ElementType.goldBarrier.code, "element/eleGoldBarrier");
        codeImages.put("tile", "element/tile1");
        codeImages.put("lock", "element/lock");
        codeImages.put("frozen", "element/frozen");
        codeImages.put("dFrozen", "element/dFrozen");
        // Pass condition type strings go into the same map as element codes, so an equal key would
        // replace the earlier entry.
        PassConditionType maps = PassConditionType.findMaps;
        codeImages.put(maps.type, "element/imgMap");
        PassConditionType golds = PassConditionType.findGolds;
        codeImages.put(golds.type, "element/imgGold");
        PassConditionType passConditionType = PassConditionType.bringDown;
        codeImages.put(passConditionType.type, "element/eleGoal");
        PassConditionType home = PassConditionType.takeHome;
        codeImages.put(home.type, "element/imgHome");
        // Five condition types each get their own game background; a type without an entry gets
        // null from get.
        backgroundImages.put(home, "game/gameBg1");
        backgroundImages.put(golds, "game/gameBg2");
        backgroundImages.put(maps, "game/gameBg3");
        backgroundImages.put(passConditionType, "game/gameBg4");
        backgroundImages.put(PassConditionType.collectElements, "game/gameBg5");
        targetImages.put(home, "interface/targetImage1");
        targetImages.put(golds, "interface/targetImage2");
        targetImages.put(maps, "interface/targetImage3");
        targetImages.put(passConditionType, "interface/targetImage4");
        targetImages.put(PassConditionType.collectElements, "interface/targetImage5");
    }

    /**
     * Unknown codes give null, so callers must check before using the image.
     */
    public static Image createImage(String code) {
        String imageName = (String) codeImages.get(code);
        return imageName != null ? GameAssets.getInstance().getImage(imageName) : null;
    }


    public static String getStateImageName(PassConditionType type) {
        // takeHome has no case of its own and shares stateCurrent1 with any other unlisted type.
        switch (type) {
            case findGolds:
                return "map/stateCurrent3";
            case findMaps:
                return "map/stateCurrent2";
            case collectElements:
                return "map/stateCurrent5";
            case bringDown:
                return "map/stateCurrent4";
            default:
                return "map/stateCurrent1";
        }
    }

    /**
     * takeHome gives plain text with no number. Maps and collected elements put the number of
     * targets into the text. Golds and goal put the count of the first target, so those two need
     * at least one target.
     */
    public static String getTypeDescription(PassCondition conditionData) {
        if (conditionData.getPassConditionType() == PassConditionType.takeHome) {
            return LocalizedStrings.get("vgame/game_type_home");
        }
        if (conditionData.getPassConditionType() == PassConditionType.findMaps) {
            return LocalizedStrings.format("vgame/game_type_map", Integer.valueOf(conditionData.getTargets().size()));
        } else if (conditionData.getPassConditionType() == PassConditionType.findGolds) {
            return LocalizedStrings.format("vgame/game_type_gold", Integer.valueOf(((LevelTarget) conditionData.getTargets().get(0)).count));
        } else if (conditionData.getPassConditionType() == PassConditionType.bringDown) {
            return LocalizedStrings.format("vgame/game_type_goal", Integer.valueOf(((LevelTarget) conditionData.getTargets().get(0)).count));
        } else {
            return LocalizedStrings.format("vgame/game_type_element", Integer.valueOf(conditionData.getTargets().size()));
        }
    }
}

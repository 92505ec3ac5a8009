/*
 * Builds board elements from a level cell's data. createElementFromMap reads one cell's layer
 * codes from a string map and turns each code into an enum value or a decoration object. It
 * resolves the base type through resolveElementType, which may make a weighted random draw in
 * randomElementType. It then builds the element with createElement and attaches the layers and a
 * touch listener. createElement only picks the concrete class; view setup, layers and input are
 * left to its caller. Chance weights come from the board's level data, so random codes can give a
 * different type on each call.
 */
package game.elements;

import cn.lorrolix.match3.core.enums.DynamicFrozenType;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.match3.core.enums.FrozenType;
import cn.lorrolix.match3.core.enums.LockType;
import cn.lorrolix.match3.core.enums.MagicType;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;

import app.board.CoveringElement;
import app.board.ConverterState;
import app.board.CoveringProducer;
import app.board.DCovering;
import app.board.Element;
import app.board.FrozenCover;
import app.board.FrozenElement;
import app.board.LevelController;
import app.board.LockElement;
import app.board.MagicElement;
import app.board.WeedElement;

import app.game.view.BoardView;

import app.match3.element.BarrierState;
import app.match3.element.BringDownGoal;
import app.match3.element.ChainBlock;
import app.match3.element.ChickBlock;
import app.match3.element.DividerBlock;
import app.match3.element.DoorEndBlock;
import app.match3.element.DoorStartBlock;
import app.match3.element.DropableBarrier;
import app.match3.element.ElementCell;
import app.match3.element.FeederBlock;
import app.match3.element.FrozenBlock;
import app.match3.element.GoldGoal;
import element.HardDropableBarrier;
import app.match3.element.IceBlock;
import app.match3.element.IceGold;
import app.match3.element.FrozenIce;
import app.match3.element.InertElement;
import app.match3.element.InvisibleBlock;
import element.KeyBlock;
import app.match3.element.RandomElement;
import element.SameElement;
import app.match3.element.SeedGenerator;
import app.match3.element.StepBlock;
import app.match3.element.TimedBlock;
import app.match3.element.TouchableBlock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static methods and keeps no state between calls.
 */
public final class ElementFactory {

    /**
     * Picks the concrete class for one type and passes it grid column x, row y and the board.
     * Several types share a class: five barrier levels, five dropable barrier levels, six step
     * types and four direct types. Each constructor gets the type so it can tell them apart. Any
     * type not listed falls to a pooled ElementCell.
     */
    public static Element createElement(int x, int y, ElementType elementType, BoardView board) {
        Element element;
        switch (elementType) {
            case goal:
                element = new BringDownGoal(x, y, elementType, board);
                break;
            case gold:
                // The level data's isFb flag picks between two classes here, and again for
                // goldBarrier below.
                if (board.state.levelData.isFb()) {
                    element = new IceGold(x, y, elementType, board);
                } else {
                    element = new GoldGoal(x, y, elementType, board);
                }
                break;
            case key:
                element = new KeyBlock(x, y, elementType, board);
                break;
            case bigDoorIn:
                element = new ChainBlock(x, y, elementType, board);
                break;
            case bigDoorOut:
                element = new FrozenBlock(x, y, elementType, board);
                break;
            case smallDoorIn:
                element = new DoorStartBlock(x, y, elementType, board);
                break;
            case smallDoorOut:
                element = new DoorEndBlock(x, y, elementType, board);
                break;
            case chick:
                element = new ChickBlock(x, y, elementType, board);
                break;
            case chickHome:
                element = new TouchableBlock(x, y, elementType, board);
                break;
            case dropableBlank:
                element = new InertElement(x, y, elementType, board);
                break;
            case clearBomb:
                element = new TimedBlock(x, y, elementType, board);
                break;
            case blank:
                element = new InvisibleBlock(x, y, elementType, board);
                break;
            case barrier:
            case barrier2:
            case barrier3:
            case barrier4:
            case barrier5:
                element = new BarrierState(x, y, elementType, board);
                break;
            case hardDropableBarrier:
                element = new HardDropableBarrier(x, y, elementType, board);
                break;
            case dropableBarrier:
            case dropableBarrier2:
            case dropableBarrier3:
            case dropableBarrier4:
            case dropableBarrier5:
                element = new DropableBarrier(x, y, elementType, board);
                break;
            case generator:
                element = new SeedGenerator(x, y, elementType, board);
                break;
            case broom:
                element = new DividerBlock(x, y, elementType, board);
                break;
            case goldBarrier:
                if (board.state.levelData.isFb()) {
                    element = new IceBlock(x, y, elementType, board);
                } else {
                    element = new FrozenIce(x, y, elementType, board);
                }
                break;
            case stepA:
            case stepB:
            case stepC:
            case stepD:
            case stepE:
            case stepF:
                element = new StepBlock(x, y, elementType, board);
                break;
            case directT:
            case directB:
            case directL:
            case directR:
                element = new FeederBlock(x, y, elementType, board);
                break;
            case dEle:
                element = new RandomElement(x, y, elementType, board);
                break;
            case same:
                element = new SameElement(x, y, elementType, board);
                break;
            default:
                // Pools.obtain may hand back a previously freed ElementCell, so the type, board,
                // grid position and pixel position are all set here instead of through a
                // constructor.
                element = Pools.obtain(ElementCell.class);
                element.type = elementType;
                element.bindTo(board);
                element.column = x;
                element.row = y;
                // Pixel position is the grid cell times 76, so column 2, row 3 sits at (152, 228).
                element.setPosition(x * 76.0F, y * 76.0F);
                break;
        }
        return element;
    }

    /**
     * Returns null for the space holder code or when no type resolves, so callers must expect an
     * empty cell. Each map key names one layer: elements, magics, locks, frozens, dFrozens,
     * coverings, weeds, dCoverings, converters, producers. A missing key means that layer is
     * absent.
     */
    public static Element createElementFromMap(int x, int y, Map<String, String> map, BoardView board) {
        Map<String, Integer> elementWeights = board.state.levelData.getElementChance();
        String elementCode = map.get("elements");
        String magicCode = map.get("magics");
        MagicType magicType = null;

        if (magicCode != null) {
            // hOrV is swapped for horizontal or vertical with even odds before the lookup, so one
            // level code can yield either stripe.
            if (magicCode.equals(MagicType.hOrV.code)) {
                if (MathUtils.randomBoolean()) {
                    magicCode = MagicType.horizontal.code;
                } else {
                    magicCode = MagicType.vertical.code;
                }
            }
            // A code matching no MagicType leaves magicType null and adds no magic; locks, frozens
            // and dFrozens below behave the same way.
            for (MagicType type : MagicType.values()) {
                if (magicCode.equals(type.code)) {
                    magicType = type;
                    break;
                }
            }
        }

        LockType lockType = null;
        String lockCode = map.get("locks");
        if (lockCode != null) {
            for (LockType type : LockType.values()) {
                if (lockCode.equals(type.code)) {
                    lockType = type;
                    break;
                }
            }
        }

        FrozenType frozenType = null;
        String frozenCode = map.get("frozens");
        if (frozenCode != null) {
            for (FrozenType type : FrozenType.values()) {
                if (frozenCode.equals(type.code)) {
                    frozenType = type;
                    break;
                }
            }
        }

        DynamicFrozenType dynamicFrozenType = null;
        String dFrozenCode = map.get("dFrozens");
        if (dFrozenCode != null) {
            for (DynamicFrozenType type : DynamicFrozenType.values()) {
                if (dFrozenCode.equals(type.code)) {
                    dynamicFrozenType = type;
                    break;
                }
            }
        }

        CoveringElement covering = null;
        String coveringCode = map.get("coverings");
        // Each of the five single-letter layers is built only on its exact code; any other value
        // is ignored. These objects are built before the type is resolved and are discarded if the
        // method returns null.
        if (coveringCode != null && coveringCode.equals("n")) {
            covering = new CoveringElement();
        }

        WeedElement weed = null;
        String weedCode = map.get("weeds");
        if (weedCode != null && weedCode.equals("i")) {
            weed = new WeedElement();
        }

        DCovering dCovering = null;
        String dCoveringCode = map.get("dCoverings");
        if (dCoveringCode != null && dCoveringCode.equals("p")) {
            dCovering = new DCovering();
        }

        ConverterState converter = null;
        String converterCode = map.get("converters");
        if (converterCode != null && converterCode.equals("q")) {
            converter = new ConverterState();
        }

        CoveringProducer producer = null;
        String producerCode = map.get("producers");
        if (producerCode != null && producerCode.equals("o")) {
            producer = new CoveringProducer();
        }

        ElementType elementType = resolveElementType(elementCode, elementWeights);
        if (elementType == null) {
            return null;
        }

        Element element = createElement(x, y, elementType, board);

        element.initView();

        if (magicType != null) {
            element.setMagic(MagicFactory.createMagic(magicType));
        }
        if (lockType != null) {
            element.setLock(new LockElement(lockType));
        }
        if (frozenType != null) {
            element.setFrozen(new FrozenElement(frozenType));
        }
        if (dynamicFrozenType != null) {
            element.setDynamicFrozen(new FrozenCover(dynamicFrozenType));
        }
        if (covering != null) {
            element.setCovering(covering);
        }
        if (weed != null) {
            element.setWeed(weed);
        }
        if (dCovering != null) {
            // The dynamic covering is wired field by field rather than through a setter. level is
            // read from board, so board must be assigned first.
            dCovering.cell = element;
            dCovering.board = element.screen;
            dCovering.level = dCovering.board.state;
            element.dynamicCovering = dCovering;
        }
        if (producer != null) {
            element.setProducer(producer);
        }
        if (converter != null) {
            // The converter gets two copies of the element's own code map. The source asks for a
            // random element with no magic. The result rebuilds this element's type and, outside
            // the same case, the type of its attached magic. Both copies keep converters set to q.
            Map<String, String> codeMap = element.getCodes();
            HashMap<String, String> sourceCode = new HashMap<String, String>(codeMap);
            HashMap<String, String> resultCode = new HashMap<String, String>(codeMap);
            sourceCode.put("converters", "q");
            resultCode.put("converters", "q");

            // For same, the result keeps whatever magic the copied codes already held; for other
            // types it is overwritten only when a magic is attached.
            if (elementType == ElementType.same) {
                sourceCode.put("elements", ElementType.randomAll.code);
                sourceCode.put("magics", null);
                resultCode.put("elements", ElementType.same.code);
            } else {
                sourceCode.put("elements", ElementType.randomAll.code);
                sourceCode.put("magics", null);
                resultCode.put("elements", elementType.code);

                MagicElement magic = element.magic;
                if (magic != null) {
                    resultCode.put("magics", magic.getMagicType().code);
                }
            }
            // effectsByKey and texturesByKey share one map instance, so a change made through
            // either shows in the other; soundsByKey holds the source map.
            converter.effectsByKey = resultCode;
            converter.soundsByKey = sourceCode;
            converter.texturesByKey = resultCode;
            converter.element = element;
            LevelController level = element.board;
            element.effect = converter;
        }
        // blank and dropableBlank get no touch listener, so they never react to input.
        if (element.type != ElementType.blank && element.type != ElementType.dropableBlank) {
            element.addListener(new ElementTouchListener(element));
        }
        return element;
    }

    /**
     * randomAll draws by weight, randomStep picks a step type, spaceHolder gives null, and any
     * other code is looked up directly with getElementType.
     */
    public static ElementType resolveElementType(String code, Map<String, Integer> chances) {
        if (ElementType.randomAll.code.equals(code)) {
            return randomElementType(chances);
        } else if (ElementType.randomStep.code.equals(code)) {
            // A step type joins the pool when its plain element code has any entry in chances,
            // even a weight of zero, and each joined type has equal odds. libGDX Array.random
            // returns null on an empty array, so a map with none of eleA to eleF yields null and
            // the cell stays empty.
            Array<ElementType> elements = new Array<ElementType>();
            if (chances.get(ElementType.eleA.code) != null) elements.add(ElementType.stepA);
            if (chances.get(ElementType.eleB.code) != null) elements.add(ElementType.stepB);
            if (chances.get(ElementType.eleC.code) != null) elements.add(ElementType.stepC);
            if (chances.get(ElementType.eleD.code) != null) elements.add(ElementType.stepD);
            if (chances.get(ElementType.eleE.code) != null) elements.add(ElementType.stepE);
            if (chances.get(ElementType.eleF.code) != null) elements.add(ElementType.stepF);
            return elements.random();
        } else if (ElementType.spaceHolder.code.equals(code)) {
            return null;
        } else {
            return ElementType.getElementType(code);
        }
    }

    /**
     * Makes a weighted draw over the chance map. Entries with weight above zero are kept and
     * sorted by code, so the outcome does not depend on HashMap order. cumulative holds running
     * sums. Example: {b=3, a=2, c=0} gives keys [a, b], cumulative [2, 5] and total 5. A draw in
     * 0..4 picks a for 0 or 1 and b for 2 to 4, giving odds of 2/5 and 3/5.
     */
    public static ElementType randomElementType(Map<String, Integer> chances) {
        int key;
        int total = 0;
        ArrayList<String> sortedKeys = new ArrayList<String>();
        Map<String, Integer> weights = new HashMap<String, Integer>();

        for (String code : chances.keySet()) {
            Integer weight = chances.get(code);
            // Each value must be non-null because it is unboxed for this comparison; zero and
            // negative weights are left out.
            if (weight > 0) {
                total += weight;
                weights.put(code, weight);
                sortedKeys.add(code);
            }
        }

        Collections.sort(sortedKeys);

        int[] cumulative = new int[sortedKeys.size()];
        for (int i = 0; i < sortedKeys.size(); i++) {
            String code = sortedKeys.get(i);
            if (i == 0) {
                cumulative[i] = weights.get(code);
            } else {
                cumulative[i] = weights.get(code) + cumulative[i - 1];
            }
        }

        // MathUtils.random(int, int) includes both ends, so total is lowered by one to make the
        // range 0..total-1, one slot per unit of weight.
        total--;
        int randomTotal = MathUtils.random(0, total);
        key = 0;

        // The first running sum above the draw gives the index. The last sum equals the original
        // total, so a match is always found when keys exist. With no positive weight, sortedKeys
        // is empty and get(0) throws.
        for (int i = 0; i < sortedKeys.size(); i++) {
            if (randomTotal < cumulative[i]) {
                key = i;
                break;
            }
        }

        String code = sortedKeys.get(key);
        return ElementType.getElementType(code);
    }
}

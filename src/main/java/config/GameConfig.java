/*
 * Mutable statics that screens read for layout and feature switches. Each field holds whatever was
 * last written, and nothing synchronises access. The helper methods are pure except layoutRow,
 * which changes the group and the actors, and useElement, which changes the skeleton.
 */
package config;

import billing.BillingServiceImpl;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.esotericsoftware.spine.Skeleton;
import com.lorrolix.common.LorroLix;

/**
 * Screen sizes and switches of the running game, plus a few small helpers its callers keep here.
 * VGame.initHWRatio sets the stage size, the ratio and the safe-area insets (in stage units).
 */
public final class GameConfig {
    /** The virtual stage size; 720 x 1280 until VGame picks one for the window's ratio. */
    public static float stageWidth = 720;
    public static float stageHeight = 1280;
    /** Window width / height. */
    public static float screenRatio;
    /**
     * Safe-area insets in stage units; content kept this far from each edge stays clear of screen
     * cut-outs.
     */
    public static float safeLeft;
    public static float safeBottom;
    public static float safeRight;
    public static float safeTop;
    /** Extra top offsets of the level HUD, the map buttons and the top bags; 0 unless set. */
    public static float topOffset;
    public static float topMargin;

    public static boolean showFps;
    public static boolean showDebugInfo;
    /** While set, VGame skips drawing. */
    public static boolean stopRender;
    /** Every map level can be opened. */
    public static boolean unlockAllLevels;
    /** Toggled in the settings dialog; testModeBackup follows it and the loading screen reads it. */
    public static boolean testMode;
    public static boolean testModeBackup;

    /** Marks a lazy value not computed yet. */
    public static final Object UNINITIALIZED = new Object();

    /** The store's price text for the product, or fallback while the store has none. */
    public static String getPrice(String productId, String fallback) {
        // The billing service must be null or a BillingServiceImpl, or this cast throws.
        BillingServiceImpl billing = (BillingServiceImpl) LorroLix.billingService;
        return billing != null ? billing.getLocalizedPrice(productId, fallback) : fallback;
    }

    public static String formatPrice(String productId, String fallback) {
        return getPrice(productId, fallback);
    }

    public static String getLocalizedPrice(String productId, String fallback) {
        return getPrice(productId, fallback);
    }

    /**
     * Puts the actors into group in one row, left to right, spacing apart and margin in from both
     * ends, bottoms at 0, and sizes group to the row.
     */
    public static void layoutRow(Group group, float spacing, float margin, Actor... actors) {
        // For example, margin 10, spacing 5 and widths 50 and 30 place the actors at x = 10 and x
        // = 65. The loop ends with x = 100, and the group becomes 100 - 5 + 10 = 105 wide. With
        // heights 20 and 40, it is 40 tall.
        float x = margin;
        float height = 0;
        for (Actor actor : actors) {
            actor.setPosition(x, 0);
            group.addActor(actor);
            x += actor.getWidth() + spacing;
            height = Math.max(height, actor.getHeight());
        }
        // The last spacing is removed because none follows the last actor; with no actors, the
        // group is 2 * margin wide and 0 tall.
        group.setSize(x - (actors.length > 0 ? spacing : 0) + margin, height);
    }

    public static void arrange(Group group, float spacing, float margin, Actor... actors) {
        layoutRow(group, spacing, margin, actors);
    }

    public static void arrangeInRow(Group group, float spacing, float margin, Actor... actors) {
        layoutRow(group, spacing, margin, actors);
    }

    public static void arrangeHorizontally(Group group, float spacing, float margin, Actor... actors) {
        layoutRow(group, spacing, margin, actors);
    }

    /**
     * Control point of a curve from start to end: bend times their distance away from the
     * midpoint, square to the line, on the left of the way for a clockwise curve and on the right
     * otherwise.
     */
    public static Vector2 getControlPoint(float startX, float startY, float endX, float endY, float bend, boolean clockwise) {
        float side = clockwise ? bend : -bend;
        // For example, start (0, 0), end (100, 0), bend 0.2 and clockwise give (50, 20). That is
        // 20 units, 0.2 times the length of 100, above the midpoint.
        return new Vector2((startX + endX) / 2 - (endY - startY) * side, (startY + endY) / 2 + (endX - startX) * side);
    }

    /** Shows the element of that code on the skeleton: the slot named by the code gets its attachment of that name. */
    public static void useElement(Skeleton skeleton, String code) {
        // Spine throws if the skeleton has no slot or attachment with that name.
        skeleton.setAttachment(code, code);
    }
}

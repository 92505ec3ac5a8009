/*
 * Turns an ActionDefine tree into a libGDX scene2d Action tree. build switches on each node's type
 * and recurses into children for the container types (sequence, parallel, repeat, forever). For
 * transform types it reads numbers from the node's params. Each timed action then goes through
 * applyInterpolation, which picks an easing curve by name. The custom Bezier and control-point
 * moves are taken from EffectPlayer.obtain and set up field by field. Nodes whose type has no case
 * give null, and that null is handed up to the parent container as it is.
 */
package app.ui.builder;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.lorrolix.common.entity.ActionDefine;

import java.util.ArrayList;

import effects.EffectPlayer;
import ui.action.BezierMoveAction;
import ui.action.BezierMoveToAction;
import ui.action.ControlPointMoveToAction;

/**
 * Builds scene2d Action objects from XML ActionDefine data.
 * Supports sequences, parallels, repeats, transforms, and custom
 * Bezier and parabola move actions.
 *
 * Static utility: all context is passed via the ActionDefine parameter.
 */
public final class ActionBuilder {

    /**
     * Build an Action tree from an ActionDefine.
     * Recursively handles nested sequence/parallel/repeat children.
     *
     * @param def the action definition from XML
     * @return the constructed Action, or null if type is unsupported
     */
    public static Action build(final ActionDefine def) {
        // The two strings are declared once and shared by both Bezier cases, which fill them from
        // the "up" and "ratio" params.
        Action action = null;
        String ratioStr, upStr;
        final ArrayList<ActionDefine> children = def.children;


        // A node whose XML type attribute matched no ActionType code has a null type, and
        // switching on a null enum throws NullPointerException before any case runs.
        switch (def.type) {
        // Actions.sequence returns a SequenceAction, which extends ParallelAction, so one variable
        // type serves both container cases. Children run in list order, one after another.
        case sequence: {
            ParallelAction a = Actions.sequence();
            for (int i = 0; i < children.size(); i++) {
                ActionDefine actionDef = children.get(i);
                // Children are built depth-first, so the whole subtree exists before the container
                // is returned.
                a.addAction(build(actionDef));
            }
            action = a;
            break;
        }
        case parallel: {
            ParallelAction a = Actions.parallel();
            for (int i = 0; i < children.size(); i++) {
                ActionDefine actionDef = children.get(i);
                a.addAction(build(actionDef));
            }
            action = a;
            break;
        }
        case repeat: {
            // repeatTimes is either a single count such as "3" or a range "min,max". For "2,5" the
            // count is drawn once, at build time, from 2 to 5 inclusive. With no param the action
            // repeats forever.
            Object repeatTimesObj = def.params.get("repeatTimes");
            Integer times = RepeatAction.FOREVER;
            if (repeatTimesObj != null) {
                String repeatTimesStr = repeatTimesObj.toString();

                if (repeatTimesStr.contains(",")) {
                    String[] repeatTimes = repeatTimesStr.split(",");
                    times = MathUtils.random(Integer.parseInt(repeatTimes[0]), Integer.parseInt(repeatTimes[1]));
                } else {
                    times = Integer.parseInt(repeatTimesObj.toString());
                }
            }

            // Only the first child is wrapped. Later children are ignored, and an empty child list
            // throws IndexOutOfBoundsException.
            action = Actions.repeat(times, build(children.get(0)));
            break;
        }
        case forever: {
            // As with repeat, only the first child is used.
            action = Actions.forever(build(children.get(0)));
            break;
        }
        case moveTo: {
            float duration = def.getFloat("duration");
            float x = def.getFloat("x");
            float y = def.getFloat("y");


            MoveToAction _action = Actions.moveTo(x, y, duration);
            // Each timed transform passes through applyInterpolation. Without an interpolation
            // param the action keeps the interpolation the Actions factory gave it.
            applyInterpolation(_action, def);
            action = _action;
            break;
        }
        case moveBy: {
            float duration = def.getFloat("duration");
            float x = def.getFloat("x");
            float y = def.getFloat("y");


            MoveByAction _action = Actions.moveBy(x, y, duration);
            applyInterpolation(_action, def);
            action = _action;
            break;
        }
        case scaleBy: {
            float duration = def.getFloat("duration");
            float scaleX = def.getFloat("scaleX");
            float scaleY = def.getFloat("scaleY");


            ScaleByAction _action = Actions.scaleBy(scaleX, scaleY, duration);
            applyInterpolation(_action, def);
            action = _action;
            break;
        }
        case scaleTo: {
            float duration = def.getFloat("duration");
            float scaleX = def.getFloat("scaleX");
            float scaleY = def.getFloat("scaleY");


            ScaleToAction _action = Actions.scaleTo(scaleX, scaleY, duration);
            applyInterpolation(_action, def);
            action = _action;
            break;
        }
        case rotateTo: {
            float duration = def.getFloat("duration");
            float rotation = def.getFloat("rotation");


            RotateToAction _action = Actions.rotateTo(rotation, duration);
            applyInterpolation(_action, def);
            action = _action;
            break;
        }
        case rotateBy: {
            float duration = def.getFloat("duration");
            float rotation = def.getFloat("rotation");


            RotateByAction _action = Actions.rotateBy(rotation, duration);
            applyInterpolation(_action, def);
            action = _action;
            break;
        }
        case alpha: {
            float duration = def.getFloat("duration");
            float alpha = def.getFloat("alpha");


            AlphaAction _action = Actions.alpha(alpha, duration);
            applyInterpolation(_action, def);
            action = _action;
            break;
        }
        case delay: {
            float duration = def.getFloat("duration");


            // Delay takes no interpolation, because no easing applies to a wait.
            action = Actions.delay(duration);
            break;
        }
        case visible: {
            Object obj = def.params.get("visible");
            // A missing param means visible. Otherwise Boolean.parseBoolean applies, so only
            // "true" in any letter case gives true, and values such as "1" or "yes" hide the
            // actor.
            action = Actions.visible(obj == null || Boolean.parseBoolean(obj.toString()));
            break;
        }
        case touchable: {
            String touchableTxt = def.getString("touchable");
            // Touchable.valueOf needs the exact constant name, for example "childrenOnly". A null
            // value throws NullPointerException, and an unknown name throws
            // IllegalArgumentException.
            action = Actions.touchable(Touchable.valueOf(touchableTxt));
            break;
        }
        case removeActor: {
            action = Actions.removeActor();
            break;
        }
        case bezinerMoveBy: {
            float duration = def.getFloat("duration");
            float x = def.getFloat("x");
            float y = def.getFloat("y");
            // The Bezier params are optional. Without "up" the curve is not clockwise, and without
            // "ratio" the bend is 0.5.
            upStr = def.getString("up");
            BezierMoveAction _action = null;
            boolean up = false;
            float ratio = 0.5f;
            if (EffectPlayer.isNotEmpty(upStr))
                up = Boolean.parseBoolean(upStr);
            ratioStr = def.getString("ratio");
            if (EffectPlayer.isNotEmpty(ratioStr))
                ratio = Float.parseFloat(ratioStr);
            // The action comes from EffectPlayer.obtain rather than a constructor, so every field
            // it uses is set here explicitly.
            _action = (BezierMoveAction) EffectPlayer.obtain(BezierMoveAction.class);
            // The x and y params are offsets relative to the actor's position, unlike
            // bezinerMoveTo, which passes them to setPosition as the target.
            _action.offsetX = x;
            _action.offsetY = y;
            _action.setDuration(duration);
            _action.bend = ratio;
            _action.clockwise = up;
            // Clearing the interpolation first means a definition without an "interpolation" param
            // leaves null. Without this step the action would keep any value already set on the
            // obtained object.
            _action.setInterpolation(null);
            applyInterpolation(_action, def);
            action = _action;
            break;
        }
        case bezinerMoveTo: {
            float duration = def.getFloat("duration");
            float x = def.getFloat("x");
            float y = def.getFloat("y");
            upStr = def.getString("up");
            BezierMoveToAction _action = null;
            boolean up = false;
            float ratio = 0.5f;
            if (EffectPlayer.isNotEmpty(upStr))
                up = Boolean.parseBoolean(upStr);
            ratioStr = def.getString("ratio");
            if (EffectPlayer.isNotEmpty(ratioStr))
                ratio = Float.parseFloat(ratioStr);
            _action = (BezierMoveToAction) EffectPlayer.obtain(BezierMoveToAction.class);
            // Here x and y are the destination position, not an offset.
            _action.setPosition(x, y);
            _action.setDuration(duration);
            _action.bend = ratio;
            _action.clockwise = up;
            _action.setInterpolation(null);
            applyInterpolation(_action, def);
            action = _action;
            break;
        }
        case parabolaMoveTo: {
            float duration = def.getFloat("duration");
            float x = def.getFloat("x");
            float y = def.getFloat("y");
            // disY becomes the control-point offset that shapes the arc of the parabolic move. The
            // target is still set by x and y.
            float disY = def.getFloat("disY");
            ControlPointMoveToAction _action =(ControlPointMoveToAction) EffectPlayer.obtain(ControlPointMoveToAction.class);
            _action.setPosition(x, y);
            _action.setDuration(duration);
            _action.controlOffset = disY;
            _action.setInterpolation(null);
            applyInterpolation(_action, def);
            action = _action;
            break;
        }
        case runnable: {
            // The runnable param is looked up each time the action runs, not when it is built. A
            // Runnable put into params after build therefore still runs.
            action = Actions.run(new Runnable() {
                @Override
                public void run() {
                    Object obj = def.params.get("runnable");
                    // Attribute values copied in by ActionDefineParser are strings, so from XML
                    // alone this check fails and the action does nothing. Only a Runnable put into
                    // params by code runs.
                    if (obj != null && (obj instanceof Runnable)) {
                        Runnable runnable = (Runnable) obj;
                        runnable.run();
                    }
                }
            });
            break;
        }
        default:
            // Unsupported types give null. Callers and container cases must cope with a null
            // action.
            action = null;
        }

        return action;
    }

    /**
     * Chooses an easing curve from the "interpolation" param. The name is trimmed and compared
     * case-sensitively, so " pow2In " selects pow2In but "Pow2In" falls back to linear. A missing
     * or empty param leaves the action's current interpolation unchanged.
     */
    public static void applyInterpolation(TemporalAction action, ActionDefine def) {
        String interpolationStr = def.getString("interpolation");
        // Linear is the fallback only when a non-empty name matches none of the branches below.
        // Without a name, nothing is assigned.
        Interpolation interpolationImpl = Interpolation.linear;
        if (EffectPlayer.isNotEmpty(interpolationStr)) {
            if ("fade".equals(interpolationStr.trim())) {
                interpolationImpl = Interpolation.fade;
            } else if ("pow2".equals(interpolationStr.trim())) {
                interpolationImpl = Interpolation.pow2;
            } else if ("pow2In".equals(interpolationStr.trim())) {
                interpolationImpl = Interpolation.pow2In;
            } else if ("pow2Out".equals(interpolationStr.trim())) {
                interpolationImpl = Interpolation.pow2Out;
            } else if ("pow3".equals(interpolationStr.trim())) {
                interpolationImpl = Interpolation.pow3;
            } else if ("pow3In".equals(interpolationStr.trim())) {
                interpolationImpl = Interpolation.pow3In;
            } else if ("pow3Out".equals(interpolationStr.trim())) {
                interpolationImpl = Interpolation.pow3Out;
            } else if ("pow4".equals(interpolationStr.trim())) {
                interpolationImpl = Interpolation.pow4;
            } else if ("pow4In".equals(interpolationStr.trim())) {
                interpolationImpl = Interpolation.pow4In;
            } else if ("pow4Out".equals(interpolationStr.trim())) {
                interpolationImpl = Interpolation.pow4Out;
            } else if ("pow5".equals(interpolationStr.trim())) {
                interpolationImpl = Interpolation.pow5;
            } else if ("pow5In".equals(interpolationStr.trim())) {
                interpolationImpl = Interpolation.pow5In;
            } else if ("pow5Out".equals(interpolationStr.trim())) {
                interpolationImpl = Interpolation.pow5Out;
            } else if ("sine".equals(interpolationStr.trim())) {
                interpolationImpl = Interpolation.sine;
            } else if ("sineIn".equals(interpolationStr.trim())) {
                interpolationImpl = Interpolation.sineIn;
            } else if ("sineOut".equals(interpolationStr.trim())) {
                interpolationImpl = Interpolation.sineOut;
            } else if ("exp10".equals(interpolationStr.trim())) {
                interpolationImpl = Interpolation.exp10;
            } else if ("exp10In".equals(interpolationStr.trim())) {
                interpolationImpl = Interpolation.exp10In;
            } else if ("exp10Out".equals(interpolationStr.trim())) {
                interpolationImpl = Interpolation.exp10Out;
            } else if ("exp5".equals(interpolationStr.trim())) {
                interpolationImpl = Interpolation.exp5;
            } else if ("exp5In".equals(interpolationStr.trim())) {
                interpolationImpl = Interpolation.exp5In;
            } else if ("exp5Out".equals(interpolationStr.trim())) {
                interpolationImpl = Interpolation.exp5Out;
            } else if ("circle".equals(interpolationStr.trim())) {
                interpolationImpl = Interpolation.circle;
            } else if ("circleIn".equals(interpolationStr.trim())) {
                interpolationImpl = Interpolation.circleIn;
            } else if ("circleOut".equals(interpolationStr.trim())) {
                interpolationImpl = Interpolation.circleOut;
            } else if ("elastic".equals(interpolationStr.trim())) {
                interpolationImpl = Interpolation.elastic;
            } else if ("elasticIn".equals(interpolationStr.trim())) {
                interpolationImpl = Interpolation.elasticIn;
            } else if ("elasticOut".equals(interpolationStr.trim())) {
                interpolationImpl = Interpolation.elasticOut;
            } else if ("swing".equals(interpolationStr.trim())) {
                interpolationImpl = Interpolation.swing;
            } else if ("swingIn".equals(interpolationStr.trim())) {
                interpolationImpl = Interpolation.swingIn;
            } else if ("swingOut".equals(interpolationStr.trim())) {
                interpolationImpl = Interpolation.swingOut;
            } else if ("bounce".equals(interpolationStr.trim())) {
                interpolationImpl = Interpolation.bounce;
            } else if ("bounceIn".equals(interpolationStr.trim())) {
                interpolationImpl = Interpolation.bounceIn;
            } else if ("bounceOut".equals(interpolationStr.trim())) {
                interpolationImpl = Interpolation.bounceOut;
            }


            // The interpolation is set only inside the non-empty branch. This is what lets the
            // Bezier and parabola cases keep their cleared null interpolation when no name is
            // given.
            action.setInterpolation(interpolationImpl);

        }
    }
}

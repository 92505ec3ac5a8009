/*
 * Turns a tree of string-valued ActorData descriptions into scene2d actors. buildActor picks a
 * branch by the data's runtime type, parses each optional field with a fixed default, and fetches
 * drawables, fonts, regions, animations and skeletons from GameAssets. It then builds the actor
 * and finishes with applyCommonAttributes, which sets name, size, position, scale, rotation,
 * origin, touchability and an effect. Group data recurse through buildActor for every child,
 * handing the new group down as parent so children without coordinates are centred in it. Text
 * actors share applyLabelStyle, and color and alignment strings go through parseColor and
 * parseAlignment.
 */
package app.ui.builder;

import ui.ClickListener2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.lorrolix.common.scene2d.ui.actors.BaseProgressBar;
import com.lorrolix.common.scene2d.ui.actors.FntLabel;

import widget.AdButton;
import widget.ButtonActor;
import actors.ContainerGroup;
import widget.PaddedProgressBar;
import actors.ProgressBar;
import actors.ShadowLabel;
import actors.SimpleProgressBar;
import widget.SimpleSlider;
import widget.SpineActor;

import animation.AnimationActor;

import effects.EffectPlayer;

import data.ActorData;
import data.AnimationActorData;
import data.ArmatureData;
import data.FntLabelData;
import data.GroupContainerData;
import data.ProgressBarData;
import data.SimpleProgressData;
import data.ShadowLabelWithBitmapData;
import data.BitmapLabelData;
import data.GroupData;
import data.IconTextButtonData;
import data.IconLabelButtonData;
import data.FntIconButtonData;
import data.HelpDialog;
import data.ImageButtonData;
import data.ContactUsDialog;
import data.LocalizedBitmapLabelData;
import data.PaddedProgressBarData;
import data.SimpleSliderData;
import data.SkeletonData;
import data.ImageTintedData;
import data.ShadowLabelData;
import data.ImageWithPaddingData;

import app.util.ActorEffects;

import app.define.ActorDefine;

import app.resource.LocalizedStrings;

import assets.GameAssets;

/**
 * Holds only static builders and parsers and keeps no state between calls, so each call works only
 * from its arguments and the GameAssets lookups it makes.
 */
public final class ActorBuilder {

    /**
     * Returns a new actor for d, or null when d matches none of the handled types. parent is used
     * only for centering and is not attached to here, so the caller adds the result to its group.
     * The instanceof tests run in the order written, so a data class that extends another handled
     * class takes the first branch that matches. Malformed numbers in any field surface as
     * NumberFormatException from the parse calls.
     */
    public static Actor buildActor(ActorData d, Group parent) {
        Actor a;

        // Plain group: common attributes are applied before the children are built, so a child
        // with no x or y is centred against the width and height this group has just been given.
        if (d instanceof GroupData) {
            GroupData gd = (GroupData) d;
            Group g = new Group();
            a = g;

            applyCommonAttributes(gd, a, parent);

            String transformStr = gd.transform;
            // Transform defaults to true for groups, unlike the button branches below where it
            // defaults to false; any set value other than "true" in any letter case gives false
            // through Boolean.parseBoolean.
            g.setTransform(EffectPlayer.isSet(transformStr) ? Boolean.parseBoolean(transformStr) : true);

            // Each child is built recursively with this group as parent and added in list order,
            // so later children draw above earlier ones.
            for (ActorData cd : gd.children) {
                g.addActor(buildActor(cd, g));
            }
        } else if (d instanceof GroupContainerData) {
            GroupContainerData gd = (GroupContainerData) d;
            ContainerGroup g = new ContainerGroup();
            a = g;

            applyCommonAttributes(gd, a, parent);

            String transformStr = gd.transform;
            g.setTransform(EffectPlayer.isSet(transformStr) ? Boolean.parseBoolean(transformStr) : true);

            for (ActorData cd : gd.children) {
                g.addActor(buildActor(cd, g));
            }
        } else if (d instanceof HelpDialog) {
            HelpDialog id = (HelpDialog) d;
            String pcTxt = id.flipX;
            String afpTxt = id.flipY;
            // Both flags default to false and become true only for the text "true" in any letter
            // case.
            boolean povertyControl = EffectPlayer.isSet(pcTxt) ? Boolean.parseBoolean(pcTxt) : false;
            boolean autoFitterPadding = EffectPlayer.isSet(afpTxt) ? Boolean.parseBoolean(afpTxt) : false;

            // Paddings are read in the order left, right, top, bottom and must be whole numbers,
            // so "2.5" throws NumberFormatException; unset fields give 0.
            int dp1 = EffectPlayer.isSet(id.padLeft) ? Integer.parseInt(id.padLeft) : 0;
            int dp2 = EffectPlayer.isSet(id.padRight) ? Integer.parseInt(id.padRight) : 0;
            int dp3 = EffectPlayer.isSet(id.padTop) ? Integer.parseInt(id.padTop) : 0;
            int dp4 = EffectPlayer.isSet(id.padBottom) ? Integer.parseInt(id.padBottom) : 0;

            String autoPad = id.autoFit;
            boolean autoFit = EffectPlayer.isSet(autoPad) ? Boolean.parseBoolean(autoPad) : false;

            BaseDrawable img;
            // autoFit wins over padding; without it, a padded drawable is requested only when at
            // least one padding is positive, so all-zero or negative paddings fall through to the
            // plain drawable.
            if (autoFit) {
                img = GameAssets.ui().getAutoFitDrawable(id.image, dp1, dp2, dp3, dp4, povertyControl, autoFitterPadding);
            } else {
                if (dp1 <= 0 && dp2 <= 0 && dp3 <= 0 && dp4 <= 0) {
                    String icon = id.image;
                    // absolute .png/.jpg paths are loaded straight from the file system
                    if (icon != null && icon.startsWith("/") && (icon.endsWith(".png") || icon.endsWith(".jpg") ? true : false)) {
                        // A fresh Texture is created from the file on every build rather than
                        // fetched from the GameAssets lookups used by the other paths.
                        img = new SpriteDrawable(new Sprite(new Texture(Gdx.files.absolute(id.image))));
                    } else {
                        img = GameAssets.ui().getDrawable(id.image, povertyControl, autoFitterPadding);
                    }
                } else {
                    img = GameAssets.ui().getPaddedDrawable(id.image, dp1, dp2, dp3, dp4, povertyControl, autoFitterPadding);
                }
            }

            // A libGDX Image sizes itself to its drawable's preferred size, so centering in
            // applyCommonAttributes uses the drawable size when no width or height is given.
            a = new Image(img);
            String color = id.color;
            // The tint is set before the common attributes; a null color leaves the image at its
            // default color.
            if (color != null) {
                a.setColor(parseColor(color));
            }
            applyCommonAttributes(id, a, parent);

        } else if (d instanceof ImageWithPaddingData) {
            ImageWithPaddingData id = (ImageWithPaddingData) d;

            String pcTxt = id.flipX;
            String afpTxt = id.flipY;
            boolean povertyControl = EffectPlayer.isSet(pcTxt) ? Boolean.parseBoolean(pcTxt) : false;
            boolean autoFitterPadding = EffectPlayer.isSet(afpTxt) ? Boolean.parseBoolean(afpTxt) : false;

            int dp1 = EffectPlayer.isSet(id.padLeft) ? Integer.parseInt(id.padLeft) : 0;
            int dp2 = EffectPlayer.isSet(id.padRight) ? Integer.parseInt(id.padRight) : 0;
            int dp3 = EffectPlayer.isSet(id.padTop) ? Integer.parseInt(id.padTop) : 0;
            int dp4 = EffectPlayer.isSet(id.padBottom) ? Integer.parseInt(id.padBottom) : 0;

            String autoPad = id.autoFit;
            boolean autoFit = EffectPlayer.isSet(autoPad) ? Boolean.parseBoolean(autoPad) : false;

            BaseDrawable img;
            if (autoFit) {
                img = GameAssets.instance().images.getAutoFitDrawable(id.image, dp1, dp2, dp3, dp4, povertyControl, autoFitterPadding);
            } else {
                if (dp1 <= 0 && dp2 <= 0 && dp3 <= 0 && dp4 <= 0) {
                    img = GameAssets.instance().images.getDrawable(id.image, povertyControl, autoFitterPadding);
                } else {
                    img = GameAssets.instance().images.getPaddedDrawable(id.image, dp1, dp2, dp3, dp4, povertyControl, autoFitterPadding);
                }
            }

            a = new Image(img);
            String color = id.color;
            if (color != null) {
                a.setColor(parseColor(color));
            }
            applyCommonAttributes(id, a, parent);
        } else if (d instanceof ImageTintedData) {
            ImageTintedData id = (ImageTintedData) d;

            String pcTxt = id.flipX;
            String afpTxt = id.flipY;
            boolean povertyControl = EffectPlayer.isSet(pcTxt) ? Boolean.parseBoolean(pcTxt) : false;
            boolean autoFitterPadding = EffectPlayer.isSet(afpTxt) ? Boolean.parseBoolean(afpTxt) : false;

            int dp1 = EffectPlayer.isSet(id.padLeft) ? Integer.parseInt(id.padLeft) : 0;
            int dp2 = EffectPlayer.isSet(id.padRight) ? Integer.parseInt(id.padRight) : 0;
            int dp3 = EffectPlayer.isSet(id.padTop) ? Integer.parseInt(id.padTop) : 0;
            int dp4 = EffectPlayer.isSet(id.padBottom) ? Integer.parseInt(id.padBottom) : 0;

            String autoPad = id.autoFit;
            boolean autoFit = EffectPlayer.isSet(autoPad) ? Boolean.parseBoolean(autoPad) : false;

            BaseDrawable img;
            if (autoFit) {
                img = GameAssets.instance().tintedImages.getAutoFitDrawable(id.image, dp1, dp2, dp3, dp4, povertyControl, autoFitterPadding);
            } else {
                if (dp1 <= 0 && dp2 <= 0 && dp3 <= 0 && dp4 <= 0) {
                    img = GameAssets.instance().tintedImages.getDrawable(id.image, povertyControl, autoFitterPadding);
                } else {
                    img = GameAssets.instance().tintedImages.getPaddedDrawable(id.image, dp1, dp2, dp3, dp4, povertyControl, autoFitterPadding);
                }
            }

            a = new Image(img);
            String color = id.color;
            if (color != null) {
                a.setColor(parseColor(color));
            }
            applyCommonAttributes(id, a, parent);
        } else if (d instanceof ImageButtonData) {
            ImageButtonData id = (ImageButtonData) d;

            String pcTxt = id.flipX;
            String afpTxt = id.flipY;
            boolean povertyControl = EffectPlayer.isSet(pcTxt) ? Boolean.parseBoolean(pcTxt) : false;
            boolean autoFitterPadding = EffectPlayer.isSet(afpTxt) ? Boolean.parseBoolean(afpTxt) : false;

            int dp1 = EffectPlayer.isSet(id.padLeft) ? Integer.parseInt(id.padLeft) : 0;
            int dp2 = EffectPlayer.isSet(id.padRight) ? Integer.parseInt(id.padRight) : 0;
            int dp3 = EffectPlayer.isSet(id.padTop) ? Integer.parseInt(id.padTop) : 0;
            int dp4 = EffectPlayer.isSet(id.padBottom) ? Integer.parseInt(id.padBottom) : 0;

            String autoPad = id.autoFit;
            boolean autoFit = EffectPlayer.isSet(autoPad) ? Boolean.parseBoolean(autoPad) : false;

            BaseDrawable img;
            if (autoFit) {
                img = GameAssets.ui().getAutoFitDrawable(id.image, dp1, dp2, dp3, dp4, povertyControl, autoFitterPadding);
            } else {
                if (dp1 <= 0 && dp2 <= 0 && dp3 <= 0 && dp4 <= 0) {
                    img = GameAssets.ui().getDrawable(id.image, povertyControl, autoFitterPadding);
                } else {
                    img = GameAssets.ui().getPaddedDrawable(id.image, dp1, dp2, dp3, dp4, povertyControl, autoFitterPadding);
                }
            }

            GameAssets.ui();
            Color tintColor = Color.LIGHT_GRAY;
            // ImageButton built around the chosen drawable; ClickListener2 is given a scratch
            // Color, the button and LIGHT_GRAY as its tint.
            ImageButton b = new ImageButton(img);
            Color temp = new Color();
            // Scaling.stretch makes the inner image fill the button's bounds, so a width or height
            // from the data stretches the art rather than leaving it at its own size.
            b.getImage().setScaling(Scaling.stretch);
            b.addListener(new ClickListener2(temp, b, tintColor));

            String transformStr = id.transform;
            // Buttons default to no transform, unlike groups; with transform off, scene2d does not
            // apply this button's scale or rotation when drawing its children.
            b.setTransform(EffectPlayer.isSet(transformStr) ? Boolean.parseBoolean(transformStr) : false);

            // The color tints only the inner image, leaving the button's own color untouched.
            if (id.color != null) {
                b.getImage().setColor(parseColor(id.color));
            }

            // Attributes are applied after the button and its listener are set up, so a width or
            // height set here resizes the whole button.
            applyCommonAttributes(id, b, parent);
            a = b;
        } else if (d instanceof ShadowLabelData) {
            ShadowLabelData id = (ShadowLabelData) d;

            String font = id.font;
            String text = id.text;

            int dp1 = EffectPlayer.isSet(id.padLeft) ? Integer.parseInt(id.padLeft) : 0;
            int dp2 = EffectPlayer.isSet(id.padRight) ? Integer.parseInt(id.padRight) : 0;
            int dp3 = EffectPlayer.isSet(id.padTop) ? Integer.parseInt(id.padTop) : 0;
            int dp4 = EffectPlayer.isSet(id.padBottom) ? Integer.parseInt(id.padBottom) : 0;

            String autoPad = id.autoFit;
            boolean autoFit = EffectPlayer.isSet(autoPad) ? Boolean.parseBoolean(autoPad) : false;

            BaseDrawable img;
            if (autoFit) {
                img = GameAssets.ui().getAutoFitDrawable(id.image, dp1, dp2, dp3, dp4, false, false);
            } else {
                if (dp1 <= 0 && dp2 <= 0 && dp3 <= 0 && dp4 <= 0) {
                    img = GameAssets.ui().getDrawable(id.image, false, false);
                } else {
                    img = GameAssets.ui().getPaddedDrawable(id.image, dp1, dp2, dp3, dp4, false, false);
                }
            }
            // The label starts white; fontColor, when set, later replaces the actor color in
            // applyLabelStyle.
            FntLabel label = GameAssets.ui().createFntLabel(font, text, Color.WHITE);

            ButtonActor b = new ButtonActor(img, label);
            a = b;
            String transformStr = id.transform;
            b.setTransform(EffectPlayer.isSet(transformStr) ? Boolean.parseBoolean(transformStr) : false);

            // ActorDefine gathers the parsed text settings so applyLabelStyle can treat every text
            // branch the same way.
            ActorDefine ad = new ActorDefine();
            ad.fontColor = id.fontColor;

            // Font scale defaults to 1, not 0, because applyLabelStyle always applies it; an unset
            // scale therefore leaves text at natural size. Example: fontScaleX "1.5" with
            // fontScaleY unset gives a scale of 1.5 by 1.
            float sx = EffectPlayer.isSet(id.fontScaleX) ? Float.parseFloat(id.fontScaleX) : 1;
            float sy = EffectPlayer.isSet(id.fontScaleY) ? Float.parseFloat(id.fontScaleY) : 1;
            ad.fontScaleX = sx;
            ad.fontScaleY = sy;

            ad.outlineColor = id.outlineColor;
            // Outline width defaults to 0, and applyLabelStyle ignores outlineColor unless this
            // width is above 0.
            float od = EffectPlayer.isSet(id.outlineWidth) ? Float.parseFloat(id.outlineWidth) : 0;
            ad.outlineWidth = od;

            // Shadow offsets default to 0, which applyLabelStyle treats as leave-unchanged rather
            // than as a zero offset.
            float ofx = EffectPlayer.isSet(id.shadowOffsetX) ? Float.parseFloat(id.shadowOffsetX) : 0;
            ad.shadowOffsetX = ofx;
            float ofy = EffectPlayer.isSet(id.shadowOffsetY) ? Float.parseFloat(id.shadowOffsetY) : 0;
            ad.shadowOffsetY = ofy;

            ad.shadowColor = id.shadowColor;
            String sol = id.shadowOption;
            ad.shadowOption = sol;

            // A boldWidth above 0 makes applyLabelStyle replace any outline set from outlineColor
            // with one in the text's own color.
            float sss = EffectPlayer.isSet(id.boldWidth) ? Float.parseFloat(id.boldWidth) : 0;
            ad.boldWidth = sss;

            String wrap = id.wrap;
            boolean w = EffectPlayer.isSet(wrap) ? Boolean.parseBoolean(wrap) : false;
            ad.wrap = w;

            String laStr = id.labelAlign;
            ad.labelAlign = laStr;

            String llStr = id.lineAlign;
            ad.lineAlign = llStr;

            // The cast of b.label to FntLabel must hold for the style call; here the label inside
            // the button is the FntLabel built above.
            applyLabelStyle((FntLabel) b.label, ad);

            // The four shake values each default to 0 and are passed to setShake in the order x,
            // y, change, duration.
            String sxStr = id.shakeX;
            float ssx = EffectPlayer.isSet(sxStr) ? Float.parseFloat(sxStr) : 0;
            String syStr = id.shakeY;
            float ssy = EffectPlayer.isSet(syStr) ? Float.parseFloat(syStr) : 0;
            String schangeStr = id.shakeChange;
            float schange = EffectPlayer.isSet(schangeStr) ? Float.parseFloat(schangeStr) : 0;
            String sdurationStr = id.shakeDuration;
            float sduration = EffectPlayer.isSet(sdurationStr) ? Float.parseFloat(sdurationStr) : 0;
            b.setShake(ssx, ssy, schange, sduration);

            // The color tints the button's background image, not the label, whose color comes from
            // fontColor.
            String color = id.color;
            if (color != null) {
                Color c = parseColor(color);
                b.image.setColor(c);
            }

            // Common attributes run last, so a width or height from the data overrides whatever
            // size the ButtonActor took from its parts.
            applyCommonAttributes(id, a, parent);
        } else if (d instanceof ShadowLabelWithBitmapData) {
            ShadowLabelWithBitmapData id = (ShadowLabelWithBitmapData) d;

            String font = id.font;
            String text = id.text;

            int dp1 = EffectPlayer.isSet(id.padLeft) ? Integer.parseInt(id.padLeft) : 0;
            int dp2 = EffectPlayer.isSet(id.padRight) ? Integer.parseInt(id.padRight) : 0;
            int dp3 = EffectPlayer.isSet(id.padTop) ? Integer.parseInt(id.padTop) : 0;
            int dp4 = EffectPlayer.isSet(id.padBottom) ? Integer.parseInt(id.padBottom) : 0;

            String autoPad = id.autoFit;
            boolean autoFit = EffectPlayer.isSet(autoPad) ? Boolean.parseBoolean(autoPad) : false;

            BaseDrawable img;
            if (autoFit) {
                img = GameAssets.ui().getAutoFitDrawable(id.image, dp1, dp2, dp3, dp4, false, false);
            } else {
                if (dp1 <= 0 && dp2 <= 0 && dp3 <= 0 && dp4 <= 0) {
                    img = GameAssets.ui().getDrawable(id.image, false, false);
                } else {
                    img = GameAssets.ui().getPaddedDrawable(id.image, dp1, dp2, dp3, dp4, false, false);
                }
            }

            Color tc = Color.WHITE;
            // The style color and the actor color both start white, so the drawn text stays white
            // until fontColor is applied.
            ShadowLabel label = new ShadowLabel(text, new Label.LabelStyle(GameAssets.ui().getFont(font), tc));
            label.setColor(tc);

            ButtonActor b = new ButtonActor(img, label);
            a = b;
            String transformStr = id.transform;
            b.setTransform(EffectPlayer.isSet(transformStr) ? Boolean.parseBoolean(transformStr) : false);

            ActorDefine ad = new ActorDefine();
            ad.fontColor = id.fontColor;

            float sx = EffectPlayer.isSet(id.fontScaleX) ? Float.parseFloat(id.fontScaleX) : 1;
            float sy = EffectPlayer.isSet(id.fontScaleY) ? Float.parseFloat(id.fontScaleY) : 1;
            ad.fontScaleX = sx;
            ad.fontScaleY = sy;

            ad.outlineColor = id.outlineColor;
            float od = EffectPlayer.isSet(id.outlineWidth) ? Float.parseFloat(id.outlineWidth) : 0;
            ad.outlineWidth = od;

            float ofx = EffectPlayer.isSet(id.shadowOffsetX) ? Float.parseFloat(id.shadowOffsetX) : 0;
            ad.shadowOffsetX = ofx;
            float ofy = EffectPlayer.isSet(id.shadowOffsetY) ? Float.parseFloat(id.shadowOffsetY) : 0;
            ad.shadowOffsetY = ofy;

            ad.shadowColor = id.shadowColor;
            String sol = id.shadowOption;
            ad.shadowOption = sol;

            float sss = EffectPlayer.isSet(id.boldWidth) ? Float.parseFloat(id.boldWidth) : 0;
            ad.boldWidth = sss;

            String wrap = id.wrap;
            boolean w = EffectPlayer.isSet(wrap) ? Boolean.parseBoolean(wrap) : false;
            ad.wrap = w;

            String laStr = id.labelAlign;
            ad.labelAlign = laStr;

            String llStr = id.lineAlign;
            ad.lineAlign = llStr;

            // The ShadowLabel is reached through b.label and cast to FntLabel for styling, as in
            // the other button branches.
            applyLabelStyle((FntLabel) b.label, ad);

            String sxStr = id.shakeX;
            float ssx = EffectPlayer.isSet(sxStr) ? Float.parseFloat(sxStr) : 0;
            String syStr = id.shakeY;
            float ssy = EffectPlayer.isSet(syStr) ? Float.parseFloat(syStr) : 0;
            String schangeStr = id.shakeChange;
            float schange = EffectPlayer.isSet(schangeStr) ? Float.parseFloat(schangeStr) : 0;
            String sdurationStr = id.shakeDuration;
            float sduration = EffectPlayer.isSet(sdurationStr) ? Float.parseFloat(sdurationStr) : 0;
            b.setShake(ssx, ssy, schange, sduration);

            String color = id.color;
            if (color != null) {
                Color c = parseColor(color);
                b.image.setColor(c);
            }

            applyCommonAttributes(id, a, parent);
        } else if (d instanceof ContactUsDialog) {
            ContactUsDialog id = (ContactUsDialog) d;

            String font = id.font;
            String text = id.text;
            // The key is replaced by its localized string here, so the label is built from the
            // resolved text rather than the key.
            text = LocalizedStrings.getString(text);

            int dp1 = EffectPlayer.isSet(id.padLeft) ? Integer.parseInt(id.padLeft) : 0;
            int dp2 = EffectPlayer.isSet(id.padRight) ? Integer.parseInt(id.padRight) : 0;
            int dp3 = EffectPlayer.isSet(id.padTop) ? Integer.parseInt(id.padTop) : 0;
            int dp4 = EffectPlayer.isSet(id.padBottom) ? Integer.parseInt(id.padBottom) : 0;

            String autoPad = id.autoFit;
            boolean autoFit = EffectPlayer.isSet(autoPad) ? Boolean.parseBoolean(autoPad) : false;

            BaseDrawable img;
            if (autoFit) {
                img = GameAssets.ui().getAutoFitDrawable(id.image, dp1, dp2, dp3, dp4, false, false);
            } else {
                if (dp1 <= 0 && dp2 <= 0 && dp3 <= 0 && dp4 <= 0) {
                    img = GameAssets.ui().getDrawable(id.image, false, false);
                } else {
                    img = GameAssets.ui().getPaddedDrawable(id.image, dp1, dp2, dp3, dp4, false, false);
                }
            }

            Color tc = Color.WHITE;
            ShadowLabel label = new ShadowLabel(text, new Label.LabelStyle(GameAssets.ui().getFont(font), tc));
            label.setColor(tc);

            ButtonActor b = new ButtonActor(img, label);
            a = b;
            String transformStr = id.transform;
            b.setTransform(EffectPlayer.isSet(transformStr) ? Boolean.parseBoolean(transformStr) : false);

            ActorDefine ad = new ActorDefine();
            ad.fontColor = id.fontColor;

            float sx = EffectPlayer.isSet(id.fontScaleX) ? Float.parseFloat(id.fontScaleX) : 1;
            float sy = EffectPlayer.isSet(id.fontScaleY) ? Float.parseFloat(id.fontScaleY) : 1;
            ad.fontScaleX = sx;
            ad.fontScaleY = sy;

            ad.outlineColor = id.outlineColor;
            float od = EffectPlayer.isSet(id.outlineWidth) ? Float.parseFloat(id.outlineWidth) : 0;
            ad.outlineWidth = od;

            float ofx = EffectPlayer.isSet(id.shadowOffsetX) ? Float.parseFloat(id.shadowOffsetX) : 0;
            ad.shadowOffsetX = ofx;
            float ofy = EffectPlayer.isSet(id.shadowOffsetY) ? Float.parseFloat(id.shadowOffsetY) : 0;
            ad.shadowOffsetY = ofy;

            ad.shadowColor = id.shadowColor;
            String sol = id.shadowOption;
            ad.shadowOption = sol;

            float sss = EffectPlayer.isSet(id.boldWidth) ? Float.parseFloat(id.boldWidth) : 0;
            ad.boldWidth = sss;

            String wrap = id.wrap;
            boolean w = EffectPlayer.isSet(wrap) ? Boolean.parseBoolean(wrap) : false;
            ad.wrap = w;

            String laStr = id.labelAlign;
            ad.labelAlign = laStr;

            String llStr = id.lineAlign;
            ad.lineAlign = llStr;

            applyLabelStyle((FntLabel) b.label, ad);

            String sxStr = id.shakeX;
            float ssx = EffectPlayer.isSet(sxStr) ? Float.parseFloat(sxStr) : 0;
            String syStr = id.shakeY;
            float ssy = EffectPlayer.isSet(syStr) ? Float.parseFloat(syStr) : 0;
            String schangeStr = id.shakeChange;
            float schange = EffectPlayer.isSet(schangeStr) ? Float.parseFloat(schangeStr) : 0;
            String sdurationStr = id.shakeDuration;
            float sduration = EffectPlayer.isSet(sdurationStr) ? Float.parseFloat(sdurationStr) : 0;
            b.setShake(ssx, ssy, schange, sduration);

            String color = id.color;
            if (color != null) {
                Color c = parseColor(color);
                b.image.setColor(c);
            }

            applyCommonAttributes(id, a, parent);
        } else if (d instanceof FntLabelData) {
            FntLabelData id = (FntLabelData) d;

            String font = id.font;
            String text = id.text;

            GameAssets ui = GameAssets.ui();
            // The label is created white by GameAssets.ui(); applyLabelStyle then recolors and
            // styles it.
            FntLabel l = ui.createFntLabel(font, text, Color.WHITE);
            a = l;

            ActorDefine ad = new ActorDefine();
            ad.fontColor = id.fontColor;

            float sx = EffectPlayer.isSet(id.fontScaleX) ? Float.parseFloat(id.fontScaleX) : 1;
            float sy = EffectPlayer.isSet(id.fontScaleY) ? Float.parseFloat(id.fontScaleY) : 1;
            ad.fontScaleX = sx;
            ad.fontScaleY = sy;

            ad.outlineColor = id.outlineColor;
            float od = EffectPlayer.isSet(id.outlineWidth) ? Float.parseFloat(id.outlineWidth) : 0;
            ad.outlineWidth = od;

            float ofx = EffectPlayer.isSet(id.shadowOffsetX) ? Float.parseFloat(id.shadowOffsetX) : 0;
            ad.shadowOffsetX = ofx;
            float ofy = EffectPlayer.isSet(id.shadowOffsetY) ? Float.parseFloat(id.shadowOffsetY) : 0;
            ad.shadowOffsetY = ofy;

            ad.shadowColor = id.shadowColor;
            String sol = id.shadowOption;
            ad.shadowOption = sol;

            float sss = EffectPlayer.isSet(id.boldWidth) ? Float.parseFloat(id.boldWidth) : 0;
            ad.boldWidth = sss;

            String wrap = id.wrap;
            boolean w = EffectPlayer.isSet(wrap) ? Boolean.parseBoolean(wrap) : false;
            ad.wrap = w;

            String laStr = id.labelAlign;
            ad.labelAlign = laStr;

            String llStr = id.lineAlign;
            ad.lineAlign = llStr;

            applyLabelStyle(l, ad);

            applyCommonAttributes(id, a, parent);
        } else if (d instanceof BitmapLabelData) {
            BitmapLabelData id = (BitmapLabelData) d;

            String font = id.font;
            String text = id.text;

            GameAssets ui = GameAssets.ui();
            Color tc = Color.WHITE;

            // Style color and actor color both start white, as in the button branches.
            ShadowLabel label = new ShadowLabel(text, new Label.LabelStyle(ui.getFont(font), tc));
            label.setColor(tc);
            a = label;

            ActorDefine ad = new ActorDefine();
            ad.fontColor = id.fontColor;

            float sx = EffectPlayer.isSet(id.fontScaleX) ? Float.parseFloat(id.fontScaleX) : 1;
            float sy = EffectPlayer.isSet(id.fontScaleY) ? Float.parseFloat(id.fontScaleY) : 1;
            ad.fontScaleX = sx;
            ad.fontScaleY = sy;

            ad.outlineColor = id.outlineColor;
            float od = EffectPlayer.isSet(id.outlineWidth) ? Float.parseFloat(id.outlineWidth) : 0;
            ad.outlineWidth = od;

            float ofx = EffectPlayer.isSet(id.shadowOffsetX) ? Float.parseFloat(id.shadowOffsetX) : 0;
            ad.shadowOffsetX = ofx;
            float ofy = EffectPlayer.isSet(id.shadowOffsetY) ? Float.parseFloat(id.shadowOffsetY) : 0;
            ad.shadowOffsetY = ofy;

            ad.shadowColor = id.shadowColor;
            String sol = id.shadowOption;
            ad.shadowOption = sol;

            float sss = EffectPlayer.isSet(id.boldWidth) ? Float.parseFloat(id.boldWidth) : 0;
            ad.boldWidth = sss;

            String wrap = id.wrap;
            boolean w = EffectPlayer.isSet(wrap) ? Boolean.parseBoolean(wrap) : false;
            ad.wrap = w;

            String laStr = id.labelAlign;
            ad.labelAlign = laStr;

            String llStr = id.lineAlign;
            ad.lineAlign = llStr;

            applyLabelStyle(label, ad);

            applyCommonAttributes(id, a, parent);
        } else if (d instanceof LocalizedBitmapLabelData) {
            LocalizedBitmapLabelData id = (LocalizedBitmapLabelData) d;

            String font = id.font;
            String text = id.text;

            GameAssets ui = GameAssets.ui();
            Color tc = Color.WHITE;
            text = LocalizedStrings.getString(text);

            ShadowLabel label = new ShadowLabel(text, new Label.LabelStyle(ui.getFont(font), tc));
            label.setColor(tc);
            a = label;

            ActorDefine ad = new ActorDefine();
            ad.fontColor = id.fontColor;

            float sx = EffectPlayer.isSet(id.fontScaleX) ? Float.parseFloat(id.fontScaleX) : 1;
            float sy = EffectPlayer.isSet(id.fontScaleY) ? Float.parseFloat(id.fontScaleY) : 1;
            ad.fontScaleX = sx;
            ad.fontScaleY = sy;

            ad.outlineColor = id.outlineColor;
            float od = EffectPlayer.isSet(id.outlineWidth) ? Float.parseFloat(id.outlineWidth) : 0;
            ad.outlineWidth = od;

            float ofx = EffectPlayer.isSet(id.shadowOffsetX) ? Float.parseFloat(id.shadowOffsetX) : 0;
            ad.shadowOffsetX = ofx;
            float ofy = EffectPlayer.isSet(id.shadowOffsetY) ? Float.parseFloat(id.shadowOffsetY) : 0;
            ad.shadowOffsetY = ofy;

            ad.shadowColor = id.shadowColor;
            String sol = id.shadowOption;
            ad.shadowOption = sol;

            float sss = EffectPlayer.isSet(id.boldWidth) ? Float.parseFloat(id.boldWidth) : 0;
            ad.boldWidth = sss;

            String wrap = id.wrap;
            boolean w = EffectPlayer.isSet(wrap) ? Boolean.parseBoolean(wrap) : false;
            ad.wrap = w;

            String laStr = id.labelAlign;
            ad.labelAlign = laStr;

            String llStr = id.lineAlign;
            ad.lineAlign = llStr;

            applyLabelStyle(label, ad);

            applyCommonAttributes(id, a, parent);
        } else if (d instanceof ArmatureData) {
            ArmatureData id = (ArmatureData) d;

            String font = id.armatureName;
            String text = id.scale;

            // Only null or the empty string give the default 1 here; any other text goes to
            // Float.parseFloat, so "0.5" builds at half size and non-numeric text throws.
            float amount = (text == null || "".equals(text)) ? 1 : Float.parseFloat(text);

            Actor aa = GameAssets.actors().createArmature(font, amount);
            a = aa;

            applyCommonAttributes(id, aa, parent);
        } else if (d instanceof AnimationActorData) {
            AnimationActorData id = (AnimationActorData) d;

            String an = id.animationName;
            String l = id.looping;
            String fx = id.flipX;
            String fy = id.flipY;

            boolean looping = EffectPlayer.isSet(l) ? Boolean.parseBoolean(l) : true;
            boolean flipX = EffectPlayer.isSet(fx) ? Boolean.parseBoolean(fx) : false;
            boolean flipY = EffectPlayer.isSet(fy) ? Boolean.parseBoolean(fy) : false;

            AnimationActor aa = GameAssets.instance().animations.createAnimation(an, looping);
            a = aa;

            // Compares the wanted flips with the ones the created actor already carries, so work
            // is done only when at least one axis differs.
            if (flipX != aa.flipX || flipY != aa.flipY) {
                boolean refreshX = flipX != aa.flipX;
                boolean refreshY = flipY != aa.flipY;

                // The flags are stored before the frames are rebuilt so the actor's fields match
                // the frames it will draw.
                aa.flipX = flipX;
                aa.flipY = flipY;

                Animation animation = aa.animation;
                // rebuild the animation from flipped copies of its frames
                if (refreshX || refreshY) {
                    // Every key frame is copied into a new TextureRegion before flipping, so the
                    // regions held by the source animation are left as they were.
                    // TextureRegion.flip toggles an axis, so only changed axes are flipped.
                    // Example: the actor reports flipX true and the data asks for false, so
                    // refreshX is true and each copy is flipped back on x only.
                    TextureRegion[] frames = (TextureRegion[]) animation.getKeyFrames();
                    TextureRegion[] newFrames = new TextureRegion[frames.length];
                    for (int i = 0; i < frames.length; i++) {
                        TextureRegion newFrame = new TextureRegion(frames[i]);
                        newFrame.flip(refreshX, refreshY);
                        newFrames[i] = newFrame;
                    }
                    // The rebuilt animation keeps the old frame duration and reaches the actor
                    // only through the assignment below.
                    animation = new Animation(animation.getFrameDuration(), newFrames);
                }
                aa.animation = animation;
            }

            applyCommonAttributes(id, aa, parent);

        } else if (d instanceof SkeletonData) {
            a = buildSkeleton(d, parent);
        } else if (d instanceof SimpleProgressData) {
            a = buildSimpleProgressBar(d, parent);
        } else if (d instanceof SimpleSliderData) {
            a = buildSimpleSlider(d, parent);
        } else if (d instanceof ProgressBarData) {
            a = buildProgressBar(d, parent);
        } else if (d instanceof PaddedProgressBarData) {
            a = buildPaddedProgressBar(d, parent);
        } else if (d instanceof FntIconButtonData) {
            a = buildFntIconButton(d, parent);
        } else if (d instanceof IconTextButtonData) {
            a = buildIconTextButton(d, parent);
        } else if (d instanceof IconLabelButtonData) {
            a = buildIconLabelButton(d, parent);
        } else {
            a = null;
        }

        return a;
    }

    /**
     * Progress bar with padding: the paddings are whole numbers and go into the constructor array
     * in the order left, top, right, bottom, which differs from the left, right, top, bottom order
     * used by the drawable lookups in buildActor.
     */
    public static ProgressBar buildProgressBar(ActorData d, Group parent) {
        PaddedProgressBarData id = (ProgressBarData) d;

        String bar = id.bar;
        String bg = id.background;

        String max = id.max;
        String progress = id.progress;
        String progressType = id.progressType;

        String pl = id.padLeft;
        String pt = id.padTop;
        String pr = id.padRight;
        String pb = id.padBottom;

        // max defaults to 1 and progress to 0, so an unset bar starts at 0 out of 1.
        float max2 = EffectPlayer.isSet(max) ? Float.parseFloat(max) : 1;
        float progress2 = EffectPlayer.isSet(progress) ? Float.parseFloat(progress) : 0;

        int pl2 = EffectPlayer.isSet(pl) ? Integer.parseInt(pl) : 0;
        int pt2 = EffectPlayer.isSet(pt) ? Integer.parseInt(pt) : 0;
        int pr2 = EffectPlayer.isSet(pr) ? Integer.parseInt(pr) : 0;
        int pb2 = EffectPlayer.isSet(pb) ? Integer.parseInt(pb) : 0;

        // progressType must match an enum constant name exactly; an unknown name throws
        // IllegalArgumentException from valueOf, while an unset one keeps horizontal.
        BaseProgressBar.ProgressType type = BaseProgressBar.ProgressType.horizontal;
        if (EffectPlayer.isSet(progressType)) {
            type = BaseProgressBar.ProgressType.valueOf(progressType);
        }

        // The bar region is optional and stays null when bar is null, while the background region
        // is always looked up.
        TextureRegion tr1 = null;
        if (bar != null) {
            tr1 = GameAssets.ui().getRegion(bar);
        }
        TextureRegion tr2 = GameAssets.ui().getRegion(bg);

        // Progress is set through setProgress after the constructor has fixed max.
        ProgressBar pb3 = new ProgressBar(max2, tr1, tr2, new int[]{pl2, pt2, pr2, pb2});
        pb3.setProgress(progress2);
        pb3.progressType = type;

        // Colors from parseColor are stored as returned; for named colors this is the shared
        // libGDX constant, so the bar's colors must not be changed in place.
        String color = id.barColor;
        if (color != null) {
            Color c = parseColor(color);
            pb3.barColor = c;
        }
        color = id.backgroundColor;
        if (color != null) {
            Color c = parseColor(color);
            pb3.backgroundColor = c;
        }
        applyCommonAttributes(id, pb3, parent);

        return pb3;
    }

    /**
     * Simple progress bar: the same parsing and defaults as buildProgressBar, with no padding.
     */
    public static SimpleProgressBar buildSimpleProgressBar(ActorData d, Group parent) {
        SimpleSliderData id = (SimpleProgressData) d;

        String bar = id.bar;
        String bg = id.background;

        String max = id.max;
        String progress = id.progress;
        String progressType = id.progressType;

        float max2 = EffectPlayer.isSet(max) ? Float.parseFloat(max) : 1;
        float progress2 = EffectPlayer.isSet(progress) ? Float.parseFloat(progress) : 0;

        BaseProgressBar.ProgressType type = BaseProgressBar.ProgressType.horizontal;
        if (EffectPlayer.isSet(progressType)) {
            type = BaseProgressBar.ProgressType.valueOf(progressType);
        }

        TextureRegion tr1 = null;
        if (bar != null) {
            tr1 = GameAssets.ui().getRegion(bar);
        }
        TextureRegion tr2 = GameAssets.ui().getRegion(bg);

        SimpleProgressBar pb = new SimpleProgressBar(max2, tr1, tr2);
        pb.setProgress(progress2);
        pb.progressType = type;

        String color = id.barColor;
        if (color != null) {
            Color c = parseColor(color);
            pb.barColor = c;
        }
        color = id.backgroundColor;
        if (color != null) {
            Color c = parseColor(color);
            pb.backgroundColor = c;
        }
        applyCommonAttributes(id, pb, parent);

        return pb;
    }

    /**
     * Button with a background, an icon and a ShadowLabel from a named font; the background
     * follows the autoFit and padding rules with both flags false.
     */
    public static AdButton buildIconTextButton(ActorData d, Group parent) {
        IconTextButtonData id = (IconTextButtonData) d;

        String font = id.font;
        String text = id.text;

        int dp1 = EffectPlayer.isSet(id.padLeft) ? Integer.parseInt(id.padLeft) : 0;
        int dp2 = EffectPlayer.isSet(id.padRight) ? Integer.parseInt(id.padRight) : 0;
        int dp3 = EffectPlayer.isSet(id.padTop) ? Integer.parseInt(id.padTop) : 0;
        int dp4 = EffectPlayer.isSet(id.padBottom) ? Integer.parseInt(id.padBottom) : 0;
        String autoPad = id.autoFit;
        boolean autoFit = EffectPlayer.isSet(autoPad) ? Boolean.parseBoolean(autoPad) : false;
        BaseDrawable img;
        if (autoFit) {
            img = GameAssets.ui().getAutoFitDrawable(id.image, dp1, dp2, dp3, dp4, false, false);
        } else {
            if (dp1 <= 0 && dp2 <= 0 && dp3 <= 0 && dp4 <= 0) {
                img = GameAssets.ui().getDrawable(id.image, false, false);
            } else {
                img = GameAssets.ui().getPaddedDrawable(id.image, dp1, dp2, dp3, dp4, false, false);
            }
        }

        // The icon drawable is looked up by name from GameAssets.ui() and placed inside the button
        // by the icon bounds parsed further down.
        TextureRegionDrawable itr = GameAssets.ui().getRegionDrawable(id.icon);

        Color tc = Color.WHITE;
        ShadowLabel label = new ShadowLabel(text, new Label.LabelStyle(GameAssets.ui().getFont(font), tc));
        label.setColor(tc);

        // AdButton takes the background, icon and label in that order.
        AdButton b = new AdButton(img, itr, label);

        String transformStr = id.transform;
        b.setTransform(EffectPlayer.isSet(transformStr) ? Boolean.parseBoolean(transformStr) : false);

        ActorDefine ad = new ActorDefine();
        ad.fontColor = id.fontColor;

        float sx = EffectPlayer.isSet(id.fontScaleX) ? Float.parseFloat(id.fontScaleX) : 1;
        float sy = EffectPlayer.isSet(id.fontScaleY) ? Float.parseFloat(id.fontScaleY) : 1;
        ad.fontScaleX = sx;
        ad.fontScaleY = sy;

        ad.outlineColor = id.outlineColor;
        float od = EffectPlayer.isSet(id.outlineWidth) ? Float.parseFloat(id.outlineWidth) : 0;
        ad.outlineWidth = od;

        float ofx = EffectPlayer.isSet(id.shadowOffsetX) ? Float.parseFloat(id.shadowOffsetX) : 0;
        ad.shadowOffsetX = ofx;
        float ofy = EffectPlayer.isSet(id.shadowOffsetY) ? Float.parseFloat(id.shadowOffsetY) : 0;
        ad.shadowOffsetY = ofy;

        ad.shadowColor = id.shadowColor;
        String sol = id.shadowOption;
        ad.shadowOption = sol;

        float sss = EffectPlayer.isSet(id.boldWidth) ? Float.parseFloat(id.boldWidth) : 0;
        ad.boldWidth = sss;

        String wrap = id.wrap;
        boolean w = EffectPlayer.isSet(wrap) ? Boolean.parseBoolean(wrap) : false;
        ad.wrap = w;

        String la = id.labelAlign;
        ad.labelAlign = la;

        String ll = id.lineAlign;
        ad.lineAlign = ll;

        applyLabelStyle((FntLabel) b.label, ad);

        String sxStr = id.shakeX;
        float ssx = EffectPlayer.isSet(sxStr) ? Float.parseFloat(sxStr) : 0;
        String syStr = id.shakeY;
        float ssy = EffectPlayer.isSet(syStr) ? Float.parseFloat(syStr) : 0;
        String schangeStr = id.shakeChange;
        float schange = EffectPlayer.isSet(schangeStr) ? Float.parseFloat(schangeStr) : 0;
        String sdurationStr = id.shakeDuration;
        float sduration = EffectPlayer.isSet(sdurationStr) ? Float.parseFloat(sdurationStr) : 0;
        b.setShake(ssx, ssy, schange, sduration);

        // Icon bounds default to 0 each, so an icon without iconWidth and iconHeight has zero
        // size. Example: iconX "10", iconY "8", iconWidth "32", iconHeight "32" give a 32 by 32
        // icon at (10, 8).
        String xStr = id.iconX;
        float x = EffectPlayer.isSet(xStr) ? Float.parseFloat(xStr) : 0;
        String yStr = id.iconY;
        float y = EffectPlayer.isSet(yStr) ? Float.parseFloat(yStr) : 0;
        String wStr = id.iconWidth;
        float w2 = EffectPlayer.isSet(wStr) ? Float.parseFloat(wStr) : 0;
        String hStr = id.iconHeight;
        float h = EffectPlayer.isSet(hStr) ? Float.parseFloat(hStr) : 0;
        b.icon.setBounds(x, y, w2, h);

        String color = id.color;
        if (color != null) {
            Color c = parseColor(color);
            b.image.setColor(c);
        }

        applyCommonAttributes(id, b, parent);

        return b;
    }

    /**
     * Same as buildIconTextButton except that id.text is a LocalizedStrings key resolved before
     * the label is built.
     */
    public static AdButton buildIconLabelButton(ActorData d, Group parent) {
        IconLabelButtonData id = (IconLabelButtonData) d;

        String font = id.font;
        String text = id.text;

        int dp1 = EffectPlayer.isSet(id.padLeft) ? Integer.parseInt(id.padLeft) : 0;
        int dp2 = EffectPlayer.isSet(id.padRight) ? Integer.parseInt(id.padRight) : 0;
        int dp3 = EffectPlayer.isSet(id.padTop) ? Integer.parseInt(id.padTop) : 0;
        int dp4 = EffectPlayer.isSet(id.padBottom) ? Integer.parseInt(id.padBottom) : 0;
        String autoPad = id.autoFit;
        boolean autoFit = EffectPlayer.isSet(autoPad) ? Boolean.parseBoolean(autoPad) : false;
        BaseDrawable img;
        if (autoFit) {
            img = GameAssets.ui().getAutoFitDrawable(id.image, dp1, dp2, dp3, dp4, false, false);
        } else {
            if (dp1 <= 0 && dp2 <= 0 && dp3 <= 0 && dp4 <= 0) {
                img = GameAssets.ui().getDrawable(id.image, false, false);
            } else {
                img = GameAssets.ui().getPaddedDrawable(id.image, dp1, dp2, dp3, dp4, false, false);
            }
        }

        TextureRegionDrawable itr = GameAssets.ui().getRegionDrawable(id.icon);

        Color tc = Color.WHITE;
        text = LocalizedStrings.getString(text);
        ShadowLabel label = new ShadowLabel(text, new Label.LabelStyle(GameAssets.ui().getFont(font), tc));
        label.setColor(tc);

        AdButton b = new AdButton(img, itr, label);

        String transformStr = id.transform;
        b.setTransform(EffectPlayer.isSet(transformStr) ? Boolean.parseBoolean(transformStr) : false);

        ActorDefine ad = new ActorDefine();
        ad.fontColor = id.fontColor;

        float sx = EffectPlayer.isSet(id.fontScaleX) ? Float.parseFloat(id.fontScaleX) : 1;
        float sy = EffectPlayer.isSet(id.fontScaleY) ? Float.parseFloat(id.fontScaleY) : 1;
        ad.fontScaleX = sx;
        ad.fontScaleY = sy;

        ad.outlineColor = id.outlineColor;
        float od = EffectPlayer.isSet(id.outlineWidth) ? Float.parseFloat(id.outlineWidth) : 0;
        ad.outlineWidth = od;

        float ofx = EffectPlayer.isSet(id.shadowOffsetX) ? Float.parseFloat(id.shadowOffsetX) : 0;
        ad.shadowOffsetX = ofx;
        float ofy = EffectPlayer.isSet(id.shadowOffsetY) ? Float.parseFloat(id.shadowOffsetY) : 0;
        ad.shadowOffsetY = ofy;

        ad.shadowColor = id.shadowColor;
        String sol = id.shadowOption;
        ad.shadowOption = sol;

        float sss = EffectPlayer.isSet(id.boldWidth) ? Float.parseFloat(id.boldWidth) : 0;
        ad.boldWidth = sss;

        String wrap = id.wrap;
        boolean w = EffectPlayer.isSet(wrap) ? Boolean.parseBoolean(wrap) : false;
        ad.wrap = w;

        String la = id.labelAlign;
        ad.labelAlign = la;

        String ll = id.lineAlign;
        ad.lineAlign = ll;

        applyLabelStyle((FntLabel) b.label, ad);

        String sxStr = id.shakeX;
        float ssx = EffectPlayer.isSet(sxStr) ? Float.parseFloat(sxStr) : 0;
        String syStr = id.shakeY;
        float ssy = EffectPlayer.isSet(syStr) ? Float.parseFloat(syStr) : 0;
        String schangeStr = id.shakeChange;
        float schange = EffectPlayer.isSet(schangeStr) ? Float.parseFloat(schangeStr) : 0;
        String sdurationStr = id.shakeDuration;
        float sduration = EffectPlayer.isSet(sdurationStr) ? Float.parseFloat(sdurationStr) : 0;
        b.setShake(ssx, ssy, schange, sduration);

        String xStr = id.iconX;
        float x = EffectPlayer.isSet(xStr) ? Float.parseFloat(xStr) : 0;
        String yStr = id.iconY;
        float y = EffectPlayer.isSet(yStr) ? Float.parseFloat(yStr) : 0;
        String wStr = id.iconWidth;
        float w2 = EffectPlayer.isSet(wStr) ? Float.parseFloat(wStr) : 0;
        String hStr = id.iconHeight;
        float h = EffectPlayer.isSet(hStr) ? Float.parseFloat(hStr) : 0;
        b.icon.setBounds(x, y, w2, h);

        String color = id.color;
        if (color != null) {
            Color c = parseColor(color);
            b.image.setColor(c);
        }

        applyCommonAttributes(id, b, parent);

        return b;
    }

    /**
     * Icon button whose label is a FntLabel created through GameAssets.ui() from the font name,
     * starting white; otherwise built like the other icon buttons.
     */
    public static AdButton buildFntIconButton(ActorData d, Group parent) {
        FntIconButtonData id = (FntIconButtonData) d;

        String bmf = id.font;
        String text = id.text;

        int dp1 = EffectPlayer.isSet(id.padLeft) ? Integer.parseInt(id.padLeft) : 0;
        int dp2 = EffectPlayer.isSet(id.padRight) ? Integer.parseInt(id.padRight) : 0;
        int dp3 = EffectPlayer.isSet(id.padTop) ? Integer.parseInt(id.padTop) : 0;
        int dp4 = EffectPlayer.isSet(id.padBottom) ? Integer.parseInt(id.padBottom) : 0;
        String autoPad = id.autoFit;
        boolean autoFit = EffectPlayer.isSet(autoPad) ? Boolean.parseBoolean(autoPad) : false;
        BaseDrawable img;
        if (autoFit) {
            img = GameAssets.ui().getAutoFitDrawable(id.image, dp1, dp2, dp3, dp4, false, false);
        } else {
            if (dp1 <= 0 && dp2 <= 0 && dp3 <= 0 && dp4 <= 0) {
                img = GameAssets.ui().getDrawable(id.image, false, false);
            } else {
                img = GameAssets.ui().getPaddedDrawable(id.image, dp1, dp2, dp3, dp4, false, false);
            }
        }
        TextureRegionDrawable itr = GameAssets.ui().getRegionDrawable(id.icon);

        FntLabel label = GameAssets.ui().createFntLabel(bmf, text, Color.WHITE);

        AdButton b = new AdButton(img, itr, label);

        String transformStr = id.transform;
        b.setTransform(EffectPlayer.isSet(transformStr) ? Boolean.parseBoolean(transformStr) : false);

        ActorDefine ad = new ActorDefine();
        ad.fontColor = id.fontColor;

        float sx = EffectPlayer.isSet(id.fontScaleX) ? Float.parseFloat(id.fontScaleX) : 1;
        float sy = EffectPlayer.isSet(id.fontScaleY) ? Float.parseFloat(id.fontScaleY) : 1;
        ad.fontScaleX = sx;
        ad.fontScaleY = sy;

        ad.outlineColor = id.outlineColor;
        float od = EffectPlayer.isSet(id.outlineWidth) ? Float.parseFloat(id.outlineWidth) : 0;
        ad.outlineWidth = od;

        float ofx = EffectPlayer.isSet(id.shadowOffsetX) ? Float.parseFloat(id.shadowOffsetX) : 0;
        ad.shadowOffsetX = ofx;
        float ofy = EffectPlayer.isSet(id.shadowOffsetY) ? Float.parseFloat(id.shadowOffsetY) : 0;
        ad.shadowOffsetY = ofy;

        ad.shadowColor = id.shadowColor;
        String sol = id.shadowOption;
        ad.shadowOption = sol;

        float sss = EffectPlayer.isSet(id.boldWidth) ? Float.parseFloat(id.boldWidth) : 0;
        ad.boldWidth = sss;

        String wrap = id.wrap;
        boolean w = EffectPlayer.isSet(wrap) ? Boolean.parseBoolean(wrap) : false;
        ad.wrap = w;

        String la = id.labelAlign;
        ad.labelAlign = la;

        String ll = id.lineAlign;
        ad.lineAlign = ll;

        applyLabelStyle((FntLabel) b.label, ad);

        String sxStr = id.shakeX;
        float ssx = EffectPlayer.isSet(sxStr) ? Float.parseFloat(sxStr) : 0;
        String syStr = id.shakeY;
        float ssy = EffectPlayer.isSet(syStr) ? Float.parseFloat(syStr) : 0;
        String schangeStr = id.shakeChange;
        float schange = EffectPlayer.isSet(schangeStr) ? Float.parseFloat(schangeStr) : 0;
        String sdurationStr = id.shakeDuration;
        float sduration = EffectPlayer.isSet(sdurationStr) ? Float.parseFloat(sdurationStr) : 0;
        b.setShake(ssx, ssy, schange, sduration);

        String xStr = id.iconX;
        float x = EffectPlayer.isSet(xStr) ? Float.parseFloat(xStr) : 0;
        String yStr = id.iconY;
        float y = EffectPlayer.isSet(yStr) ? Float.parseFloat(yStr) : 0;
        String wStr = id.iconWidth;
        float w2 = EffectPlayer.isSet(wStr) ? Float.parseFloat(wStr) : 0;
        String hStr = id.iconHeight;
        float h = EffectPlayer.isSet(hStr) ? Float.parseFloat(hStr) : 0;
        b.icon.setBounds(x, y, w2, h);

        String color = id.color;
        if (color != null) {
            Color c = parseColor(color);
            b.image.setColor(c);
        }

        applyCommonAttributes(id, b, parent);

        return b;
    }

    /**
     * Padded progress bar from its own data type, with the same defaults and the same left, top,
     * right, bottom padding order as buildProgressBar.
     */
    public static PaddedProgressBar buildPaddedProgressBar(ActorData d, Group parent) {
        PaddedProgressBarData id = (PaddedProgressBarData) d;
        String bar = id.bar;
        String bg = id.background;

        String max = id.max;
        String progress = id.progress;
        String progressType = id.progressType;

        String pl = id.padLeft;
        String pt = id.padTop;
        String pr = id.padRight;
        String pb = id.padBottom;

        float max2 = EffectPlayer.isSet(max) ? Float.parseFloat(max) : 1;
        float progress2 = EffectPlayer.isSet(progress) ? Float.parseFloat(progress) : 0;

        int pl2 = EffectPlayer.isSet(pl) ? Integer.parseInt(pl) : 0;
        int pt2 = EffectPlayer.isSet(pt) ? Integer.parseInt(pt) : 0;
        int pr2 = EffectPlayer.isSet(pr) ? Integer.parseInt(pr) : 0;
        int pb2 = EffectPlayer.isSet(pb) ? Integer.parseInt(pb) : 0;

        BaseProgressBar.ProgressType type = BaseProgressBar.ProgressType.horizontal;
        if (EffectPlayer.isSet(progressType)) {
            type = BaseProgressBar.ProgressType.valueOf(progressType);
        }

        TextureRegion tr1 = null;
        if (bar != null) {
            tr1 = GameAssets.ui().getRegion(bar);
        }
        TextureRegion tr2 = GameAssets.ui().getRegion(bg);

        PaddedProgressBar pb3 = new PaddedProgressBar(max2, tr1, tr2, new int[]{pl2, pt2, pr2, pb2});
        // Progress is written to the field directly here rather than through a setter.
        pb3.progress = progress2;
        pb3.progressType = type;

        String color = id.barColor;
        if (color != null) {
            Color c = parseColor(color);
            pb3.barColor = c;
        }
        color = id.backgroundColor;
        if (color != null) {
            Color c = parseColor(color);
            pb3.backgroundColor = c;
        }
        applyCommonAttributes(id, pb3, parent);

        return pb3;
    }

    /**
     * Slider from the bar, background, max, progress and type fields, with the same defaults as
     * the progress bars.
     */
    public static SimpleSlider buildSimpleSlider(ActorData d, Group parent) {
        SimpleSliderData id = (SimpleSliderData) d;
        String bar = id.bar;
        String bg = id.background;

        String max = id.max;
        String progress = id.progress;
        String progressType = id.progressType;

        float max2 = EffectPlayer.isSet(max) ? Float.parseFloat(max) : 1;
        float progress2 = EffectPlayer.isSet(progress) ? Float.parseFloat(progress) : 0;

        BaseProgressBar.ProgressType type = BaseProgressBar.ProgressType.horizontal;
        if (EffectPlayer.isSet(progressType)) {
            type = BaseProgressBar.ProgressType.valueOf(progressType);
        }

        TextureRegion tr1 = null;
        if (bar != null) {
            tr1 = GameAssets.ui().getRegion(bar);
        }
        TextureRegion tr2 = GameAssets.ui().getRegion(bg);

        SimpleSlider pb3 = new SimpleSlider(max2, tr1, tr2);
        pb3.progress = progress2;
        pb3.progressType = type;

        String color = id.barColor;
        if (color != null) {
            Color c = parseColor(color);
            pb3.barColor = c;
        }
        color = id.backgroundColor;
        if (color != null) {
            Color c = parseColor(color);
            pb3.backgroundColor = c;
        }
        applyCommonAttributes(id, pb3, parent);

        return pb3;
    }

    /**
     * Spine skeleton from GameAssets.spine(): scale defaults to 1, looping to true and both flips
     * to false.
     */
    public static SpineActor buildSkeleton(ActorData d, Group parent) {
        SpineActor aa;

        SkeletonData id = (SkeletonData) d;
        String sn = id.skin;
        String name = id.skeletonName;
        String an = id.animation;
        String l = id.looping;
        String sc = id.scale;
        String fx = id.flipX;
        String fy = id.flipY;

        boolean looping = EffectPlayer.isSet(l) ? Boolean.parseBoolean(l) : true;
        float scale = EffectPlayer.isSet(sc) ? Float.parseFloat(sc) : 1;

        boolean flipX = EffectPlayer.isSet(fx) ? Boolean.parseBoolean(fx) : false;
        boolean flipY = EffectPlayer.isSet(fy) ? Boolean.parseBoolean(fy) : false;

        SpineActor sk = GameAssets.spine().createSpineActor(name, scale);
        aa = sk;

        // Flips are set directly on the actor before the animation starts.
        sk.flipX = flipX;
        sk.flipY = flipY;

        // The animation name goes to setAnimation as given, even when it is unset.
        sk.setAnimation(an, looping);
        // The skin changes only when set and not "default", so the skeleton otherwise keeps the
        // skin it was created with; it is set after the animation is chosen.
        if (EffectPlayer.isSet(sn) && !"default".equals(sn)) {
            sk.setSkin(sn);
        }

        applyCommonAttributes(id, aa, parent);

        return aa;
    }

    /**
     * Maps an alignment name to libGDX Align bits; matching is exact and case-sensitive. Example:
     * "topLeft" gives Align.topLeft, while "TopLeft", null or any unknown name falls back to
     * Align.bottomLeft.
     */
    public static int parseAlignment(String alignString) {
        int align = 0;
        if ("top".equals(alignString)) {
            align = Align.top;
        } else if ("left".equals(alignString)) {
            align = Align.left;
        } else if ("right".equals(alignString)) {
            align = Align.right;
        } else if ("bottom".equals(alignString)) {
            align = Align.bottom;
        } else if ("topLeft".equals(alignString)) {
            align = Align.topLeft;
        } else if ("topRight".equals(alignString)) {
            align = Align.topRight;
        } else if ("bottomLeft".equals(alignString)) {
            align = Align.bottomLeft;
        } else if ("bottomRight".equals(alignString)) {
            align = Align.bottomRight;
        } else if ("center".equals(alignString)) {
            align = Align.center;
        } else {
            align = Align.bottomLeft;
        }
        return align;
    }

    /**
     * Maps a lower-case color name to the matching libGDX Color constant and hands any other
     * string, including null, to ActorEffects.toColor. Named results are the shared constants
     * themselves, not copies.
     */
    public static Color parseColor(String colorString) {
        Color color = null;
        if ("black".equals(colorString)) {
            color = Color.BLACK;
        } else if ("blue".equals(colorString)) {
            color = Color.BLUE;
        } else if ("clear".equals(colorString)) {
            color = Color.CLEAR;
        } else if ("cyan".equals(colorString)) {
            color = Color.CYAN;
        } else if ("dark_gray".equals(colorString)) {
            color = Color.DARK_GRAY;
        } else if ("gray".equals(colorString)) {
            color = Color.GRAY;
        } else if ("green".equals(colorString)) {
            color = Color.GREEN;
        } else if ("light_gray".equals(colorString)) {
            color = Color.LIGHT_GRAY;
        } else if ("magenta".equals(colorString)) {
            color = Color.MAGENTA;
        } else if ("maroon".equals(colorString)) {
            color = Color.MAROON;
        } else if ("navy".equals(colorString)) {
            color = Color.NAVY;
        } else if ("orange".equals(colorString)) {
            color = Color.ORANGE;
        } else if ("pink".equals(colorString)) {
            color = Color.PINK;
        } else if ("purple".equals(colorString)) {
            color = Color.PURPLE;
        } else if ("red".equals(colorString)) {
            color = Color.RED;
        } else if ("teal".equals(colorString)) {
            color = Color.TEAL;
        } else if ("white".equals(colorString)) {
            color = Color.WHITE;
        } else if ("yellow".equals(colorString)) {
            color = Color.YELLOW;
        } else {
            // Any string that is not one of these exact lower-case names, such as "Red", goes to
            // ActorEffects.toColor unchanged.
            color = ActorEffects.toColor(colorString);
        }
        return color;
    }

    /**
     * Applies the settings gathered in ActorDefine to a label; unset strings and zero values
     * mostly leave the label as built, but wrap, alignment and font scale are written every time.
     */
    public static void applyLabelStyle(FntLabel label, ActorDefine actorDefine) {
        Label.LabelStyle style = label.getStyle();
        // fontColor is written to the actor color, not the style, so it tints the style color;
        // toColor is used here, so the names parseColor accepts are not looked up by this method.
        if (EffectPlayer.isSet(actorDefine.fontColor)) {
            Color c = ActorEffects.toColor(actorDefine.fontColor);
            label.setColor(c);
        }
        // An outline needs both a set outlineColor and a width above 0; with either missing, the
        // label's outline fields are left as they were.
        if (EffectPlayer.isSet(actorDefine.outlineColor)) {
            if (actorDefine.outlineWidth > 0) {
                Color c = ActorEffects.toColor(actorDefine.outlineColor);
                label.outlineColor = c;
                label.outlineWidth = actorDefine.outlineWidth;
                if (label.outlineWidth == 0) {
                    label.outline = false;
                } else {
                    label.outline = true;
                }
            }
        }
        if (EffectPlayer.isSet(actorDefine.shadowColor)) {
            Color c = ActorEffects.toColor(actorDefine.shadowColor);
            label.shadowColor = c;
        }
        // shadowOption is cleared first and then matched against each ShadowOption's toString, so
        // an unknown name leaves the option null rather than keeping the previous one.
        if (EffectPlayer.isSet(actorDefine.shadowOption)) {
            label.shadowOption = null;
            String sof = actorDefine.shadowOption;
            FntLabel.ShadowOption[] ons = FntLabel.ShadowOption.values();
            for (FntLabel.ShadowOption o : ons) {
                if (o.toString().equals(sof)) {
                    label.shadowOption = o;
                    break;
                }
            }
        }
        // Zero offsets are skipped, so the zero the callers use as a default keeps the label's own
        // offsets.
        if (actorDefine.shadowOffsetX != 0) {
            label.shadowOffsetX = actorDefine.shadowOffsetX;
        }
        if (actorDefine.shadowOffsetY != 0) {
            label.shadowOffsetY = actorDefine.shadowOffsetY;
        }
        // Bold replaces any outline set above with one in the text's own color. Example: an actor
        // color of red and a white style fontColor give a red outline boldWidth wide.
        if (actorDefine.boldWidth > 0) {
            // outline in the font's own color
            // The drawn text color is the style color tinted by the actor color; a fontColor set
            // above has already been written to the actor color.
            Color c = new Color(label.getColor());
            if (style.fontColor != null) {
                c.mul(style.fontColor);
            }
            label.outlineColor = c;
            label.outlineWidth = actorDefine.boldWidth;
            if (label.outlineWidth == 0) {
                label.outline = false;
            } else {
                label.outline = true;
            }
        }

        // Wrap is always written, and callers default it to false.
        label.setWrap(actorDefine.wrap);

        // Alignments start from the label's current values, so setting only labelAlign keeps the
        // present line alignment.
        int labelAlign = label.getLabelAlign();
        int lineAlign = label.getLineAlign();
        if (EffectPlayer.isSet(actorDefine.labelAlign)) {
            labelAlign = parseAlignment(actorDefine.labelAlign);
        }
        if (EffectPlayer.isSet(actorDefine.lineAlign)) {
            lineAlign = parseAlignment(actorDefine.lineAlign);
        }
        label.setAlignment(labelAlign, lineAlign);

        // Font scale is always applied; callers default both axes to 1.
        label.setFontScale(actorDefine.fontScaleX, actorDefine.fontScaleY);
    }

    /**
     * Applies the attributes shared by every data type to a, in an order that matters: size first,
     * then position, visibility, scale, rotation, origin, touchability and finally the effect.
     * parent may be null, in which case unset x and y keep the actor's current position.
     */
    public static void applyCommonAttributes(ActorData d, Actor a, Actor parent) {
        if (EffectPlayer.isSet(d.name)) {
            a.setName(d.name);
        }
        // Width and height are set before x and y so that the centering below uses them.
        if (EffectPlayer.isSet(d.width)) {
            a.setWidth(Float.parseFloat(d.width));
        }
        if (EffectPlayer.isSet(d.height)) {
            a.setHeight(Float.parseFloat(d.height));
        }
        if (EffectPlayer.isSet(d.x)) {
            a.setX(Float.parseFloat(d.x));
        } else if (parent != null) {
            // With no x, the actor is centred horizontally in the parent. Example: parent width
            // 480 and actor width 100 give x = 240 - 50 = 190; y is centred the same way from the
            // heights.
            a.setX(parent.getWidth() / 2 - a.getWidth() / 2);
        }
        if (EffectPlayer.isSet(d.y)) {
            a.setY(Float.parseFloat(d.y));
        } else if (parent != null) {
            a.setY(parent.getHeight() / 2 - a.getHeight() / 2);
        }
        if (EffectPlayer.isSet(d.visible)) {
            a.setVisible(Boolean.parseBoolean(d.visible));
        }
        // Scale first moves the origin to the actor's centre so it scales around its middle; a
        // later origin field replaces that origin.
        if (EffectPlayer.isSet(d.getScale())) {
            a.setOrigin(a.getWidth() / 2, a.getHeight() / 2);
            a.setScale(Float.parseFloat(d.getScale()));
        }
        if (EffectPlayer.isSet(d.rotation)) {
            a.setRotation(Float.parseFloat(d.rotation));
        }
        // The origin name goes through parseAlignment, so an unknown name places the origin at
        // bottom-left.
        if (EffectPlayer.isSet(d.origin)) {
            a.setOrigin(parseAlignment(d.origin));
        }
        // Only "disabled" and "childrenOnly" are recognised; any other set value enables touch.
        if (EffectPlayer.isSet(d.touchable)) {
            Touchable touchable = Touchable.enabled;
            String touch = d.touchable;
            if ("disabled".equals(touch)) {
                touchable = Touchable.disabled;
            } else if ("childrenOnly".equals(touch)) {
                touchable = Touchable.childrenOnly;
            }
            a.setTouchable(touchable);
        }
        // The effect runs last, after size, position, scale and origin are in place.
        if (EffectPlayer.isSet(d.effect)) {
            EffectPlayer.applyEffect(a, d.effect);
        }
    }

}

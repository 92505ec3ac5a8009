/*
 * Base dialog that shows a row of item widgets in a group that slides in from above the screen and
 * slides back out when the dialog hides. layoutBags must run first: it creates the life, coin and
 * booster items, lines them up, centers the group horizontally and places it above the top edge.
 * showTopBag then fades the group in and moves it down. hide runs hideTopBag before the dialog's
 * own hide, and refreshTopBag refreshes whichever item slots are set.
 */
package ui.topbag;

import cn.lorrolix.frame.PopDialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import config.GameConfig;

import app.items.BaseItem;
import app.items.BoosterItem;
import app.items.CoinItem;
import app.items.LifeItem;
import app.items.SavingCoinItem;

import java.util.ArrayList;

public abstract class TopBagDialog extends PopDialog {
	public final Group bagGroup = new Group();
	public final ArrayList<Actor> bags;
	public float spacing;
	public BaseItem headBag;
	public CoinItem mainBag;
	public BoosterItem optionBag;
	public SavingCoinItem extraBag;

	public TopBagDialog(boolean modal) {
		super(modal);
		this.bags = new ArrayList();
	}

	@Override
	public void hide(Runnable callback) {
		this.hideTopBag();
		super.hide(callback);
	}

	public final void hideTopBag() {
		Actor group = this.bagGroup;
		float x = this.getWidth() / 2.0F - group.getWidth() / 2.0F;
		float height = this.getHeight();
		// slide back above the top edge of the screen while fading out
		group.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(x, height + (GameConfig.stageHeight - this.getHeight()) / 2.0F, 0.2F, Interpolation.pow2In), Actions.alpha(0.0F, 0.2F, Interpolation.pow2In))));
	}

	/**
	 * The coin item is always added; the life and booster items are added only when their flag is
	 * set. Items go into bags in that order.
	 */
	public final void layoutBags(boolean showHeadBag, boolean showOptionBag) {
		if (showHeadBag) {
			LifeItem lifeItem = new LifeItem(false);
			this.bags.add(lifeItem);
			this.headBag = lifeItem;
		}

		CoinItem coinItem = new CoinItem(false);
		this.bags.add(coinItem);
		this.mainBag = coinItem;
		if (showOptionBag) {
			BoosterItem boosterItem = new BoosterItem();
			this.bags.add(boosterItem);
			this.optionBag = boosterItem;
		}

		GameConfig.arrangeInRow(this.bagGroup, this.spacing, 0.0F, (Actor[]) this.bags.toArray(new Actor[0]));
		Actor group = this.bagGroup;
		float x = this.getWidth() / 2.0F - this.bagGroup.getWidth() / 2.0F;
		float height = this.getHeight();
		// start just above the top edge of the screen
		group.setPosition(x, height + (GameConfig.stageHeight - this.getHeight()) / 2.0F);
		this.addActor(this.bagGroup);
	}

	public final void refreshTopBag() {
		if (this.headBag != null) {
			this.headBag.refresh();
		}

		if (this.mainBag != null) {
			this.mainBag.refresh();
		}

		if (this.optionBag != null) {
			this.optionBag.refresh();
		}

		if (this.extraBag != null) {
			this.extraBag.refresh();
		}

	}

	public final void showTopBag() {
		Actor group = this.bagGroup;
		group.setColor(Color.CLEAR);
		// After a 0.5 s delay the group drops by its own height plus the top margin from where
		// layoutBags put it, fading in from fully transparent.
		group.addAction(Actions.sequence(Actions.delay(0.5F), Actions.parallel(Actions.moveBy(0.0F, -group.getHeight() - GameConfig.topMargin, 0.2F, Interpolation.pow2Out), Actions.alpha(1.0F, 0.2F, Interpolation.pow2Out))));
	}
}

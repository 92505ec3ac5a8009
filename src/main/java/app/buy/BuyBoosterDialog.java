/*
 * Lets the player buy one booster type in bundles of 1, 5 and 10, each with its own price from the
 * BoosterType. initUI fills the title and description, stacks three BoosterPurchaseLine rows in a
 * vertically scrolling table inside groupView, and plays a help animation chosen by booster type.
 * Each row's price button carries a BoosterLineClickListener, and the row reaches back to this
 * dialog through its inner-class link.
 */
package app.buy;

import cn.lorrolix.entities.BoosterType;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.board2.BoardHelper;
import app.board2.ScreenBinder;
import app.resource.LocalizedStrings;
import widget.AdButton;
import widget.DayViewBase;
import widget.SpineActor;
import app.util.ActorEffects;
import app.util.UiBinder;
import ui.topbag.TopBagDialog;
import assets.GameAssets;

/**
 * 购买道具对话框。
 * 
 * 
 */
public final class BuyBoosterDialog extends TopBagDialog{

	public final ScreenBinder view = new ScreenBinder(1);

	public final BoosterType boosterType;
	
	public BuyBoosterDialog(BoosterType boosterType){
		super(true);
		
		this.boosterType = boosterType;
	}

	// 供其他类读取受保护的关闭回调
	public static Runnable closeCallbackOf(BuyBoosterDialog dialog) {
		return dialog.closeCallback;
	}

	@Override
	public String getPageConfigPath() {
		return "ui/dialog/buy/buy_booster_dialog.xml";
	}

	@Override
	public void initUI() {
		
		view.bindActors(this);

		((Label)view.titleView).setText(LocalizedStrings.get2(boosterType.name));
		((Label)view.labelView).setText(LocalizedStrings.get2(boosterType.desc));
		
		Table lineTable = new Table();
		ScrollPane linePane = new ScrollPane(lineTable);
		// Horizontal scrolling is turned off, so the rows scroll only vertically, and the pane
		// fills groupView from its origin.
		linePane.setScrollingDisabled(true, false);
		linePane.setSize(((Group)view.groupView).getWidth(), ((Group)view.groupView).getHeight());
		linePane.setPosition(0, 0);
		((Group)view.groupView).addActor(linePane);
		
		final BoosterPurchaseLine line1 = new BoosterPurchaseLine(boosterType, 1, boosterType.price);
		final BoosterPurchaseLine line5 = new BoosterPurchaseLine(boosterType, 5, boosterType.price5);
		final BoosterPurchaseLine line10 = new BoosterPurchaseLine(boosterType, 10, boosterType.price10);
		lineTable.row();
		lineTable.add(line1);
		lineTable.row();
		lineTable.add(line5);
		lineTable.row();
		lineTable.add(line10);

		// Any booster type other than horizontal, vertical or bomb falls through to the remove-one
		// help animation.
		String heplStr = boosterType == BoosterType.horizontal ? "help/helpBoosterHorizontal"
				: boosterType == BoosterType.vertical ? "help/helpBoosterVertical"
				: boosterType == BoosterType.bomb ? "help/helpBoosterBomb"
				: "help/helpBoosterRemoveOne";
		
		final SpineActor helpActor = GameAssets.getInstance()
				.createSpineActor(heplStr, 0.7f);
		helpActor.setAnimation("help", true);
		((Group)view.helpGroup).addActor(helpActor);

		ActorEffects.centerInParent(helpActor);

		layoutBags(false, true);
		
		showTopBag();
	}
	
	/**
	 * 构造购买道具，一行
	 *
	 */
	public final class BoosterPurchaseLine extends DayViewBase{

		// 所属对话框
		public final BuyBoosterDialog dialog = BuyBoosterDialog.this;
		
		public final BoardHelper view = new BoardHelper(1);

		public final BoosterType boosterType;
		public final int count;
		public final int price;
		
		/**
		 * Builds one row. It loads the buyBoosterLine layout, binds its views, then sets the
		 * booster image, an "x count" label and the price on the AdButton, which gets the click
		 * listener last. count and price are kept for the purchase; for example, the 5 row spends
		 * price5.
		 */
		public BoosterPurchaseLine(BoosterType boosterType, int count, int price){
			this.boosterType = boosterType;
			this.count = count;
			this.price = price;
			
			UiBinder.loadLayout(this, "buyBoosterLine");
			view.bindViews(this);

			((Image)view.first).setDrawable(GameAssets.images().getDrawable(boosterType.image));
			((Label)view.second).setText("x " + count);
			((AdButton)view.third).setText(price + "");
			
			((AdButton)view.third).addListener(new BoosterLineClickListener(this));
		}

	}
	
}

/*
 * Drives the shop and purchase dialogs in a started game and checks what each paid, unpaid or
 * coin-priced purchase leaves in the stored data. The class setup boots the game once, waits for
 * remote config and then for the map screen. Every test then starts from cleared data, a stage
 * without leftover dialogs and reset billing flags. A purchase succeeds or fails according to the
 * paid flag of the billing service's purchase manager. Tests click widgets on the GDX thread
 * through Headless.onGdx and poll for the outcome with Headless.waitFor, because grants arrive
 * after the click returns.
 */
package app.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import app.ads.AdHelper;
import app.common.RemoteConfig;
import app.dialog.CommonRewardDialog;
import app.gamedata.GameDataStore;
import app.gamedata.TimeRewardManager;
import app.gamedata.VipChecker;
import app.resource.LocalizedStrings;
import app.util.PrefLoader;

import billing.BillingServiceImpl;

import cn.lorrolix.MatchGame;
import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.entities.BuyPackType;
import cn.lorrolix.frame.BaseDialog;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.VStage;
import cn.lorrolix.screens.LevelScreen;
import cn.lorrolix.screens.MenuScreen;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.LocalStore;
import support.Headless;

/** The shop and what its purchases grant, in the game started as the desktop launcher starts it. */
public class ShopTest {

	/**
	 * Shared by all tests: the class setup starts the game once, so every test runs against the
	 * same screens and stage.
	 */
	static MatchGame game;

	@BeforeClass
	public static void startGame() throws Exception {
		game = Headless.startTheGame();
		// Waits up to 5 s for remote config to deliver a value before any screen is opened, so the
		// shop lines and texts that depend on it are in place.
		Headless.waitFor(() -> RemoteConfig.getInstance().getString("sub_description") != null, 5000);
		// behind the menu's signature check: straight to the map, whose top bag opens the shop
		Headless.onGdx(() -> {
			game.goScreen(LevelScreen.class);
			return null;
		});
		// The map is ready once getCanBack is true; the 20 s limit covers loading its screen
		// assets.
		Headless.waitFor(() -> game.getCurrScreen() instanceof LevelScreen && ((LevelScreen) game.getCurrScreen()).getCanBack(), 20000);
	}

	@Before
	public void freshData() throws Exception {
		// Runs before every test so that coins, boosters, pots and flags written by one test never
		// reach the next.
		Headless.clearData();
		Headless.onGdx(() -> {
			// the map's stage: dialogs an earlier test opened over it
			VStage stage = GameHolder.getStage();
			// toArray copies the children, so removing dialogs inside the loop does not disturb
			// the iteration.
			for (Actor actor : stage.getRoot().getChildren().toArray()) {
				if (actor instanceof BaseDialog) {
					// Both steps are needed: removeDialog drops the stage's own record of the
					// dialog, and remove takes the actor out of the scene graph.
					stage.removeDialog((BaseDialog) actor);
					actor.remove();
				}
			}
			return null;
		});
		// Purchases fail until a test sets the paid flag, and products bought by an earlier test
		// are forgotten so they can be bought again.
		store().setPaid(false);
		((BillingServiceImpl) LorroLix.billingService).purchasedProductIds.clear();
		// The saving-pot size and the reward version are static, and the VIP test moves the
		// version from 2 to 3, so both are put back each time.
		BuyCoinType.savingCoin.count = 5000;
		TimeRewardManager.rewardVersion = 2;
	}

	static LocalStore store() {
		// The purchase manager behind the billing service is a LocalStore here; its paid flag
		// decides whether a purchase succeeds.
		return (LocalStore) ((BillingServiceImpl) LorroLix.billingService).purchaseManager;
	}

	static void setCoins(int coins) {
		// Writes the balance straight into the settings prefs and flushes it, bypassing any grant
		// logic, so a test starts from a known number of coins.
		PrefLoader.putInteger(GameDataStore.getInstance().settingsPrefs, "coins", coins, true);
	}

	static int coins() throws Exception {
		// Read on the GDX thread so the value is not read while a grant on that thread is still
		// writing it.
		return Headless.onGdx(() -> GameDataStore.getInstance().getCoins());
	}

	/**
	 * Depth-first search of the whole subtree for a Label whose text equals the given string
	 * exactly; a substring or a differently formatted number does not match.
	 */
	static boolean shows(Group group, String text) {
		for (Actor actor : group.getChildren()) {
			if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) return true;
			if (actor instanceof Group && shows((Group) actor, text)) return true;
		}
		return false;
	}

	/**
	 * Returns the first direct child of the shop's table that has the given type and, when kind is
	 * not null, the given coin or pack type compared by identity. A non-null kind must only go
	 * with CoinLine or PackLine, because any other line is read as a PackLine. Null is returned
	 * when no line matches, which the remove-ad test uses to see that line gone.
	 */
	static <T> T line(BuyDialog dialog, Class<T> type, Object kind) {
		for (Actor actor : dialog.table.getChildren()) {
			if (type.isInstance(actor) && (kind == null || kind == (actor instanceof BuyDialog.CoinLine
					? ((BuyDialog.CoinLine) actor).getCoinType() : ((BuyDialog.PackLine) actor).packType))) {
				return type.cast(actor);
			}
		}
		return null;
	}

	static BuyDialog openShop() throws Exception {
		return Headless.onGdx(() -> {
			// The map's coin item opens the shop; the dialog is null when the click opened
			// nothing.
			Headless.click(((LevelScreen) game.getCurrScreen()).getMyCoinItem());
			return GameHolder.getStage().getDialog(BuyDialog.class);
		});
	}

	@Test
	public void coinsLineUnpaidAnswersTheFailureMessage() throws Exception {
		setCoins(300);
		final BuyDialog shop = openShop();
		assertNotNull(shop);
		Headless.onGdx(() -> {
			Headless.click((Actor) line(shop, BuyDialog.CoinLine.class, BuyCoinType.coins1).view.buttonView);
			return null;
		});
		VStage stage = GameHolder.getStage();
		// Unpaid, the purchase is refused: the localized failure text must appear somewhere on the
		// stage, and the balance of 300 must stay as it was.
		Headless.waitFor(() -> shows(stage.getRoot(), LocalizedStrings.get2("vstring/msg_buy_failed")), 5000);
		assertEquals(300, coins());
	}

	@Test
	public void coinsLinePaidAddsItsCoins() throws Exception {
		setCoins(300);
		store().setPaid(true);
		final BuyDialog shop = openShop();
		Headless.onGdx(() -> {
			Headless.click((Actor) line(shop, BuyDialog.CoinLine.class, BuyCoinType.coins2).view.buttonView);
			return null;
		});
		// The grant is asynchronous, so the test polls until the balance is exactly 300 plus the
		// line's count; a double grant would not match and would time out.
		Headless.waitFor(() -> GameDataStore.getInstance().getCoins() == 300 + BuyCoinType.coins2.count, 10000);
	}

	static int booster(BoosterType type) {
		// Booster counts are stored as integers in the settings prefs under each booster type's
		// code.
		return PrefLoader.getInt(GameDataStore.getInstance().settingsPrefs, type.code);
	}

	@Test
	public void packPaidGrantsItsCoinsAndTheBoostersItShowsThroughTheRewardDialog() throws Exception {
		store().setPaid(true);
		final BuyDialog shop = openShop();
		final BuyDialog.PackLine pack = line(shop, BuyDialog.PackLine.class, BuyPackType.pack_apprentice);
		// what the line shows, booster by booster: "x N" on a visible label, else none
		final Label[] labels = {pack.pageView.boosterALabel, pack.pageView.boosterBLabel, pack.pageView.boosterCLabel, pack.pageView.boosterDLabel};
		// Same order as the four labels above, so shown[i] belongs to types[i].
		final BoosterType[] types = {BoosterType.removeOne, BoosterType.horizontal, BoosterType.vertical, BoosterType.bomb};
		final int[] shown = new int[4];
		for (int i = 0; i < 4; i++) {
			// A label reads like "x 3", so dropping the first two characters leaves 3; a hidden
			// label means the pack gives none of that booster and counts as 0.
			shown[i] = labels[i].isVisible() ? Integer.parseInt(labels[i].getText().toString().substring(2)) : 0;
		}
		// The pack must show at least its first booster, or the booster checks below would prove
		// nothing.
		assertTrue(shown[0] > 0);
		Headless.onGdx(() -> {
			Headless.click(pack.pageView.buyButton);
			return null;
		});
		// Receive, tapped on the first frame it shows, finds every reward already granted
		Headless.tapWhenShown(() -> {
			// Null until the reward dialog is on the stage; its action view is the button that
			// closes it.
			CommonRewardDialog reward = GameHolder.getStage().getDialog(CommonRewardDialog.class);
			return reward == null ? null : (Actor) reward.ui.actionView;
		});
		Headless.waitFor(() -> GameHolder.getStage().getDialog(CommonRewardDialog.class) == null, 10000);
		// After fresh data the pack leaves exactly 1000 coins, and each booster's stored count
		// must equal the number shown on the line, with the type code as the failure message.
		assertEquals(1000, coins());
		for (int i = 0; i < 4; i++) {
			assertEquals(types[i].code, shown[i], booster(types[i]));
		}
	}

	@Test
	public void removeAdPaidAfterCoinsHidesAdsAndTheLineAndKeepsTheCoins() throws Exception {
		setCoins(300);
		store().setPaid(true);
		final BuyDialog shop = openShop();
		// Checked before the purchase so the later true can only come from buying the remove-ad
		// line.
		assertFalse(Headless.onGdx(() -> AdHelper.isAdRemoved()));
		Headless.onGdx(() -> {
			Headless.click((Actor) line(shop, BuyDialog.CoinLine.class, BuyCoinType.coins2).view.buttonView);
			return null;
		});
		Headless.waitFor(() -> GameDataStore.getInstance().getCoins() == 300 + BuyCoinType.coins2.count, 10000);
		Headless.onGdx(() -> {
			Headless.click((Actor) line(shop, BuyDialog.RemoveAdLine.class, null).view.source);
			return null;
		});
		// Once ads are removed the shop drops its remove-ad line, so the test waits until line
		// finds none.
		Headless.waitFor(() -> line(shop, BuyDialog.RemoveAdLine.class, null) == null, 5000);
		assertTrue(Headless.onGdx(() -> AdHelper.isAdRemoved()));
		// Removing ads must not touch the coins bought just before.
		assertEquals(300 + BuyCoinType.coins2.count, coins());
	}

	@Test
	public void beginnerPackPaidIsMarkedTakenAndGrantsItsCoins() throws Exception {
		store().setPaid(true);
		// Built directly rather than reached through the shop, then clicked on the GDX thread.
		final BuyBeginnerPackDialog dialog = Headless.onGdx(() -> (BuyBeginnerPackDialog) new BuyBeginnerPackDialog().build());
		Headless.onGdx(() -> {
			Headless.click(dialog.view.buyButton);
			return null;
		});
		// From fresh data the beginner pack brings the balance to 2000, and the user record then
		// marks the pack as taken with 1.
		Headless.waitFor(() -> GameDataStore.getInstance().getCoins() == 2000, 10000);
		assertEquals(1, Headless.onGdx(() -> GameDataStore.getInstance().loadUserData().user.getBeginnerPack().intValue()).intValue());
	}

	@Test
	public void savingCoinsPaidMovesThePotToTheCoins() throws Exception {
		// Fills the pot with its full size, 5000 as set before each test.
		PrefLoader.putInteger(GameDataStore.getInstance().settingsPrefs, "savingCoins", BuyCoinType.savingCoin.count, true);
		store().setPaid(true);
		final BuySavingCoinsDialog dialog = Headless.onGdx(() -> (BuySavingCoinsDialog) new BuySavingCoinsDialog().build());
		Headless.onGdx(() -> {
			Headless.click(dialog.view.okButton);
			return null;
		});
		// Waiting on purchasing as well ensures the dialog has finished before the pot is checked;
		// with a 5000 pot the coins become 5000 and the pot 0.
		Headless.waitFor(() -> GameDataStore.getInstance().getCoins() == BuyCoinType.savingCoin.count && !dialog.purchasing, 10000);
		assertEquals(0, GameDataStore.getInstance().getSavingCoins());
	}

	@Test
	public void vipPaidMakesThePlayerVip() throws Exception {
		store().setPaid(true);
		final BuyVipDialog dialog = Headless.onGdx(() -> (BuyVipDialog) new BuyVipDialog(0).build());
		Headless.onGdx(() -> {
			Headless.click(dialog.views.yesButton);
			return null;
		});
		// The right group becomes visible once the purchase has gone through.
		Headless.waitFor(() -> dialog.views.rightGroup.isVisible(), 5000);
		assertEquals(1, VipChecker.getOnlineVip2());
		// Buying VIP moves the reward version from 2, set before each test, to 3.
		assertEquals(3, TimeRewardManager.rewardVersion);
		// VIP: the map's daily reward, granted on reopening the map, and only once
		final int coins = coins();
		// Two map visits: the first must show the VIP daily reward, the second must not, which is
		// what proves the reward is given only once.
		for (int visit = 0; visit < 2; visit++) {
			Headless.onGdx(() -> {
				game.goScreen(LevelScreen.class);
				return null;
			});
			Headless.waitFor(() -> game.getCurrScreen() instanceof LevelScreen
					&& (((LevelScreen) game.getCurrScreen()).getCanBack() || GameHolder.getStage().getDialog(CommonRewardDialog.class) != null), 20000);
			final CommonRewardDialog reward = Headless.onGdx(() -> GameHolder.getStage().getDialog(CommonRewardDialog.class));
			assertEquals(visit == 0, reward != null);
			if (reward == null) break;
			assertTrue(shows(reward, LocalizedStrings.get("vstring/vip_daily_reward")));
			// The 50 coins are credited while the dialog is still showing, before Receive is
			// tapped.
			Headless.waitFor(() -> GameDataStore.getInstance().getCoins() == coins + 50, 10000);
			Headless.onGdx(() -> {
				Headless.click((Actor) reward.ui.actionView);
				return null;
			});
			Headless.waitFor(() -> ((LevelScreen) game.getCurrScreen()).getCanBack(), 10000);
		}
		// After both visits the player has exactly one daily reward of 50.
		assertEquals(coins + 50, coins());
	}

	@Test
	public void livesForCoinsTakeTheCoinsOrAreRefused() throws Exception {
		setCoins(100);
		// The true argument selects the dialog's coin-priced form; its buy button is clicked
		// directly without opening the map's lives item.
		final FbHeartBuyDialog dialog = Headless.onGdx(() -> (FbHeartBuyDialog) new FbHeartBuyDialog(true).build());
		int lives = Headless.onGdx(() -> GameDataStore.getInstance().getFbLives());
		Headless.onGdx(() -> {
			Headless.click(dialog.widgets.buyButton);
			return null;
		});
		// With 100 coins the lives cannot be afforded, so the shop opens instead and nothing is
		// charged.
		assertNotNull(Headless.onGdx(() -> GameHolder.getStage().getDialog(BuyDialog.class)));
		assertEquals(100, coins());
		setCoins(500);
		Headless.onGdx(() -> {
			Headless.click(dialog.widgets.buyButton);
			return null;
		});
		// With 500 coins the purchase happens within the click, costing 200 (500 to 300), and adds
		// one life capped at 8: with 7 lives the result is 8, and with 8 it stays 8.
		assertEquals(300, coins());
		assertEquals(Math.min(8, lives + 1), Headless.onGdx(() -> GameDataStore.getInstance().getFbLives()).intValue());
	}
}

/*
 * Draws one 76 by 76 ice cell on the board as four 38 by 38 quadrant images and manages its
 * crushing. updateEdges looks up the eight neighbours through neighbor and
 * LevelController.getLayerItem, then picks outer edges, corners or plain ice for an intact tile,
 * or inner corners for a cleared one. draw renders whatever quadrants are set, shifted outward
 * when cleared. explode records a goal count, plays the crush effect and starts a fly through
 * TileExplodeTarget. After 0.2 seconds it marks the tile cleared and refreshes the board's tiles
 * layer.
 */
package app.board;

import cn.lorrolix.match3.core.enums.Direction;
import cn.lorrolix.match3.core.enums.ElementType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import anim.fly.ElementFlyTopAction;
import app.game.view.BoardView;
import app.util.ActorEffects;
import app.util.SoundPlayer;
import assets.GameAssets;

public class IceTile extends Actor {
	public static final String blankImage = ElementType.blank.imageName;
	public static final String iceImage = "element/tileIce1";
	public static final String iceOutLeftTopImage = "element/tileIceOutLT1";
	public static final String iceOutLeftBottomImage = "element/tileIceOutLB1";
	public static final String iceOutRightTopImage = "element/tileIceOutRT1";
	public static final String iceOutRightBottomImage = "element/tileIceOutRB1";
	public static final String iceInLeftTopImage = "element/tileIceInLT1";
	public static final String iceInLeftBottomImage = "element/tileIceInLB1";
	public static final String iceInRightTopImage = "element/tileIceInRT1";
	public static final String iceInRightBottomImage = "element/tileIceInRB1";
	public static final String iceOutTopImage = "element/tileIceOutT1";
	public static final String iceOutBottomImage = "element/tileIceOutB1";
	public static final String iceOutLeftImage = "element/tileIceOutL1";
	public static final String iceOutRightImage = "element/tileIceOutR1";
	
	/**
	 * draw skips any quadrant whose hidden flag is set, so a hidden blank region draws nothing.
	 */
	public static final class TileImage {
		public final TextureRegion region;
		public final boolean hidden;

		public TileImage(TextureRegion region, boolean hidden) {
			this.region = region;
			this.hidden = hidden;
		}
	}

	/**
	 * Quadrants are replaced whole by updateEdges because TileImage fields are final. draw also
	 * tolerates null quadrants.
	 */
	public TileImage topLeftImage, topRightImage;
	public TileImage bottomLeftImage, bottomRightImage;
	public int column, row;
	public boolean cleared;
	public String type;
	public final BoardView board;
	/**
	 * Outward shift applied to every quadrant while the tile is cleared (see draw).
	 */
	public final float offsetX = 6.1f, offsetY = 6.1f;
	public final LevelController grid;
	/**
	 * Goal slot from the last explode. A value of 0 means no fly was started.
	 */
	public int tileIndex;
	/**
	 * Value taken from lockBonus during explode and exposed to the fly action by
	 * TileExplodeTarget.getBonus.
	 */
	public float crushScore;


	/**
	 * grid is captured from board.state once, so all neighbour lookups use that controller.
	 * Placing at column*76, row*76 on libGDX's y-up stage means higher rows draw higher, which
	 * neighbor relies on for "top".
	 */
	public IceTile(int column, int row, boolean cleared, BoardView board) {
		this.column = column;
		this.row = row;
		this.cleared = cleared;
		this.board = board;
		this.grid = board.state;
		
		setWidth(76f);
		setHeight(76f);		
		ActorEffects.apply(this);
		setX(column * 76f);
		setY(row * 76f);
		
		// Every quadrant starts as hidden blank, so the tile draws nothing until updateEdges
		// assigns art.
		topLeftImage = new TileImage(GameAssets.textures().getRegion(blankImage), true);
		topRightImage = new TileImage(GameAssets.textures().getRegion(blankImage), true);
		bottomLeftImage = new TileImage(GameAssets.textures().getRegion(blankImage), true);
		bottomRightImage = new TileImage(GameAssets.textures().getRegion(blankImage), true);
	}

	/**
	 * A missing neighbour counts as clear, so board borders and empty cells get the same edge art
	 * as cleared ice.
	 */
	public static boolean isClear(final IceTile tile) {
		return tile == null || tile.cleared;
	}

	@Override public final void draw(final Batch batch, final float parentAlpha) {
		final Color color = getColor();
		// Tint and parent alpha go to the batch first, so any fade on this actor affects all four
		// quadrants together.
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

		// Intact layout is bottom-left at (x, y), bottom-right at (x+38, y), and the top pair at
		// y+38, exactly filling the 76 square.
		if (!this.cleared) {
			if (this.topLeftImage != null && !this.topLeftImage.hidden)
				batch.draw(this.topLeftImage.region, getX(), getY() + 38f, 0f, 0f, 38f, 38f, 1f, 1f, 0f);
			if (this.topRightImage != null && !this.topRightImage.hidden)
				batch.draw(this.topRightImage.region, getX() + 38f, getY() + 38f, 0f, 0f, 38f, 38f, 1f, 1f, 0f);
			if (this.bottomLeftImage != null && !this.bottomLeftImage.hidden)
				batch.draw(this.bottomLeftImage.region, getX(), getY(), 0f, 0f, 38f, 38f, 1f, 1f, 0f);
			if (this.bottomRightImage != null && !this.bottomRightImage.hidden)
				batch.draw(this.bottomRightImage.region, getX() + 38f, getY(), 0f, 0f, 38f, 38f, 1f, 1f, 0f);
		}
		else {
			// Cleared quadrants move 6.1 away from the center on both axes. For example, top-left
			// is drawn at (x-6.1, y+44.1), so inner corner art reaches past the tile's own bounds.
			if (this.topLeftImage != null && !this.topLeftImage.hidden)
				batch.draw(this.topLeftImage.region, getX() - this.offsetX, getY() + 38f + this.offsetY, 0f, 0f, 38f, 38f, 1f, 1f, 0f);
			if (this.topRightImage != null && !this.topRightImage.hidden)
				batch.draw(this.topRightImage.region, getX() + 38f + this.offsetX, getY() + 38f + this.offsetY, 0f, 0f, 38f, 38f, 1f, 1f, 0f);
			if (this.bottomLeftImage != null && !this.bottomLeftImage.hidden)
				batch.draw(this.bottomLeftImage.region, getX() - this.offsetX, getY() - this.offsetY, 0f, 0f, 38f, 38f, 1f, 1f, 0f);
			if (this.bottomRightImage != null && !this.bottomRightImage.hidden)
				batch.draw(this.bottomRightImage.region, getX() + 38f + this.offsetX, getY() - this.offsetY, 0f, 0f, 38f, 38f, 1f, 1f, 0f);
		}
	}

	public final void explode() {
		{
			final BoardView view = this.board;
			// The screen's count for "tile" decides whether a goal fly happens. Zero or less skips
			// the record, the bonus and the fly.
			this.tileIndex = view.gameContext.screen.countElements("tile");
			if (this.tileIndex > 0) {
				view.gameContext.screen.recordMatchCount(this.tileIndex);
				final LevelController level = this.grid;
				// Same per-index counter as other crushables. The first tile for index 3 reads 0
				// and stores 0.1, and the next reads 0.1.
				final Float b = level.lockBonus.get(this.tileIndex);
				this.crushScore = b == null ? 0f : b;
				level.lockBonus.put(this.tileIndex, this.crushScore + 0.1f);
			}

			SoundPlayer.play("game/sound.tile.crush");

			// The crush effect is centered on the tile in stage coordinates, so it is placed
			// correctly wherever the tile's parent sits.
			final Vector2 pos = this.localToStageCoordinates(new Vector2(this.getWidth() / 2f, this.getHeight() / 2f));
	
			final Actor ef = GameAssets.effects().create("tileExplode");
			ef.setPosition(pos.x, pos.y);
			getStage().addActor(ef);

			if (this.tileIndex > 0) {
				final ElementFlyTopAction action = new ElementFlyTopAction();
				final ActionTarget tar = new TileExplodeTarget(this, this.tileIndex);
				action.target = tar;
				action.stage = view.getStage();
				// Unlike the frozen cover, the fly starts at once. The stored lockBonus value
				// reaches it only through getBonus.
				action.run();
			}
	
			final IceTile i = this;
			
			// cleared flips only after 0.2 seconds, so the intact art stays under the explode
			// effect until then. The layer refresh follows the flag change.
			view.addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
				@Override public void run() {
					// mark the tile as cleared
					i.cleared = true;
					final BoardView view = i.board;
					view.tilesLayer.refresh();
				}
			})));
		}
	}

	/**
	 * Visible columns run from offsetX to visibleX-1 and rows from offsetY to visibleY-1. "top"
	 * means row+1 and "left" means column-1. This tile's type is passed to getLayerItem for every
	 * lookup.
	 */
	public final IceTile neighbor(final Direction dir) {
		final LevelController level = this.grid;
		final int left = level.offsetX, right = level.visibleX;
		final int top = level.offsetY, bottom = level.visibleY;
		
		// For example, with visibleY 9, a tile on row 8 asking for top gets null, which isClear
		// treats as open.
		if (dir == Direction.top && this.row < bottom - 1)
			return level.getLayerItem(this.column, this.row + 1, this.type);
		else if (dir == Direction.bottom && this.row > top)
			return level.getLayerItem(this.column, this.row - 1, this.type);
		else if (dir == Direction.left && this.column > left)
			return level.getLayerItem(this.column - 1, this.row, this.type);
		else if (dir == Direction.right && this.column < right - 1)
			return level.getLayerItem(this.column + 1, this.row, this.type);
		else if (dir == Direction.leftTop && this.column > left && this.row < bottom - 1)
			return level.getLayerItem(this.column - 1, this.row + 1, this.type);
		else if (dir == Direction.rightTop && this.column < right - 1 && this.row < bottom - 1)
			return level.getLayerItem(this.column + 1, this.row + 1, this.type);
		else if (dir == Direction.leftBottom && this.column > left && this.row > top)
			return level.getLayerItem(this.column - 1, this.row - 1, this.type);
		else if (dir == Direction.rightBottom && this.column < right - 1 && this.row > top)
			return level.getLayerItem(this.column + 1, this.row - 1, this.type);
		// Also reached for a direction outside the eight handled ones.
		return null;
	}

	/**
	 * The explode flag does not affect the result. Art depends only on this tile's cleared state
	 * and which neighbours are clear.
	 */
	public void updateEdges(final boolean explode) {
		// 8 direction neighbors
		final IceTile top = this.neighbor(Direction.top);
		final IceTile bottom = this.neighbor(Direction.bottom);
		final IceTile left = this.neighbor(Direction.left);
		final IceTile right = this.neighbor(Direction.right);

		final IceTile topLeft = this.neighbor(Direction.leftTop);
		final IceTile topRight = this.neighbor(Direction.rightTop);
		final IceTile bottomLeft = this.neighbor(Direction.leftBottom);
		final IceTile bottomRight = this.neighbor(Direction.rightBottom);
		
		// A cleared tile draws only inner corners where surrounding ice wraps around this gap.
		if (this.cleared) {
			// Reset to hidden blanks first, so a corner with no ice around it draws nothing.
			this.topLeftImage = new TileImage(GameAssets.textures().getRegion(blankImage), true);
			this.topRightImage = new TileImage(GameAssets.textures().getRegion(blankImage), true);
			this.bottomLeftImage = new TileImage(GameAssets.textures().getRegion(blankImage), true);
			this.bottomRightImage = new TileImage(GameAssets.textures().getRegion(blankImage), true);

			// An inner corner needs all three touching neighbours to be ice. For example, left,
			// top and top-left intact give the left-top inner piece, while any one clear leaves
			// that quadrant hidden.
			if (!isClear(left) && !isClear(top) && !isClear(topLeft)) {
				this.topLeftImage = new TileImage(GameAssets.textures().getRegion(iceInLeftTopImage), false);
			}
			if (!isClear(right) && !isClear(top) && !isClear(topRight)) {
				this.topRightImage = new TileImage(GameAssets.textures().getRegion(iceInRightTopImage), false);
			}
			if (!isClear(left) && !isClear(bottom) && !isClear(bottomLeft)) {
				this.bottomLeftImage = new TileImage(GameAssets.textures().getRegion(iceInLeftBottomImage), false);
			}
			if (!isClear(right) && !isClear(bottom) && !isClear(bottomRight)) {
				this.bottomRightImage = new TileImage(GameAssets.textures().getRegion(iceInRightBottomImage), false);
			}
		} else {
			// Every quadrant defaults to plain ice. In each chain below the diagonal never changes
			// the choice: both sides clear gives an outer corner, one side clear gives that side's
			// edge, and neither gives plain ice.
			this.topLeftImage = new TileImage(GameAssets.textures().getRegion(iceImage), false);
			this.topRightImage = new TileImage(GameAssets.textures().getRegion(iceImage), false);
			this.bottomLeftImage = new TileImage(GameAssets.textures().getRegion(iceImage), false);
			this.bottomRightImage = new TileImage(GameAssets.textures().getRegion(iceImage), false);
	
			// top left
			if (isClear(left) && isClear(top) && isClear(topLeft)) {
				// Left and top both open, so this quadrant gets the outer left-top corner.
				this.topLeftImage = new TileImage(GameAssets.textures().getRegion(iceOutLeftTopImage), false);
			} else if (isClear(left) && isClear(top) && !isClear(topLeft)) {
				this.topLeftImage = new TileImage(GameAssets.textures().getRegion(iceOutLeftTopImage), false);
			} else if (isClear(left) && !isClear(top) && isClear(topLeft)) {
				// Only the left is open, so the left edge piece is used.
				this.topLeftImage = new TileImage(GameAssets.textures().getRegion(iceOutLeftImage), false);
			} else if (!isClear(left) && isClear(top) && isClear(topLeft)) {
				this.topLeftImage = new TileImage(GameAssets.textures().getRegion(iceOutTopImage), false);
			} else if (isClear(left) && !isClear(top) && !isClear(topLeft)) {
				this.topLeftImage = new TileImage(GameAssets.textures().getRegion(iceOutLeftImage), false);
			} else if (!isClear(left) && isClear(top) && !isClear(topLeft)) {
				this.topLeftImage = new TileImage(GameAssets.textures().getRegion(iceOutTopImage), false);
			} else if (!isClear(left) && !isClear(top) && isClear(topLeft)) {
				this.topLeftImage = new TileImage(GameAssets.textures().getRegion(iceImage), false);
			} else if (!isClear(left) && !isClear(top) && !isClear(topLeft)) {
				this.topLeftImage = new TileImage(GameAssets.textures().getRegion(iceImage), false);
			}
	
			// top right
			if (isClear(right) && isClear(top) && isClear(topRight)) {
				// Same rule as top-left, mirrored for right and top.
				this.topRightImage = new TileImage(GameAssets.textures().getRegion(iceOutRightTopImage), false);
			} else if (isClear(right) && isClear(top) && !isClear(topRight)) {
				this.topRightImage = new TileImage(GameAssets.textures().getRegion(iceOutRightTopImage), false);
			} else if (isClear(right) && !isClear(top) && isClear(topRight)) {
				this.topRightImage = new TileImage(GameAssets.textures().getRegion(iceOutRightImage), false);
			} else if (!isClear(right) && isClear(top) && isClear(topRight)) {
				this.topRightImage = new TileImage(GameAssets.textures().getRegion(iceOutTopImage), false);
			} else if (isClear(right) && !isClear(top) && !isClear(topRight)) {
				this.topRightImage = new TileImage(GameAssets.textures().getRegion(iceOutRightImage), false);
			} else if (!isClear(right) && isClear(top) && !isClear(topRight)) {				
				this.topRightImage = new TileImage(GameAssets.textures().getRegion(iceOutTopImage), false);
			} else if (!isClear(right) && !isClear(top) && isClear(topRight)) {
				this.topRightImage = new TileImage(GameAssets.textures().getRegion(iceImage), false);
			} else if (!isClear(right) && !isClear(top) && !isClear(topRight)) {
				this.topRightImage = new TileImage(GameAssets.textures().getRegion(iceImage), false);
			}
	
			// bottom left
			if (isClear(left) && isClear(bottom) && isClear(bottomLeft)) {
				// Same rule using left and bottom.
				this.bottomLeftImage = new TileImage(GameAssets.textures().getRegion(iceOutLeftBottomImage), false);
			} else if (isClear(left) && isClear(bottom) && !isClear(bottomLeft)) {
				this.bottomLeftImage = new TileImage(GameAssets.textures().getRegion(iceOutLeftBottomImage), false);
			} else if (isClear(left) && !isClear(bottom) && isClear(bottomLeft)) {
				this.bottomLeftImage = new TileImage(GameAssets.textures().getRegion(iceOutLeftImage), false);
			} else if (!isClear(left) && isClear(bottom) && isClear(bottomLeft)) {
				this.bottomLeftImage = new TileImage(GameAssets.textures().getRegion(iceOutBottomImage), false);
			} else if (isClear(left) && !isClear(bottom) && !isClear(bottomLeft)) {
				this.bottomLeftImage = new TileImage(GameAssets.textures().getRegion(iceOutLeftImage), false);
			} else if (!isClear(left) && isClear(bottom) && !isClear(bottomLeft)) {				
				this.bottomLeftImage = new TileImage(GameAssets.textures().getRegion(iceOutBottomImage), false);
			} else if (!isClear(left) && !isClear(bottom) && isClear(bottomLeft)) {				
				// With all three neighbours intact, no branch matches and the default plain ice
				// stays, which gives the same result.
				this.bottomLeftImage = new TileImage(GameAssets.textures().getRegion(iceImage), false);
			}

			// bottom right
			if (isClear(right) && isClear(bottom) && isClear(bottomRight)) {
				// Same rule using right and bottom. An all-intact neighbourhood falls through to
				// the default plain ice.
				this.bottomRightImage = new TileImage(GameAssets.textures().getRegion(iceOutRightBottomImage), false);
			} else if (isClear(right) && isClear(bottom) && !isClear(bottomRight)) {
				this.bottomRightImage = new TileImage(GameAssets.textures().getRegion(iceOutRightBottomImage), false);
			} else if (isClear(right) && !isClear(bottom) && isClear(bottomRight)) {
				this.bottomRightImage = new TileImage(GameAssets.textures().getRegion(iceOutRightImage), false);
			} else if (!isClear(right) && isClear(bottom) && isClear(bottomRight)) {
				this.bottomRightImage = new TileImage(GameAssets.textures().getRegion(iceOutBottomImage), false);
			} else if (isClear(right) && !isClear(bottom) && !isClear(bottomRight)) {
				this.bottomRightImage = new TileImage(GameAssets.textures().getRegion(iceOutRightImage), false);
			} else if (!isClear(right) && isClear(bottom) && !isClear(bottomRight)) {								
				this.bottomRightImage = new TileImage(GameAssets.textures().getRegion(iceOutBottomImage), false);
			} else if (!isClear(right) && !isClear(bottom) && isClear(bottomRight)) {								
				this.bottomRightImage = new TileImage(GameAssets.textures().getRegion(iceImage), false);
			}
		}
	}
}

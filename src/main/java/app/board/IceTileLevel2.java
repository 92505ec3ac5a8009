/*
 * Picks the four quarter images of an ice tile from its own cleared flag and from which of its
 * eight neighbours are clear, using the level-2 ice regions. A cleared tile is blank except for
 * inner corners where ice surrounds that corner. An icy tile is full ice except for outer corners
 * and straight edges that face clear neighbours. Each quarter depends only on the two side
 * neighbours and the diagonal that share its corner. Results replace the four inherited corner
 * image fields, so the method can be run again whenever a neighbour changes.
 */
package app.board;

import assets.GameAssets;
import cn.lorrolix.match3.core.enums.Direction;
import app.game.view.BoardView;

public final class IceTileLevel2 extends IceTile {

    public IceTileLevel2(int column, int row, boolean cleared, BoardView level) {
        super(column, row, cleared, level);
    }

    /**
     * Both branches first fill all four quarters with a default region. They then overwrite only
     * the corners whose neighbour pattern calls for another one, so a quarter that matches no
     * branch keeps its default.
     */
    @Override
    public final void updateEdges(boolean async) {
        // All eight neighbours are looked up once here and shared by both branches. Diagonal
        // directions name the side first, so leftTop is the top-left diagonal.
        IceTile topTile = neighbor(Direction.top);
        IceTile bottomTile = neighbor(Direction.bottom);
        IceTile leftTile = neighbor(Direction.left);
        IceTile rightTile = neighbor(Direction.right);
        IceTile topLeftTile = neighbor(Direction.leftTop);
        IceTile topRightTile = neighbor(Direction.rightTop);
        IceTile bottomLeftTile = neighbor(Direction.leftBottom);
        IceTile bottomRightTile = neighbor(Direction.rightBottom);
        if (this.cleared) {
            // Default for a cleared tile is the blank region in every quarter, flagged true,
            // whereas every ice region below is flagged false.
            this.topLeftImage = new TileImage(GameAssets.getInstance().getRegion(IceTile.blankImage), true);
            this.topRightImage = new TileImage(GameAssets.getInstance().getRegion(IceTile.blankImage), true);
            this.bottomLeftImage = new TileImage(GameAssets.getInstance().getRegion(IceTile.blankImage), true);
            this.bottomRightImage = new TileImage(GameAssets.getInstance().getRegion(IceTile.blankImage), true);

            // Each flag is read through IceTile.isClear, and both branches read all eight in the
            // same way.
            boolean leftClear = IceTile.isClear(leftTile);

            boolean topClear = IceTile.isClear(topTile);

            boolean topLeftClear = IceTile.isClear(topLeftTile);

            boolean rightClear = IceTile.isClear(rightTile);

            boolean topRightClear = IceTile.isClear(topRightTile);

            boolean bottomClear = IceTile.isClear(bottomTile);

            boolean bottomLeftClear = IceTile.isClear(bottomLeftTile);

            boolean bottomRightClear = IceTile.isClear(bottomRightTile);
            // A cleared tile gets an inner corner only where no adjacent tile on that corner is clear
            if ((leftClear || topClear || topLeftClear)) {

            } else {
                // Example: with left, top and top-left all icy this quarter gets the inner
                // top-left corner, while a clear top alone leaves it blank.
                this.topLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceInLT2"), false);
            }

            if ((rightClear || topClear || topRightClear)) {

            } else {
                // Mirrors the rule above, using the right, top and top-right neighbours.
                this.topRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceInRT2"), false);
            }

            if ((leftClear || bottomClear || bottomLeftClear)) {

            } else {
                // Uses the left, bottom and bottom-left neighbours.
                this.bottomLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceInLB2"), false);
            }

            if ((rightClear || bottomClear || bottomRightClear)) {

            } else {
                // Uses the right, bottom and bottom-right neighbours.
                this.bottomRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceInRB2"), false);
            }
        } else {
            // Default for an icy tile is full ice in every quarter, which is also the result for
            // any corner whose two side neighbours are both icy.
            this.topLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIce2"), false);
            this.topRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIce2"), false);
            this.bottomLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIce2"), false);
            this.bottomRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIce2"), false);

            boolean leftClear = IceTile.isClear(leftTile);

            boolean topClear = IceTile.isClear(topTile);

            boolean topLeftClear = IceTile.isClear(topLeftTile);

            boolean rightClear = IceTile.isClear(rightTile);

            boolean topRightClear = IceTile.isClear(topRightTile);

            boolean bottomClear = IceTile.isClear(bottomTile);

            boolean bottomLeftClear = IceTile.isClear(bottomLeftTile);

            boolean bottomRightClear = IceTile.isClear(bottomRightTile);
            // An icy tile gets outer edges facing its clear neighbours
            if (leftClear && topClear && topLeftClear) {
                // With both side neighbours clear, the quarter gets the outer corner region. The
                // diagonal is tested, but both of these branches choose the same region.
                this.topLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutLT2"), false);
            } else if (leftClear && topClear && !topLeftClear) {
                this.topLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutLT2"), false);
            } else if (leftClear && !topClear && topLeftClear) {
                // With exactly one side clear, the quarter gets that side's straight edge, here
                // the left one, whatever the diagonal is.
                this.topLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutL2"), false);
            } else if (!leftClear && topClear && topLeftClear) {
                // A clear top with an icy left gives the top edge instead.
                this.topLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutT2"), false);
            } else if (leftClear && !topClear && !topLeftClear) {
                this.topLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutL2"), false);
            } else if (!leftClear && topClear && !topLeftClear) {
                this.topLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutT2"), false);
            } else if (!leftClear && !topClear && topLeftClear) {
                // A clear diagonal alone leaves no mark: with left and top icy the quarter is
                // plain ice, the same result as the last branch.
                this.topLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIce2"), false);
            } else if (!leftClear && !topClear && !topLeftClear) {
                this.topLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIce2"), false);
            }

            // These are the same eight cases as top-left with right in place of left, listed in a
            // different order. The cases exclude each other, so the order does not change the
            // pick. Trace: right icy, top clear and diagonal icy reaches tileIceOutT2.
            if (rightClear && topClear && topRightClear) {
                this.topRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutRT2"), false);
            } else if (rightClear && topClear && !topRightClear) {
                this.topRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutRT2"), false);
            } else if (rightClear && !topClear && topRightClear) {
                this.topRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutR2"), false);
            } else if (!rightClear && topClear && topRightClear) {
                this.topRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutT2"), false);
            } else if (rightClear && !topClear && !topRightClear) {
                this.topRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutR2"), false);
            } else if (!rightClear && !topClear && topRightClear) {
                this.topRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIce2"), false);
            } else if (!rightClear && topClear && !topRightClear) {
                this.topRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutT2"), false);
            } else if (!rightClear && !topClear && !topRightClear) {
                this.topRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIce2"), false);
            }

            // Bottom-left lists only seven cases. With left, bottom and bottom-left all icy
            // nothing matches, so the plain tileIce2 set as the default stays.
            if (leftClear && bottomClear && bottomLeftClear) {
                this.bottomLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutLB2"), false);
            } else if (leftClear && bottomClear && !bottomLeftClear) {
                this.bottomLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutLB2"), false);
            } else if (leftClear && !bottomClear && bottomLeftClear) {
                this.bottomLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutL2"), false);
            } else if (!leftClear && bottomClear && bottomLeftClear) {
                this.bottomLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutB2"), false);
            } else if (leftClear && !bottomClear && !bottomLeftClear) {
                this.bottomLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutL2"), false);
            } else if (!leftClear && bottomClear && !bottomLeftClear) {
                this.bottomLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutB2"), false);
            } else if (!leftClear && !bottomClear && bottomLeftClear) {
                this.bottomLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIce2"), false);
            }

            // Bottom-right also leaves out the all-icy case and relies on the default. For
            // example, right clear, bottom icy and bottom-right clear gives tileIceOutR2.
            if (rightClear && bottomClear && bottomRightClear) {
                this.bottomRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutRB2"), false);
            } else if (rightClear && bottomClear && !bottomRightClear) {
                this.bottomRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutRB2"), false);
            } else if (rightClear && !bottomClear && bottomRightClear) {
                this.bottomRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutR2"), false);
            } else if (!rightClear && bottomClear && bottomRightClear) {
                this.bottomRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutB2"), false);
            } else if (rightClear && !bottomClear && !bottomRightClear) {
                this.bottomRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutR2"), false);
            } else if (!rightClear && bottomClear && !bottomRightClear) {
                this.bottomRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutB2"), false);
            } else if (!rightClear && !bottomClear && bottomRightClear) {
                this.bottomRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIce2"), false);
            }
        }
    }
}

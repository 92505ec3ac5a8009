/*
 * Chooses the four quarter images of an ice tile from the level-3 ice regions, using its cleared
 * flag and the clear state of its eight neighbours. A cleared tile stays blank apart from inner
 * corners wherever ice closes around that corner. A tile still covered in ice stays full ice apart
 * from outer corners and straight edges that border clear neighbours. Only the two side neighbours
 * and the diagonal meeting at a corner affect that quarter. The chosen images overwrite the four
 * corner fields inherited from IceTile, so calling it again after a neighbour changes refreshes
 * the look.
 */
package app.board;

import assets.GameAssets;
import cn.lorrolix.match3.core.enums.Direction;
import app.game.view.BoardView;

public final class IceTileLevel3 extends IceTile {

    public IceTileLevel3(int column, int row, boolean cleared, BoardView level) {
        super(column, row, cleared, level);
    }

    /**
     * Each branch writes a default into all four quarters and then replaces only those corners
     * whose neighbour pattern needs a different region. Any quarter no condition matches keeps its
     * default.
     */
    @Override
    public final void updateEdges(boolean async) {
        // Neighbours are fetched a single time and used by both branches. In diagonal direction
        // names the side comes first, so rightBottom is the bottom-right diagonal.
        IceTile topTile = neighbor(Direction.top);
        IceTile bottomTile = neighbor(Direction.bottom);
        IceTile leftTile = neighbor(Direction.left);
        IceTile rightTile = neighbor(Direction.right);
        IceTile topLeftTile = neighbor(Direction.leftTop);
        IceTile topRightTile = neighbor(Direction.rightTop);
        IceTile bottomLeftTile = neighbor(Direction.leftBottom);
        IceTile bottomRightTile = neighbor(Direction.rightBottom);

        if (cleared) {
            // Cleared default is the blank region in every quarter, the only region here
            // constructed with the true flag.
            this.topLeftImage = new TileImage(GameAssets.getInstance().getRegion(IceTile.blankImage), true);
            this.topRightImage = new TileImage(GameAssets.getInstance().getRegion(IceTile.blankImage), true);
            this.bottomLeftImage = new TileImage(GameAssets.getInstance().getRegion(IceTile.blankImage), true);
            this.bottomRightImage = new TileImage(GameAssets.getInstance().getRegion(IceTile.blankImage), true);

            // Clear flags come from IceTile.isClear and are gathered in the same order in both
            // branches.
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
                // Example: left, top and top-left all still icy gives the inner top-left corner,
                // while a clear left neighbour alone keeps the quarter blank.
                this.topLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceInLT3"), false);
            }
            if ((rightClear || topClear || topRightClear)) {
            } else {
                // Mirrors this for the right, top and top-right neighbours.
                this.topRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceInRT3"), false);
            }
            if ((leftClear || bottomClear || bottomLeftClear)) {
            } else {
                // Uses the left, bottom and bottom-left neighbours.
                this.bottomLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceInLB3"), false);
            }
            if ((rightClear || bottomClear || bottomRightClear)) {
            } else {
                // Uses the right, bottom and bottom-right neighbours.
                this.bottomRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceInRB3"), false);
            }
        } else {
            // Icy default is full ice in every quarter, which is what any corner keeps when both
            // of its side neighbours are icy.
            this.topLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIce3"), false);
            this.topRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIce3"), false);
            this.bottomLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIce3"), false);
            this.bottomRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIce3"), false);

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
                // Both sides clear selects the outer corner region, and the first two branches
                // agree, so the diagonal changes nothing here.
                this.topLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutLT3"), false);
            } else if (leftClear && topClear && !topLeftClear) {
                this.topLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutLT3"), false);
            } else if (leftClear && !topClear && topLeftClear) {
                // A single clear side selects the straight edge on that side, here the left edge,
                // regardless of the diagonal.
                this.topLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutL3"), false);
            } else if (!leftClear && topClear && topLeftClear) {
                // An icy left with a clear top selects the top edge.
                this.topLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutT3"), false);
            } else if (leftClear && !topClear && !topLeftClear) {
                this.topLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutL3"), false);
            } else if (!leftClear && topClear && !topLeftClear) {
                this.topLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutT3"), false);
            } else if (!leftClear && !topClear && topLeftClear) {
                // When only the diagonal is clear, the quarter remains plain ice, the same outcome
                // as when nothing around it is clear.
                this.topLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIce3"), false);
            } else if (!leftClear && !topClear && !topLeftClear) {
                this.topLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIce3"), false);
            }

            // The right-hand corner checks the eight cases in another order. Because exactly one
            // case can hold, the result is the top-left rule mirrored. Trace: right clear, top icy
            // and top-right icy reaches tileIceOutR3.
            if (rightClear && topClear && topRightClear) {
                this.topRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutRT3"), false);
            } else if (rightClear && topClear && !topRightClear) {
                this.topRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutRT3"), false);
            } else if (rightClear && !topClear && topRightClear) {
                this.topRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutR3"), false);
            } else if (!rightClear && topClear && topRightClear) {
                this.topRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutT3"), false);
            } else if (rightClear && !topClear && !topRightClear) {
                this.topRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutR3"), false);
            } else if (!rightClear && !topClear && topRightClear) {
                this.topRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIce3"), false);
            } else if (!rightClear && topClear && !topRightClear) {
                this.topRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutT3"), false);
            } else if (!rightClear && !topClear && !topRightClear) {
                this.topRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIce3"), false);
            }

            // This corner has seven cases. When left, bottom and bottom-left are all icy none
            // matches, and the tileIce3 default from above remains.
            if (leftClear && bottomClear && bottomLeftClear) {
                this.bottomLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutLB3"), false);
            } else if (leftClear && bottomClear && !bottomLeftClear) {
                this.bottomLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutLB3"), false);
            } else if (leftClear && !bottomClear && bottomLeftClear) {
                this.bottomLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutL3"), false);
            } else if (!leftClear && bottomClear && bottomLeftClear) {
                this.bottomLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutB3"), false);
            } else if (leftClear && !bottomClear && !bottomLeftClear) {
                this.bottomLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutL3"), false);
            } else if (!leftClear && bottomClear && !bottomLeftClear) {
                this.bottomLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutB3"), false);
            } else if (!leftClear && !bottomClear && bottomLeftClear) {
                this.bottomLeftImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIce3"), false);
            }

            // Bottom-right likewise skips the all-icy case and keeps its default. For instance,
            // right icy, bottom clear and bottom-right clear gives tileIceOutB3.
            if (rightClear && bottomClear && bottomRightClear) {
                this.bottomRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutRB3"), false);
            } else if (rightClear && bottomClear && !bottomRightClear) {
                this.bottomRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutRB3"), false);
            } else if (rightClear && !bottomClear && bottomRightClear) {
                this.bottomRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutR3"), false);
            } else if (!rightClear && bottomClear && bottomRightClear) {
                this.bottomRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutB3"), false);
            } else if (rightClear && !bottomClear && !bottomRightClear) {
                this.bottomRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutR3"), false);
            } else if (!rightClear && bottomClear && !bottomRightClear) {
                this.bottomRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIceOutB3"), false);
            } else if (!rightClear && !bottomClear && bottomRightClear) {
                this.bottomRightImage = new TileImage(GameAssets.getInstance().getRegion("element/tileIce3"), false);
            }
        }
    }
}

/*
 * Holds a mode number and two untyped slots. bindActors fills the slots with two named child
 * actors, and buildLinkMap turns one level layer of direction values into a map from each cell to
 * the cell it feeds. For conveyors (mode 4), a direction link is made only when the neighbour is
 * on the board and has a conveyor value. A THROUGH cell jumps to the "conveyorEnds" cell whose
 * value matches its "conveyorStarts" value, and each open chain is then closed back to its head.
 * The finished map is wrapped in a LinkMap and stored in secondary, replacing whatever was there.
 */
package app.board2

import app.level.LinkMap
import app.board.LevelController
import widget.ButtonActor
import cn.lorrolix.match3.core.entity.LevelConveyorLink
import com.badlogic.gdx.math.GridPoint2
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.Group
import com.badlogic.gdx.scenes.scene2d.ui.Image
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import java.util.ArrayList
import java.util.HashMap

/**
 * One class carries many unrelated roles; mode picks the role, and primary and secondary hold that
 * role's state, so each method casts them to the types its mode expects and throws
 * ClassCastException for any other mode.
 */
@Suppress("DEPRECATION")
class ActionHandler {
    /**
     * Fixed at construction; it chooses the branch that both bindActors and buildLinkMap take.
     */
    @JvmField
    val mode: Int
    /**
     * After the level constructor this holds the controller, which buildLinkMap reads; bindActors
     * replaces it with the first bound actor.
     */
    @JvmField
    var primary: Any? = null
    /**
     * After buildLinkMap this holds the LinkMap; bindActors replaces it with the second bound
     * actor.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * With no arguments the mode is 25, which none of the when blocks names, so every mode switch
     * takes its else branch.
     */
    constructor() {
        this.mode = 25
    }

    /**
     * Sets only the mode, so primary and secondary stay null until bindActors fills them.
     */
    constructor(defaultKeyCount: Int) {
        this.mode = defaultKeyCount
    }

    /**
     * Stores the two values unchecked, and a later bindActors or buildLinkMap overwrites them.
     */
    constructor(translationPrefixLife: Int, code: Any?, message: Any?) {
        this.mode = translationPrefixLife
        this.primary = code
        this.secondary = message
    }

    /**
     * The link map is built at once from levelController. Mode 4 reads the "conveyors" layer, and
     * any other mode reads "roads".
     */
    constructor(levelController: LevelController?, translationPrefixLife: Int) {
        this.mode = translationPrefixLife
        // Both branches do the same work, so mode 5 behaves like any other mode except 4.
        if (translationPrefixLife != 5) {
            this.primary = levelController
            // buildLinkMap reads primary, so the controller must be stored before this call.
            buildLinkMap()
            return
        }
        this.primary = levelController
        buildLinkMap()
    }

    /**
     * findActor returns null when no child has that name, and the nullable casts let that null
     * through. An actor of a different type throws ClassCastException.
     */
    fun bindActors(gridRowText: Group) {
        // The slot types differ by mode, so code that reads primary and secondary after this must
        // cast them to the types bound for the same mode.
        when (this.mode) {
            0 -> {
                this.primary = gridRowText.findActor<Actor>("titleGroup") as Group?
                this.secondary = gridRowText.findActor<Actor>("buy") as ButtonActor?
            }

            1 -> {
                this.primary = gridRowText.findActor<Actor>("close") as ImageButton?
                this.secondary = gridRowText.findActor<Actor>("ok") as ButtonActor?
            }

            2 -> {
                this.primary = gridRowText.findActor<Actor>("keyLabel") as Label?
                this.secondary = gridRowText.findActor<Actor>("valueLabel") as Label?
            }

            else -> {
                // Every mode other than 0, 1 and 2 binds these two actors.
                this.primary = gridRowText.findActor<Actor>("numLabel") as Label?
                this.secondary = gridRowText.findActor<Actor>("img") as Image?
            }
        }
    }

    /**
     * Keys and targets are GridPoint2, which compares by value, so a freshly built point finds the
     * entry stored under an equal point. x is the column below sizeX, and y is the row below
     * sizeY.
     */
    fun buildLinkMap() {
        when (this.mode) {
            4 -> {
                // A null controller fails at the first !! below with a NullPointerException.
                val levelController = this.primary as LevelController?
                val tmpConveyorsMap = HashMap<GridPoint2?, LevelConveyorLink?>()
                run {
                    var tmpI = 0
                    // Rows form the outer loop and columns the inner one, so cells are visited row
                    // by row starting at (0,0).
                    while (tmpI < levelController!!.sizeY) {
                        var tmpJ = 0
                        while (tmpJ < levelController.sizeX) {
                            val cdValue = levelController.levelData!!.getLayerValue(
                                tmpJ,
                                tmpI,
                                "conveyors"
                            )
                            // A cell with no conveyor value adds no link.
                            if (cdValue != null) {
                                // A B_ value links in the same direction as its plain value. UP
                                // points to y + 1, so an UP at (2,3) links to (2,4) only when
                                // sizeY is at least 5 and (2,4) has a conveyor value.
                                if ("UP".equals(cdValue) || "B_UP".equals(cdValue)) {
                                    // the neighbour is read before its position is checked
                                    val neighbourValue = levelController.levelData!!
                                        .getLayerValue(tmpJ, tmpI + 1, "conveyors")
                                    // At the top edge this asks getLayerValue for row sizeY, but a
                                    // link is made only for a target inside the board that has a
                                    // conveyor value.
                                    if (tmpI + 1 < levelController.sizeY && neighbourValue != null) {
                                        tmpConveyorsMap.put(
                                            GridPoint2(tmpJ, tmpI),
                                            LevelConveyorLink(GridPoint2(tmpJ, tmpI + 1), cdValue)
                                        )
                                    }
                                } else if ("DOWN".equals(cdValue) || "B_DOWN".equals(cdValue)) {
                                    val neighbourValue = levelController.levelData!!
                                        .getLayerValue(tmpJ, tmpI - 1, "conveyors")
                                    // DOWN at row 0 adds no link, because row -1 is off the board.
                                    if (tmpI - 1 >= 0 && neighbourValue != null) {
                                        tmpConveyorsMap.put(
                                            GridPoint2(tmpJ, tmpI),
                                            LevelConveyorLink(GridPoint2(tmpJ, tmpI - 1), cdValue)
                                        )
                                    }
                                } else if ("LEFT".equals(cdValue) || "B_LEFT".equals(cdValue)) {
                                    val neighbourValue = levelController.levelData!!
                                        .getLayerValue(tmpJ - 1, tmpI, "conveyors")
                                    // LEFT at column 0 adds no link. The link keeps cdValue
                                    // exactly as read, so B_LEFT stays B_LEFT.
                                    if (tmpJ - 1 >= 0 && neighbourValue != null) {
                                        tmpConveyorsMap.put(
                                            GridPoint2(tmpJ, tmpI),
                                            LevelConveyorLink(GridPoint2(tmpJ - 1, tmpI), cdValue)
                                        )
                                    }
                                } else if ("RIGHT".equals(cdValue) || "B_RIGHT".equals(
                                        cdValue
                                    )
                                ) {
                                    val neighbourValue = levelController.levelData!!
                                        .getLayerValue(tmpJ + 1, tmpI, "conveyors")
                                    // RIGHT needs column x + 1 below sizeX; for example, RIGHT at
                                    // (3,1) on a board 4 wide adds nothing.
                                    if (tmpJ + 1 < levelController.sizeX && neighbourValue != null) {
                                        tmpConveyorsMap.put(
                                            GridPoint2(tmpJ, tmpI),
                                            LevelConveyorLink(GridPoint2(tmpJ + 1, tmpI), cdValue)
                                        )
                                    }
                                } else if ("THROUGH".equals(cdValue) || "B_THROUGH".equals(
                                        cdValue
                                    )
                                ) {
                                    // The matching "conveyorEnds" cell is searched row by row from
                                    // y = 0, and the first cell equal to this start value wins.
                                    // Every THROUGH cell needs a match; with none, tmpEndPos stays
                                    // null and the !! below throws.
                                    val tmpStart = levelController.levelData!!
                                        .getLayerValue(tmpJ, tmpI, "conveyorStarts")
                                    var tmpEndPos: GridPoint2? = null
                                    // return@r2 leaves both loops at once on the first match.
                                    run r2@ {
                                        run {
                                            var endY = 0
                                            while (endY < levelController.sizeY) {
                                                // 0..<sizeX covers columns 0 through sizeX - 1.
                                                for (endX in 0..<levelController.sizeX) {
                                                    val endCode = levelController.levelData!!
                                                        .getLayerValue(endX, endY, "conveyorEnds")
                                                    // Kotlin's == calls equals, so equal values match
                                                    // even when they are different objects.
                                                    if (endCode != null && endCode == tmpStart) {
                                                        tmpEndPos = GridPoint2(endX, endY)
                                                        return@r2
                                                    }
                                                }
                                                // endY is advanced by hand because the outer loop is
                                                // a while; on a match, return@r2 leaves before this
                                                // line runs.
                                                endY++
                                            }
                                        }
                                    }
                                    // The target is copied into a new GridPoint2 so the link does
                                    // not share the mutable point held in tmpEndPos.
                                    tmpConveyorsMap.put(
                                        GridPoint2(tmpJ, tmpI),
                                        LevelConveyorLink(
                                            GridPoint2(
                                                tmpEndPos!!.x,
                                                tmpEndPos!!.y
                                            ), cdValue
                                        )
                                    )
                                }
                            }
                            tmpJ++
                        }
                        tmpI++
                    }
                }
                // A head is a key that no link targets. Heads are collected here first and the
                // closing links are added in a later pass. Putting into the map while its key
                // iterator is open would throw ConcurrentModificationException.
                val tmpHeadList = ArrayList<Array<GridPoint2?>?>()
                val tmpIt: MutableIterator<*> =
                    tmpConveyorsMap.keys.iterator()
                while (tmpIt.hasNext()) {
                    val tmpCurrPos = tmpIt.next() as GridPoint2?
                    val tmpCurrX: Int = tmpCurrPos!!.x
                    val tmpCurrY: Int = tmpCurrPos.y
                    var tmpIsHead = true
                    val tmpIt2: MutableIterator<*> =
                        tmpConveyorsMap.keys.iterator()
                    // This scan runs once per key, so the cost grows with the square of the number
                    // of linked cells.
                    while (tmpIt2.hasNext()) {
                        val tmpKey = tmpIt2.next() as GridPoint2?
                        val tmpV = tmpConveyorsMap.get(tmpKey)
                        if (tmpV != null) {
                            val next = tmpV.position
                            // Targets are compared by x and y, the same equality that
                            // GridPoint2.equals uses.
                            if (next != null && next.x == tmpCurrX && next.y == tmpCurrY) {
                                tmpIsHead = false
                                // One target equal to the key is enough to rule the key out as a
                                // head, so the scan stops there.
                                break
                            }
                        }
                    }
                    if (tmpIsHead) {
                        // Slot 0 holds the head and slot 1 the last cell of its chain.
                        val tmpEnds = arrayOfNulls<GridPoint2>(2)
                        tmpEnds[0] = tmpCurrPos
                        var tmpEndPos: GridPoint2? = null
                        // The walk follows next until it reaches a cell that has no link of its
                        // own. That cell, which is never a key, becomes the chain's end. A chain
                        // that runs into a loop has no such cell and gets no closing link.
                        val tmpSeen = HashSet<GridPoint2?>()
                        // The head is marked as seen first, so a chain that loops back to the head
                        // is also caught.
                        tmpSeen.add(tmpCurrPos)
                        var tmpLooped = false
                        var tmpV = tmpConveyorsMap.get(tmpCurrPos)
                        while (tmpV != null) {
                            val next = tmpV.position
                            if (next == null) {
                                break
                            }
                            // HashSet.add returns false for a cell already seen, which is how a
                            // loop is detected.
                            if (!tmpSeen.add(next)) {
                                tmpLooped = true
                                break
                            }
                            // Only cells after the head are recorded, so for a one-link chain
                            // (0,0) → (1,0) the end is (1,0).
                            tmpEndPos = next
                            tmpV = tmpConveyorsMap.get(tmpEndPos)
                        }
                        tmpEnds[1] = tmpEndPos
                        // Looped chains are dropped here, so only open chains reach the closing
                        // pass.
                        if (!tmpLooped) {
                            tmpHeadList.add(tmpEnds)
                        }
                    }
                }
                // Each open chain is closed back to its head, keyed by its end cell and carrying
                // the end cell's own conveyor value. Example: (0,0) → (1,0) → (2,0) gains (2,0) →
                // (0,0). A closed ring has no head and gets no extra link.
                if (tmpHeadList.size > 0) {
                    val tmpIt = tmpHeadList.iterator()
                    while (tmpIt.hasNext()) {
                        val tmpResSch = tmpIt.next()
                        val tmpStartPos = tmpResSch!![0]
                        val tmpEndPos = tmpResSch[1]
                        // A direction link checks that its target has a conveyor value, but a
                        // THROUGH target is checked only in "conveyorEnds", so the value read here
                        // can be null.
                        val cdValue = levelController!!.levelData!!.getLayerValue(
                            tmpEndPos!!.x,
                            tmpEndPos.y, "conveyors"
                        )
                        // The end cell was never a key, so this put adds a new link instead of
                        // replacing an existing one.
                        tmpConveyorsMap.put(
                            GridPoint2(tmpEndPos.x, tmpEndPos.y),
                            LevelConveyorLink(
                                GridPoint2(
                                    tmpStartPos!!.x,
                                    tmpStartPos.y
                                ), cdValue
                            )
                        )
                    }
                }
                // Conveyor maps are wrapped with tag 1 and road maps with tag 2 before being
                // stored in secondary.
                val linkHolder = LinkMap(1)
                linkHolder.links = tmpConveyorsMap
                this.secondary = linkHolder
            }

            else -> {
                // Road links are added without bounds or neighbour checks, so a target can lie off
                // the board. For example, LEFT at x = 0 gives x = -1.
                val tmpConveyorsMap2 = HashMap<GridPoint2?, LevelConveyorLink?>()
                run {
                    var tmpI2 = 0
                    // The controller is cast from primary on every pass, and a null primary throws
                    // at this !!.
                    while (tmpI2 < (this.primary as LevelController?)!!.sizeY) {
                        var tmpJ2 = 0
                        while (tmpJ2 < (this.primary as LevelController?)!!.sizeX) {
                            val cdValue2 = (this.primary as LevelController?)!!.levelData!!
                                .getLayerValue(tmpJ2, tmpI2, "roads")
                            if (cdValue2 != null) {
                                // Only the four plain directions count for roads; B_ values and
                                // THROUGH in this layer add no link.
                                if ("UP".equals(cdValue2)) {
                                    tmpConveyorsMap2.put(
                                        GridPoint2(tmpJ2, tmpI2),
                                        LevelConveyorLink(GridPoint2(tmpJ2, tmpI2 + 1), cdValue2)
                                    )
                                } else if ("DOWN".equals(cdValue2)) {
                                    tmpConveyorsMap2.put(
                                        GridPoint2(tmpJ2, tmpI2),
                                        LevelConveyorLink(GridPoint2(tmpJ2, tmpI2 - 1), cdValue2)
                                    )
                                } else if ("LEFT".equals(cdValue2)) {
                                    tmpConveyorsMap2.put(
                                        GridPoint2(tmpJ2, tmpI2),
                                        LevelConveyorLink(GridPoint2(tmpJ2 - 1, tmpI2), cdValue2)
                                    )
                                } else if ("RIGHT".equals(cdValue2)) {
                                    tmpConveyorsMap2.put(
                                        GridPoint2(tmpJ2, tmpI2),
                                        LevelConveyorLink(GridPoint2(tmpJ2 + 1, tmpI2), cdValue2)
                                    )
                                }
                            }
                            tmpJ2++
                        }
                        tmpI2++
                    }
                }
                val linkHolder = LinkMap(2)
                linkHolder.links = tmpConveyorsMap2
                // The road map is stored exactly as built, with no head search or chain closing.
                this.secondary = linkHolder
            }
        }
    }

}

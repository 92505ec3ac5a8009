/*
 * Builds the map-style board view in a fixed layer order and keeps its floor tiles in step with
 * the board's visible window. `initUI` stacks cell and conveyor layers, then a centred
 * `FloorGroup`, then tiles, elements, fences and overlays; because scene2d draws children in the
 * order they are added, floors appear under tiles and elements. The floor cells are also handed to
 * the shared game state, and this scene supplies a `BestMoveFinder` and a `LevelStartScreen` as
 * its match finder and empty-board handler.
 */
package game.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.board.BlankUnderObjectActor;
import app.board.LevelHud;

import app.game.action.BestMoveFinder;
import app.game.action.MatchListener;

import floor.FloorGroup;

import app.game.view.BoardView;

public final class MapScene extends BoardView {
	public FloorGroup mapGroup;

	public MapScene(LevelHud ui) {
		super(ui);
	}
	
	@Override
	public void initUI(){
		createScrollPane();
		
		addCellLayer();
		addConveyorLayer();
		
		mapGroup = new FloorGroup(this);
		// Centres the floor group in the content group; for example, with a content width of 800
		// and a map width of 600 it sits at x = 400 - 300 = 100.
		mapGroup.setPosition(contentGroup.getWidth()/2-mapGroup.getWidth()/2, contentGroup.getHeight()/2-mapGroup.getHeight()/2);
		contentGroup.addActor(mapGroup);
		// Shares the floor cells with the game state, so game logic and this view read the same
		// cells.
		state.floorCells = mapGroup.floorCells;
		
		addTilesLayer();
		
		addElementLayer();
		initElements2();
		addFenceLayer();
		addOverlayLayer();
		
		centerBoard();
	}
	
	@Override
	public void createMatchFinder(){
		matchFinder = new BestMoveFinder(state.handler, new MatchListener(state));
	}
	
	@Override
	public void refreshVisibility() {
		super.refreshVisibility();
		
		FloorGroup mapGroup = this.mapGroup;
		for(int y=0;y<mapGroup.controller.sizeY;y++){
			for(int x=0;x<mapGroup.controller.sizeX;x++){
				BlankUnderObjectActor f = mapGroup.controller.getFloor(x, y);
				if(f == null) continue;
				// A floor cell is shown only inside [offsetX, visibleX) by [offsetY, visibleY);
				// the upper bounds are exclusive end indices, not counts, so offsetX 2 and
				// visibleX 7 show columns 2 through 6.
				boolean visible = (f.column >= mapGroup.controller.offsetX && f.column < mapGroup.controller.visibleX) && (f.row >= mapGroup.controller.offsetY && f.row < mapGroup.controller.visibleY);
				f.setVisible(visible);
			}
		}
	}

	@Override
	public void showAllVisible() {
		super.showAllVisible();
		FloorGroup mapGroup = this.mapGroup;
		for(int y=0;y<mapGroup.controller.sizeY;y++){
			for(int x=0;x<mapGroup.controller.sizeX;x++){
				// Empty positions return null and are skipped, both here and in
				// `refreshVisibility`.
				Actor actor = mapGroup.controller.getFloor(x, y);
				if(actor == null) continue;
				actor.setVisible(true);
			}
		}
	}
	
	@Override
	public void createEmptyBoardHandler() {
		emptyBoardHandler = new LevelStartScreen(this);
	}
	
}

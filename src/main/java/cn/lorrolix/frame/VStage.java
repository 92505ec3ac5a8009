/*
 * A Stage that keeps a list of the BaseDialog actors added to it, a set of blocking markers, and
 * an optional rectangle where touches are treated as outside the viewport. addActor registers
 * dialogs, and unfocus routes through actorRemoved to drop them.
 */
package cn.lorrolix.frame;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.Comparator;

/**
 * 舞台，游戏是靠它来驱动的
 * */
public class VStage extends Stage{
	Rectangle nonResponsiveArea;
	protected Array<BaseDialog> dialogList = new Array<BaseDialog>(true, 16, BaseDialog.class);
	protected SnapshotArray<BaseDialog> dialogShowedTree = new SnapshotArray<BaseDialog>(true, 16, BaseDialog.class);
	private static final Comparator<BaseDialog> DIALOG_SHOWED_SORT = new DialogComparator();
	public static class DialogComparator implements Comparator<BaseDialog> {
		@Override
		public int compare(BaseDialog o1, BaseDialog o2) {
			return Integer.compare(o1.getZIndex(),o2.getZIndex());
		}
	}
	private final Vector2 tempCoords = new Vector2();
	protected Array<Object> blockingSigns = new Array<Object>();
	
	public VStage(Viewport viewport) {
		super(viewport);
	}
	public VStage(StretchViewport viewport, Batch batch) {
		super(viewport, batch);
	}
	
	/**
	 * libGDX 1.11 tells the stage of an actor leaving it through unfocus, where older versions
	 * called actorRemoved.
	 */
	@Override
	public void unfocus(Actor actor) {
		super.unfocus(actor);
		actorRemoved(actor);
	}

	public void actorRemoved(Actor actor) {
		if(actor instanceof BaseDialog){
			removeDialog((BaseDialog) actor);
		}
	}
	
	@Override
	public void addActor(Actor actor) {
		super.addActor(actor);
		if(actor instanceof BaseDialog){
			addDialog((BaseDialog) actor);
		}
	}
	
	public void addBlockingSign(Object object){
		blockingSigns.add(object);
	}
	
	/**
	 * A dialog already listed by a stage is removed there first; if that stage is this one, it is
	 * re-added at the end, so it appears only once.
	 */
	public void addDialog(BaseDialog baseDialog){
		if (baseDialog.getStage() != null){
			baseDialog.getStage().removeDialog(baseDialog);
		}
		baseDialog.setStage(this);
		dialogList.add(baseDialog);
	}
	
	/**
	 * Drops every marker whatever msg holds, so isBlocking turns false at once.
	 */
	public void clearBlockingSigns(String msg){
		blockingSigns.clear();
	}
	
	@SuppressWarnings("unchecked")
	public <T extends BaseDialog> T getDialog(Class<T> aClass){
		for(BaseDialog dialog:dialogList){
			if(dialog.getClass()==aClass){
				return (T)dialog;
			}
		}
		return null;
	}
	
	public boolean isBlocking() {
		return !blockingSigns.isEmpty();
	}
	
	@Override
	public boolean isInsideViewport(int screenX, int screenY) {
		// When an area is set, only that test decides; super's viewport-bounds check is skipped.
		// With area (0,0,720,120), a touch at stage y 50 is rejected.
		if(nonResponsiveArea==null) return super.isInsideViewport(screenX, screenY);
		
		// tempCoords is reused to avoid allocating on each touch; unproject converts window pixels
		// to stage coordinates.
		Vector2 vector2 = getViewport().unproject(tempCoords.set(screenX, screenY));
		boolean inside = !nonResponsiveArea.contains(vector2.x, vector2.y);
		return inside;
	}
	
	public void removeDialog(BaseDialog baseDialog){
		// Removal compares by identity, not equals.
		dialogList.removeValue(baseDialog, true);
		baseDialog.setStage(null);
	}
	
	public void setNonResponsiveArea(Rectangle rectangle){
		nonResponsiveArea = rectangle;
	}
}

package cn.lorrolix.gdx;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Stage that can ignore touches inside a rectangle given in stage coordinates.
 */
public class VStage extends Stage{
	public final Vector2 tempCoords = new Vector2();
	public Rectangle nonResponsiveArea;

	public VStage(Viewport viewport) {
		super(viewport);
	}
	
	public VStage(StretchViewport stretchViewport, Batch batch) {
		super(stretchViewport,batch);
	}

	@Override
	public boolean isInsideViewport(int screenX, int screenY) {
		if(nonResponsiveArea==null)
			return super.isInsideViewport(screenX, screenY);
		// The screen point is unprojected into stage units in a reused vector; any point outside
		// the rectangle counts as inside, without the usual viewport bounds check.
		getViewport().unproject(tempCoords.set(screenX, screenY));
		return !nonResponsiveArea.contains(tempCoords.x, tempCoords.y);
	}

	public void setNonResponsiveArea(Rectangle nonResponsiveArea) {
		this.nonResponsiveArea = nonResponsiveArea;
	}
}

/*
 * Replaces BaseDialog's alpha fades with named effects. show unblocks touches and plays
 * DialogShow. hide(Runnable) blocks touches, hides the mask and plays DialogHide with a runnable
 * under "r.runnable" that runs the callback and then removes the dialog. hide(float, Runnable) is
 * not overridden and still uses the alpha fade.
 */
package cn.lorrolix.frame;

import com.badlogic.gdx.graphics.Color;

import java.util.HashMap;
import java.util.Map;

import effects.EffectPlayer;

public abstract class PopDialog extends EUIDialog{

	public PopDialog(){
		super(true);
	}
	
	public PopDialog(boolean showLayerMask) {
		super(showLayerMask);
	}
	
	@Override
	public void hide(final Runnable callbackQuest) {
		setCanTouch(false);
		if(layerMask != null){
			layerMask.setVisible(false);
		}
		Map<String,Object> args = new HashMap<String, Object>();
		args.put("r.runnable", new Runnable() {
			@Override
			public void run() {
				if (callbackQuest != null) {
					callbackQuest.run();
				}
				PopDialog.this.remove();
			}
		});
		
		EffectPlayer.play(this, "action_common/DialogHide", args);
	}

	@Override
	public void show() {
		setCanTouch(true);
		setColor(Color.CLEAR);
		EffectPlayer.play(this, "action_common/DialogShow");
	}

}

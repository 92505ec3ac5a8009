/*
 * Dialog for viewing and stopping automatic play. It shows the level id list and the start/end
 * levels taken from AutoPlayUtil. The close button is shown only while autoplay is off, and the
 * stop button only while it is on. Tapping the level label opens a text prompt whose result is
 * written back to levelIds through TextInputHandler.
 */
package app.dialog2;

import app.autoplay.AutoPlayUtil;
import cn.lorrolix.frame.PopDialog;
import cn.lorrolix.ui.commons.InfoRow;
import cn.lorrolix.ui.commons.MessageDialog;
import app.board2.ComponentProvider;
import app.util.SoundPlayer;
import widget.ButtonActor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.List;

public class AutoplayDialog extends PopDialog {
	/**
	 * Holds the actors bound from the page config; they are looked up by provider slot and cast at
	 * each use.
	 */
	public final ComponentProvider components = new ComponentProvider(0);
	public final int maxLevel;
	public Runnable hideCallback;
	public int startLevel;
	public int endLevel;
	public List<Integer> levelIds;
	public InfoRow startRow;
	public InfoRow endRow;

	/**
	 * Start and end default to maxLevel. When autoplay is on, a non-null AutoPlayUtil.levelIds
	 * list replaces the start/end range copied from AutoPlayUtil.
	 */
	public AutoplayDialog(int maxLevel) {
		this.maxLevel = maxLevel;
		this.startLevel = maxLevel;
		this.endLevel = maxLevel;
		this.levelIds = null;
		if (!AutoPlayUtil.enabled) {
			return;
		}
		if (AutoPlayUtil.levelIds == null) {
			this.startLevel = AutoPlayUtil.startLevel;
			this.endLevel = AutoPlayUtil.endLevel;
		} else {
			this.levelIds = AutoPlayUtil.levelIds;
		}
	}

    @Override
	public void initUI() {
		// Binding must come first, because every provider cast below reads actors filled in by
		// this call.
		components.bindActors(this);
		Table table = new Table();
		ScrollPane pane = new ScrollPane(table);
		// Only vertical scrolling is allowed in the info table.
		pane.setScrollingDisabled(true, false);
		pane.setSize(((Group) components.secondProvider).getWidth(), ((Group) components.secondProvider).getHeight());
		pane.setPosition(0.0f, 0.0f);
		((Group) components.secondProvider).addActor(pane);
		((Label) components.firstProvider).setText(AutoplayDialog.joinLevels(levelIds));
		// The rows show the values set in the constructor; later edits to the fields do not
		// refresh them.
		startRow = new InfoRow("start", "" + startLevel);
		endRow = new InfoRow("end", "" + endLevel);
		table.row();
		table.add(startRow);
		table.row();
		table.add(endRow);
		((ButtonActor) components.fourthProvider).setVisible(!AutoPlayUtil.enabled);
		((ButtonActor) components.fifthProvider).setVisible(AutoPlayUtil.enabled);
	}

    @Override
	public void bindListeners() {
		// The close button hides the dialog and passes hideCallback to hide.
		bindClickListener((ButtonActor) components.fourthProvider, new Runnable() {

            @Override
			public void run() {
				SoundPlayer.play("common/sound.button.click");
				AutoplayDialog.this.hide(hideCallback);
			}
		});
		// The stop button switches autoplay off, swaps which button is visible and reports the
		// stop in a message dialog on this dialog's stage.
		bindClickListener((ButtonActor) components.fifthProvider, new Runnable() {

            @Override
			public void run() {
				SoundPlayer.play("common/sound.button.click");
				AutoPlayUtil.enabled = false;
				((ButtonActor) components.fourthProvider).setVisible(!AutoPlayUtil.enabled);
				((ButtonActor) components.fifthProvider).setVisible(AutoPlayUtil.enabled);
				MessageDialog md = new MessageDialog();
				md.setMessage("Autoplay stoped!");
				md.show(AutoplayDialog.this.getStage());
			}
		});
		((Label) components.firstProvider).addListener(new ClickListener() {

            @Override
			public void clicked(InputEvent event, float x, float y) {
				// The current list is offered as the prompt's default text; the handler parses the
				// reply.
				TextInputHandler listener = new TextInputHandler(AutoplayDialog.this);
				Gdx.input.getTextInput(listener, "Test Levels",
						AutoplayDialog.joinLevels(levelIds), "");
				super.clicked(event, x, y);
			}
		});
	}

	/**
	 * Joins ids with commas, for example [3, 7, 9] becomes "3,7,9"; a null or empty list gives an
	 * empty string.
	 */
	public static String joinLevels(List<Integer> levelIds) {
		StringBuffer levelsStr = new StringBuffer();
		if (levelIds != null && levelIds.size() > 0) {
			for (int i = 0; i < levelIds.size(); ++i) {
				levelsStr.append(levelIds.get(i));
				if (i < levelIds.size() - 1) {
					levelsStr.append(",");
				}
			}
		}
		return levelsStr.toString();
	}

    @Override
	public String getPageConfigPath() {
		return "ui/dialog/game/autoplay_dialog.xml";
	}

}

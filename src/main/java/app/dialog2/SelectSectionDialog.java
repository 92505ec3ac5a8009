/*
 * Section picker: it builds one row per section, from the highest down to 1, in a vertical scroll
 * pane. Sections up to currentSection are unlocked, currentSection being derived in initProperties
 * from passed levels. After a short delay the pane scrolls toward the selected section. Each row
 * lists its level range and stars earned, and its listener opens the level screen.
 */
package app.dialog2;

import cn.lorrolix.frame.PopDialog;
import cn.lorrolix.match3.core.entity.LevelData;
import config.GameConfig;
import app.gamedata.GameDataStore;
import app.board2.ComponentProvider;
import app.board2.ContentPanel;
import app.util.UiBinder;
import widget.DayViewBase;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class SelectSectionDialog extends PopDialog {
	/**
	 * Upper bound for currentSection and for the number of rows built in initUI.
	 */
	public int maxSection;
	/**
	 * Highest unlocked section; SectionClickListener compares against it.
	 */
	public int currentSection;
	public final ContentPanel layout = new ContentPanel(1);
	public final int selectedSection;

    @Override
	public void initProperties() {
		maxSection = 146;

		// 50 levels per section
		currentSection = GameDataStore.getInstance().getPassLevel() / 50 + 1;
		// The config flag unlocks every section regardless of progress.
		if (GameConfig.unlockAllLevels) {
			currentSection = maxSection;
		}
		// Clamping keeps progress past the last section from naming a row that does not exist.
		if (currentSection > maxSection) {
			currentSection = maxSection;
		}
	}

    @Override
	public void initUI() {
		layout.bindActors(this);
		Table table = new Table();
		ScrollPane pane = new ScrollPane(table);
		pane.setSmoothScrolling(false);
		pane.setScrollingDisabled(true, false);
		pane.setSize(layout.contentGroup.getWidth(), layout.contentGroup.getHeight());
		pane.setPosition(0.0f, 0.0f);
		layout.contentGroup.addActor(pane);
		float contentOffsetY = 0.0f;
		int index = maxSection;
		// Rows are added from maxSection down to 1, so section 1 is the bottom row of the table.
		while (index >= 1) {
			SectionItem item = new SectionItem(index, index == selectedSection, index <= currentSection);
			table.row();
			table.add(item);
			// Only the last row's height is kept, and it is used as the height of every row.
			contentOffsetY = item.getHeight();
			--index;
		}
		// With section n occupying height (n - 1) * h to n * h from the bottom, this centres the
		// view on the top edge of the selected row.
		float y = selectedSection * contentOffsetY - pane.getHeight() / 2f;
		// The scroll is deferred by 0.01 s, so it runs on a later act pass instead of during
		// initUI.
		pane.addAction(Actions.delay(0.01f, Actions.run(new SelectSectionScrollRunnable(pane, y))));
	}

	public SelectSectionDialog(int selectedSection) {
		this.selectedSection = selectedSection;
	}

    @Override
	public String getPageConfigPath() {
		return "ui/dialog/game/select_section_dialog.xml";
	}

    public final class SectionItem extends DayViewBase {
        public final int sectionNumber;
        public int firstLevel;
        public int lastLevel;

        /**
         * Builds one row: it shows the selection and unlock marks, the level range and the stars
         * earned out of the most possible.
         */
        public SectionItem(int sectionNumber, boolean selected, boolean unlocked) {
            ComponentProvider components = new ComponentProvider(1);
            this.sectionNumber = sectionNumber;
            UiBinder.bind(this, "sectionItem");
            components.bindActors(this);
            ((Image) components.fifthProvider).setVisible(selected);
            ((Image) components.thirdProvider).setVisible(unlocked);
            ((Label) components.secondProvider).setText(sectionNumber + "");
            // Section 2 covers levels 51 to 100.
            firstLevel = ((sectionNumber - 1) * 50 + 1);
            lastLevel = sectionNumber * 50;
            // The last section ends at level 7260
            if (lastLevel > 7260) {
                lastLevel = 7260;
            }
            ((Label) components.firstProvider).setText(firstLevel + "~" + lastLevel);
            int starCount = 0;
            int passLevel = GameDataStore.getInstance().getPassLevel();
            // Levels beyond the passed level count as 0 stars; passed levels without a stored
            // record count as 3.
            for (int j = firstLevel; j <= lastLevel; ++j) {
                int levelStars = 0;
                if (j <= passLevel) {
                    LevelData levelData = GameDataStore.getInstance().loadLevelRecord(j);
                    levelStars = ((levelData != null) ? levelData.stars : 3);
                }
                starCount += levelStars;
            }
            ((Label) components.fourthProvider).setText(starCount + "/" + 3 * (lastLevel - firstLevel + 1));
            addListener(new SectionClickListener(this));
        }

        /**
         * Lets the outer click listener read the dialog's currentSection.
         */
        public SelectSectionDialog getDialog() {
            return SelectSectionDialog.this;
        }
    }
}

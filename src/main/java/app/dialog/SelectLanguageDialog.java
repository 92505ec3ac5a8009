/*
 * Dialog listing the configured languages as a two-column grid of tappable items. initProperties
 * loads the language list and works out which code is current; initUI then builds one LanguageItem
 * per language, so it depends on that order. Each item gets a LanguageItemClickListener, which
 * updates the selection across all items through the shared languageItems list.
 */
package app.dialog;

import assets.GameAssets;
import app.board2.ActorBinder;
import app.board2.ContentPanel;
import app.define.LanguageDefine;
import app.gamedata.GameDataStore;
import app.resource.LocalizedStrings;
import app.util.LanguageConfigs;
import app.util.UiBinder;
import cn.lorrolix.frame.PopDialog;
import com.badlogic.gdx.scenes.scene2d.Group;
import java.util.ArrayList;

public final class SelectLanguageDialog extends PopDialog {
    public final ContentPanel view = new ContentPanel(0);
    public ArrayList languages;
    public ArrayList languageItems;
    public String selectedCode;

    @Override
    public final String getPageConfigPath() {
        return "ui/dialog/common/select_language_dialog.xml";
    }

    @Override
    public final void initProperties() {
        LanguageConfigs configs;
        // Lazily creates the shared LanguageConfigs under a class lock, so the language list is
        // loaded once.
        synchronized (LanguageConfigs.class) {
            if (LanguageConfigs.instance == null) {
                (LanguageConfigs.instance = new LanguageConfigs()).languages = LanguageConfigs.loadLanguages();
            }
            configs = LanguageConfigs.instance;
        }
        this.languages = configs.languages;
        this.languageItems = new ArrayList();
        this.selectedCode = GameDataStore.getInstance().loadUserData().nickname;
        boolean isBlank;
        // Null, empty and whitespace-only codes all count as not chosen.
        if (this.selectedCode == null || "".equals(this.selectedCode.trim())) {
            isBlank = true;
        } else {
            isBlank = false;
        }

        // Fall back to the current locale when no language was chosen yet
        if (isBlank) {
            // Only the language part is used, for example "en" from en_US.
            this.selectedCode = LocalizedStrings.getLocale().getLanguage();
        }
    }

    @Override
    public final void initUI() {
        this.view.bindActors(this);

        for (int i = 0; i < this.languages.size(); ++i) {
            LanguageDefine language = (LanguageDefine) this.languages.get(i);
            // Exact, case-sensitive match, so a code that fits no entry leaves every item
            // unchecked.
            boolean isSelected = language.locale.equals(this.selectedCode);
            LanguageItem item = new LanguageItem(language, isSelected);
            // Two columns, rows going downwards
            item.setPosition((float) (30 + 260 * (i % 2)), (float) (470 - 70 * (i / 2)));
            this.view.contentGroup.addActor(item);
            this.languageItems.add(item);
        }

    }

    /**
     * One tappable row showing a language's image and name, plus a check mark that follows the
     * selected flag.
     */
    public final class LanguageItem extends Group {
        public final SelectLanguageDialog dialog = SelectLanguageDialog.this;
        public boolean selected;
        public final ActorBinder view = new ActorBinder(0);
        public final LanguageDefine info;

        public LanguageItem(LanguageDefine info, boolean selected) {
            this.info = info;
            this.selected = selected;
            // The layout has to be loaded before bindActors can find the image, label and check
            // mark.
            UiBinder.bind(this, "languageItem");
            this.view.bindActors(this);
            this.view.image.setDrawable(GameAssets.getInstance().getDrawable(info.displayImage));
            this.view.label.setText(info.displayName);
            this.updateSelectionView();
            this.addListener(new LanguageItemClickListener(this));
        }

        /**
         * Call this after every change to selected, because the flag alone does not redraw
         * anything.
         */
        public final void updateSelectionView() {
            ActorBinder binder;
            if (this.selected) {
                binder = this.view;
                binder.okImage.setVisible(true);
            } else {
                binder = this.view;
                binder.okImage.setVisible(false);
            }

        }
    }
}

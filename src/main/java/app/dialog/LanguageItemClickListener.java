/*
 * Handles a tap on one entry of the language picker. It marks only that entry as selected and
 * stores its locale code in the user session. It then resets the loaded string bundles, builds a
 * new locale and switches to the loading screen so the UI is rebuilt in the new language.
 */
package app.dialog;

import app.define.LanguageDefine;
import app.gamedata.GameDataStore;
import app.resource.LocalizedStrings;
import app.user.UserSession;
import app.util.SoundPlayer;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.LoadingLocaleScreen;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import java.util.Iterator;
import java.util.Locale;

public final class LanguageItemClickListener extends ClickListener {
    public final SelectLanguageDialog.LanguageItem languageItem;

    public LanguageItemClickListener(SelectLanguageDialog.LanguageItem languageItem) {
        this.languageItem = languageItem;
    }

    @Override
    public final void clicked(InputEvent event, float x, float y) {
        SoundPlayer.playSound("common/sound.button.click");
        // First clear every entry's check mark, so exactly one stays selected afterwards.
        Iterator iterator = this.languageItem.dialog.languageItems.iterator();

        while (iterator.hasNext()) {
            SelectLanguageDialog.LanguageItem item = (SelectLanguageDialog.LanguageItem) iterator.next();
            item.selected = false;
            item.updateSelectionView();
        }

        this.languageItem.selected = true;
        this.languageItem.updateSelectionView();
        UserSession session = GameDataStore.getInstance().loadUserData();
        LanguageDefine info = this.languageItem.info;
        // The nickname field is the one SelectLanguageDialog reads back as the selected code.
        session.nickname = info.locale;
        GameDataStore.getInstance().saveUser(session);
        // Dropping the cached bundles makes the strings load again for the new locale.
        LocalizedStrings.getInstance().bundles.clear();
        Locale defaultLocale = Locale.getDefault();
        Object newLocale;
        if (defaultLocale != null) {
            // The country is kept from the device: code "fr" on an en_US device gives fr_US.
            newLocale = new Locale(info.locale, defaultLocale.getCountry());
        } else {
            newLocale = new Locale(info.locale);
        }

        LocalizedStrings.getInstance().locale = (Locale) newLocale;
        // The loading screen takes over; the dialog is not hidden first.
        GameHolder.get().setScreen(LoadingLocaleScreen.class);
    }
}

/*
 * Overrides only the page path, so everything else is inherited from PopDialog.
 */
package app.dialog;

import cn.lorrolix.frame.PopDialog;

/**
 * The game's rules, opened from the settings; the page's "close" button closes it.
 */
public final class HelpDialog extends PopDialog {

    @Override
    public final String getPageConfigPath() {
        return "ui/dialog/common/help_dialog.xml";
    }
}

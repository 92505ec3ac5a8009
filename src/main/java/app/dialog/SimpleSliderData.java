/*
 * Only overrides the page path, so layout and behaviour otherwise follow PopDialog.
 */
package app.dialog;

import cn.lorrolix.frame.PopDialog;

/**
 * The prompt to rate the game, shown once after a won level; its close button closes it.
 */
public final class SimpleSliderData extends PopDialog {
    @Override
    public String getPageConfigPath() {
        return "ui/dialog/common/comment_dialog.xml";
    }
}

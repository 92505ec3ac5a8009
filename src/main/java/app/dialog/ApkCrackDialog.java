/*
 * A popup with one bound button that opens a remotely configured URL through
 * GooglePlayClickListener. Its layout is loaded from the XML page path returned below.
 */
package app.dialog;

import cn.lorrolix.frame.PopDialog;

import app.gamedata.PageBinder;
import widget.ButtonActor;

public final class ApkCrackDialog extends PopDialog {
    public final PageBinder ui = new PageBinder(1, 0);

    @Override
    public final void initUI() {
        ui.bind(this);
    }

    @Override
    public final void bindListeners() {
        ((ButtonActor)ui.button).addListener(new GooglePlayClickListener());
    }

    @Override
    public final String getPageConfigPath() {
        return "ui/dialog/common/apk_crack_dialog.xml";
    }
}

/*
 * Behaves exactly like CommonRewardDialog but loads a different page layout.
 */
package app.dialog;

public final class CommonReward2Dialog extends CommonRewardDialog {
    @Override
    public final String getPageConfigPath() {
        return "ui/dialog/common/common_reward2_dialog.xml";
    }
}

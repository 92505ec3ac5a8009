/*
 * A BaseButton bound to the btnBeginnerPack layout whose spine loops the active animation from
 * creation.
 */
package app.ui.menu;

/**
 * 新手礼包
 */
public final class BeginnerPackButton extends BaseButton {
    public BeginnerPackButton() {
        super("btnBeginnerPack");
    }
    
    @Override
    public final void onInit() {
        spine.setAnimation("active", true);
    }
}

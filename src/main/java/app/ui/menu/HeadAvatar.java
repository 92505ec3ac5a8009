/*
 * Wraps the shared head effect group in a group of the same size, then swaps in the logged-in
 * user's avatar and shows the VIP mark when it applies.
 */
package app.ui.menu;

import cn.lorrolix.restful.entity.SocializeUser;

import app.gamedata.VipChecker;
import app.user.UserSession;
import effects.EffectPlayer;
import assets.GameAssets;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class HeadAvatar extends Group {
    public HeadAvatar(UserSession userSession) {
        Group head = EffectPlayer.getActor(Group.class, "head");
        head.setPosition(0, 0);
        setSize(head.getWidth(), head.getHeight());
        addActor(head);
        
        // 头像
        Image headImage = head.findActor("headImage");
        
        // 已登录
        if (userSession.isLoggedIn()) {
            // 加载头像
            SocializeUser user = userSession.user;
            // Only file names starting with head are used, loaded as common/ plus the name;
            // otherwise the default head image stays.
            if (user != null && user.getHeadPicFileName() != null
                    && user.getHeadPicFileName().startsWith("head")) {
                headImage.setDrawable(GameAssets.getInstance().get("common/" + user.getHeadPicFileName()));
            }
        }
        
        // 会员
        if (VipChecker.getInstance().getOnlineVip2() == 1) {
            // The vip actor is found inside the added head group and is shown only when the online
            // VIP value equals 1.
            findActor("vip").setVisible(true);
        }
    }
}

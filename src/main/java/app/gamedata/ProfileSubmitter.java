package app.gamedata;

import cn.lorrolix.restful.entity.SocializeUser;

import com.lorrolix.common.LorroLix;

import app.api.ApiConfig;
import app.login.LoginServiceImpl;
import app.service.LoginService;
import app.user.UserSession;
import app.util.Logger;

/**
 * Submits player progress and profile data to the online service.
 * Only the id and the fields being updated are copied into the request.
 */
public final class ProfileSubmitter {

    /**
     * Uploads the player's head picture file name when the player is logged in.
     */
    public static void submitHeadImage2() {
        // Without a login service, or when logged out, nothing is sent. The cast assumes the
        // service is a LoginServiceImpl.
        LoginService loginService = LorroLix.loginService;
        if (loginService == null || !((LoginServiceImpl) loginService).isLoggedIn()) {
            return;
        }

        UserSession localData = GameDataStore.getInstance().loadUserData();
        SocializeUser socializeUser = localData.user;
        // A fresh user holding only the id and the head picture name, so the request carries no
        // other field.
        SocializeUser user = new SocializeUser();
        user.setId(socializeUser.getId());
        user.setHeadPicFileName(socializeUser.getHeadPicFileName());
        // The null callback means the result of the update is not observed here.
        ApiConfig.userService.updateUser(user, null);
        Logger.debug("submitHeadImage() - headName=" + socializeUser.getHeadPicFileName());
    }

    /**
     * Updates the local online time, then uploads the player's progress
     * (levels, score, coins, stars, boosters, play counts, online time)
     * when the player is logged in.
     */
    public static void submitUserData() {
        // This runs before the login check, so the local online time is updated even when nothing
        // is uploaded.
        GameDataStore.getInstance().updateOnlineTime2();
        LoginService loginService = LorroLix.loginService;
        if (loginService == null || !((LoginServiceImpl) loginService).isLoggedIn()) {
            return;
        }

        UserSession localData = GameDataStore.getInstance().loadUserData();
        SocializeUser socializeUser = localData.user;
        // Only the id and the progress fields are copied. Profile fields such as the head picture
        // name stay unset.
        SocializeUser user = new SocializeUser();
        user.setId(socializeUser.getId());
        user.setPassLevel(socializeUser.getPassLevel());
        user.setChallengeLevel(socializeUser.getChallengeLevel());
        user.setScore(socializeUser.getScore());
        user.setCoin(socializeUser.getCoin());
        user.setSavingCoin(socializeUser.getSavingCoin());
        user.setStar(socializeUser.getStar());
        user.setBoosterInfo(socializeUser.getBoosterInfo());
        user.setSuccTimes(socializeUser.getSuccTimes());
        user.setFailTimes(socializeUser.getFailTimes());
        user.setTotalTimes(socializeUser.getTotalTimes());
        user.setOnlineTime(socializeUser.getOnlineTime());
        ApiConfig.userService.updateUser(user, null);
    }
}

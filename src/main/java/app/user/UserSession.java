/*
 * Holds the signed-in player's profile and cached values, with a login check based on the user's
 * id and channel user id.
 */
package app.user;

import cn.lorrolix.restful.entity.SocializeUser;

import java.util.HashMap;

/**
 * 玩家登录状态：用户信息、是否就绪及各类缓存字段。
 */
public final class UserSession
{
    /** 登录用户信息。 */
    public SocializeUser user;

    public boolean ready;

    public int level;
    public int rank;
    public String nickname;
    public String avatarUrl;

    public long lastSyncTime;

    public long expireTime;

    public final HashMap attributes = new HashMap();

    /** user id > 0 且 channalUserId 非空 → 视为已登录。 */
    public final boolean isLoggedIn()
    {
        // user must be set before this call; the id is checked for null before intValue, and
        // isLogined returns the same answer.
        return user.getId() != null && user.getId().intValue() > 0
                && user.getChannalUserId() != null;
    }

    public final boolean isLogined()
    {
        return isLoggedIn();
    }
}

/*
 * A menu button gated by the player's pass level: it binds a named layout, hides the new and
 * remind badges, and refresh picks the spine animation and badges from the unlock test plus the
 * isReady hook that subclasses override. refresh runs once in the constructor, before a subclass
 * constructor body runs, and is public so callers can run it again.
 */
package app.ui.menu;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.Arrays;

import app.gamedata.GameDataStore;
import widget.SpineActor;
import app.util.UiBinder;

public class LockableButton extends Group {
    public final int requiredLevel;
    public final String[] flagKeys;
    
    public SpineActor spine;
    public Actor newBadge; // new表示未打开
    public Actor remindBadge; // remind表示有提醒
    public Runnable clickAction;
    
    public LockableButton(String flagKey, int requiredLevel, String resName) {
        this(resName, new String[]{flagKey}, requiredLevel);
    }
    
    public LockableButton(String resName, String[] flagKeys, int requiredLevel) {
        this.flagKeys = flagKeys;
        this.requiredLevel = requiredLevel;
        
        UiBinder.bind(this, resName);
        spine = findActor("spine");
        newBadge = findActor("new");
        remindBadge = findActor("remind");
        newBadge.setVisible(false);
        remindBadge.setVisible(false);
        
        refresh();
        addListener(new LockableButtonClickListener(this));
    }
    
    public final void refresh() {
        int passLevel = GameDataStore.getInstance().loadUserData().user.getPassLevel();
        // Unlocked once the pass level reaches requiredLevel minus one, e.g. requiredLevel 10
        // unlocks at pass level 9.
        boolean isUnlocked = passLevel >= requiredLevel - 1;
        int state = 0; // 0表示锁定；1表示解锁；2表示解锁并激活
        
        if (isUnlocked) {
            if (isReady()) state = 2;
            else state = 1;
        }
        
        if (state == 0) {
            spine.setAnimation("locked", true);
        } else if (state == 1) {
            spine.setAnimation("idle", true);
            // The new badge shows if any flag key is still true; a missing key counts as true.
            newBadge.setVisible(Arrays.stream(flagKeys)
                    .anyMatch(flagKey -> GameDataStore.getInstance().getBoolean(flagKey, true)));
            remindBadge.setVisible(false);
        } else if (state == 2) {
            spine.setAnimation("active", true);
            newBadge.setVisible(false);
            // The ready state replaces the new badge with the remind badge.
            remindBadge.setVisible(true);
        }
    }
    
    public boolean isReady() {
        return false;
    }
}

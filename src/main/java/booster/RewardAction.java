/*
 * Base scene2d Group for rewards, holding the RewardItem whose amount subclasses grant in their
 * execute override.
 */
package booster;

import app.board2.ActorBinder;
import app.reward.RewardItem;
import com.badlogic.gdx.scenes.scene2d.Group;

public class RewardAction extends Group {
	public final ActorBinder cache = new ActorBinder(1);
    public final RewardItem context;

    public RewardAction(RewardItem context) {
        this.context = context;
    }

    public void execute() {
        throw null;
    }

}

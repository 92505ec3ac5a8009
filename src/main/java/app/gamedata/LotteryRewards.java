/*
 * Reads number-and-reward pairs from lotteryRewards.xml once, when the singleton is first
 * requested, and looks pairs up by number.
 */
package app.gamedata;

import com.badlogic.gdx.utils.XmlReader;

import effects.EffectPlayer;
import app.util.Logger;

import java.util.ArrayList;

public final class LotteryRewards {

    public static final class LotteryReward {
        public int number;
        public int reward;

        @Override
        public String toString() {
            return "LotteryReward{number=" + this.number + ", reward=" + this.reward + '}';
        }

    }

    public ArrayList rewards;

    public static LotteryRewards instance = null;

    public static synchronized LotteryRewards getInstance() {
        if (instance == null) {
            instance = new LotteryRewards();
            // Loading happens inside the synchronized block and only on first creation, so the XML
            // file is read once.
            instance.rewards = loadRewards();
        }
        return instance;
    }


    public static ArrayList loadRewards() {

        String xml = EffectPlayer.readFile("lotteryRewards.xml");

        ArrayList arrayList = new ArrayList();
        XmlReader.Element root = (new XmlReader()).parse(xml);

        for (int i = 0; i < root.getChildCount(); ++i) {
            XmlReader.Element element = root.getChild(i);

            // Each child element of the root becomes one entry; a missing number or reward is read
            // as 0.
            int number = element.getInt("number", 0);
            int reward = element.getInt("reward", 0);

            LotteryReward item = new LotteryReward();
            item.number = number;
            item.reward = reward;
            arrayList.add(item);
        }

        return arrayList;
    }


    /**
     * Scans the list in order and returns the first entry with a matching number, or null when
     * none matches, so callers must handle null.
     */
    public LotteryReward innerGetTapCardProbability(int number) {

        Logger.debug("innerGetTapCardProbability() - number=" + number);

        for (Object o : this.rewards) {
            LotteryReward obj = (LotteryReward) o;
            if (obj.number == number) {
                return obj;
            }
        }

        return null;
    }

}

package lorrevio.utils.messages.game;

import lorrevio.utils.messages.Message;

/**
 * Message to notify to launch a new game
 * 
 */
public class StartANewGame extends Message {

    // The seed of the game to launch.
    private int mSeed = 0;

    /**
     * With no argument the seed stays 0, so a seed of 0 cannot be told apart from no seed.
     */
    public StartANewGame() {
    }

    public StartANewGame(int p_seed) {
        mSeed = p_seed;
    }

    public final int getSeed() {
        return mSeed;
    }

    /**
     * The seed is not shown in the log text.
     */
    public String toString() {
        return "StartANewGame";
    }

}

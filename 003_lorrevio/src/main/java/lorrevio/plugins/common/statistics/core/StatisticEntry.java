package lorrevio.plugins.common.statistics.core;

/**
 * One played party as kept in the statistics file: who played which level of which game, in which
 * mode, on which day, and how it ended.
 */
public class StatisticEntry {

    /**
     * State of a won game
     */
    private static final int STATE_WON = 0;

    /**
     * State of a lost game
     */
    private static final int STATE_LOST = 1;

    /**
     * State of a draw game
     */
    private static final int STATE_DRAW = 2;

    /**
     * Name of the game
     */
    private String game = null;

    /**
     * Name of the player
     */
    private String player = null;

    /**
     * Mode of the game, a bit mask (1 novice, 8 expert, 32 children...)
     */
    private int mode = 0;

    /**
     * Name of the level
     */
    private String level = null;

    /**
     * Date of the game, a date-encoded int (YYYYMMDD)
     */
    private int date = 0;

    /**
     * How the game ended: STATE_WON, STATE_LOST or STATE_DRAW
     */
    private int state = STATE_WON;

    /**
     * Time spent on the game
     */
    private int time = 0;

    /**
     * Score of the game
     */
    private int score = 0;

    /**
     * Random seed of the game
     */
    private int random = 0;

    /**
     * Constructor
     */
    public StatisticEntry() {
    }

    public String getGame() {
        return game;
    }

    public void setGame(String p_game) {
        game = p_game;
    }

    public String getPlayer() {
        return player;
    }

    public void setPlayer(String p_player) {
        player = p_player;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int p_mode) {
        // Any int is stored, so several mode bits may be set together.
        mode = p_mode;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String p_level) {
        level = p_level;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int p_date) {
        // The value is year*10000 + month*100 + day. It is stored unchecked.
        date = p_date;
    }

    public int getState() {
        return state;
    }

    public void setState(int p_state) {
        // Any int is stored. A value other than the three states makes isGameWon, isGameLost and
        // isGameDraw all false.
        state = p_state;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int p_time) {
        time = p_time;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int p_score) {
        score = p_score;
    }

    public int getRandom() {
        return random;
    }

    public void setRandom(int p_random) {
        random = p_random;
    }

    /**
     * state starts as STATE_WON, so a new entry reports a won game until setState is called.
     */
    public boolean isGameWon() {
        return state == STATE_WON;
    }

    public boolean isGameLost() {
        return state == STATE_LOST;
    }

    public boolean isGameDraw() {
        return state == STATE_DRAW;
    }

    public String toString() {
        return "StatisticEntry game=" + game + " player=" + player + " mode=" + mode + " level=" + level
                + " date=" + date + " state=" + state + " time=" + time + " score=" + score + " random=" + random;
    }
}

package lorrevio.utils.messages.game;

import lorrevio.utils.messages.Message;

/**
 * Message to ask the game for an undo
 * 
 */
public class GameUndo extends Message {
    // Whether the undo is requested in children mode
    public boolean isChildrenMode = false;

    /**
     * The children mode flag is not shown here, so two undo requests log the same text.
     */
    public String toString() {
        return "GameUndo";
    }

}

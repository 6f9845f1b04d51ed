package lorrevio.utils.messages.system;

import lorrevio.utils.messages.Message;

/**
 * This message, which switches light count. This is needed to test, if engine
 * can render subsequent count of lights.
 */
public class SwitchLightCount extends Message {}

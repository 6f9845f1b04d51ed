package lorrevio.utils.messages;

/**
 * Classe astratta comune per tutti i tipi di messaggi del gioco.
 */
public abstract class Message
{
};

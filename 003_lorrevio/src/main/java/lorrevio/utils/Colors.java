package lorrevio.utils;

import java.awt.Color;

/**
 * Classe contenant toutes les constantes de couleur à utiliser dans tout le jeu.
 */
public class Colors {

	// Constantes globales
	
	public final static Color TRANSPARENT = new Color(0, 0, 0, 0);
	
	// Constantes pour les listes
	
	public final static Color LIST_SELECTION_BACKGROUND = new Color(0, 0, 255, 80);
	/**
	 * Selection colours are used together: a translucent blue background with an opaque red
	 * foreground.
	 */
	public final static Color LIST_SELECTION_FOREGROUND = new Color(255, 0, 0, 255);
	/**
	 * Lists draw over whatever lies beneath them, since their background is fully transparent.
	 */
	public final static Color LIST_BACKGROUND = TRANSPARENT;
	public final static Color LIST_FOREGROUND = new Color(0, 0, 0, 255);
	
	// Constantes pour les textfields
	
	public final static Color DISABLED_TEXT_COLOR = new Color(0, 0, 0, 255);
	public final static Color VALID_TEXT = Color.black;
	public final static Color INVALID_TEXT = Color.red;
	
}

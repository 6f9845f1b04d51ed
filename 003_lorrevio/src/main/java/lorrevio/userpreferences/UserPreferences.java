package lorrevio.userpreferences;

import lorrevio.properties.PropertyContainer;

/**
 * Classe interne générale servant à conserver et sauver les préférences de l'utilisateur. Il s'agit d'un singleton.
 */
public class UserPreferences extends PropertyContainer {
	/**
	 * Constructeur privé (pour singleton).
	 */
	private UserPreferences() {
		super("UserPreferences");
		initialize();
	}



	private void initialize() {
		
	}



	public void save() {
	}
	
	
	
	// Singleton-related code
	private static UserPreferences instance = null;
	/**
	 * The instance is created lazily on first call; the check and assignment are unsynchronized,
	 * so concurrent first calls may each build one.
	 */
	public final static UserPreferences getInstance() {
		if (instance == null) {
			instance = new UserPreferences();
		}
		return instance;
	}
}

package lorrevio.configurations;

import java.util.ArrayList;

/**
 * This class let you manage all the Ambience definitions available for the display.
 */
public class AmbienceDefinitionManager {

    /** The default instance of the class */
    private static AmbienceDefinitionManager instance = null;

    /**
     * This is the main array and list of the Ambience Definitions in the
     * application.
     */
    private ArrayList<AmbienceDefinition> m_ambiencesDefinitions = new ArrayList<AmbienceDefinition>();

    /** The current default ambience definition name. */
    private String m_default;

    /**
     * Private so instances come only from getInstance().
     */
    private AmbienceDefinitionManager() {}

    /**
     *
     * @return the unique instance of the class.
     */
    public static AmbienceDefinitionManager getInstance() {
        // Lazy creation without synchronization, so first use must not race between threads.
        if(instance == null) {
            instance = new AmbienceDefinitionManager();
        }

        return instance;
    }

    /**
     * Pseudo constructor of this class. It can be used to clear the array/list
     * of Ambience Definitions.
     */
    public void reset() {
        m_ambiencesDefinitions.clear();
        // Clears to the empty string, not null, so a lookup after reset scans the list and finds
        // only a definition named "".
        m_default = "";
    }

    /**
     * Set the name of the current (default) Ambience Definition.
     *
     * @param p_default
     *            new current ambience definition name.
     */
    public void setCurrentAmbienceDefinition(String p_default) {
        // Only the name is stored; it need not match any added definition, and then the current
        // definition is null.
        this.m_default = p_default;
    }

    /**
     * @return the default Ambience Definition.
     */
    public AmbienceDefinition getCurrentAmbienceDefinition() {
        return getAmbienceDefinition(m_default);
    }

    /**
     * @return the default Ambience Definition name.
     */
    public String getCurrentAmbienceDefinitionName() {
        return m_default;
    }

    /**
     * Add a new Ambience Definition to the main list of all the possible
     * Ambience Definitions.
     *
     * @param p_ambience
     *            the Ambience Definition to be added.
     */
    public void addAmbienceDefinition(AmbienceDefinition p_ambience) {
        // Duplicates are not checked; a name lookup returns the first matching entry.
        m_ambiencesDefinitions.add(p_ambience);
    }

    /**
     * @return the number of possible Ambience Definitions.
     */
    public int getAmbienceDefinitionCount() {
        return m_ambiencesDefinitions.size();
    }

    /**
     * This functions can be used to browse all the existing Ambience
     * Definitions.
     *
     * @param p_index
     *            the index of the Ambience Definition to retrieve.
     * @return the Ambience Definition at the given index.
     */
    public AmbienceDefinition getAmbienceDefinitionAt(int p_index) {
        AmbienceDefinition l_result = null;

        // Throws IndexOutOfBoundsException for an index outside 0 to count-1.
        l_result = m_ambiencesDefinitions.get(p_index);

        return l_result;
    }

    /**
     * This function seeks for a {@link AmbienceDefinition} using its name.
     *
     * @param p_name
     *            the name of the {@link AmbienceDefinition} to retrieve.
     * @return the {@link AmbienceDefinition} or null is not found.
     */
    public AmbienceDefinition getAmbienceDefinition(String p_name) {
        AmbienceDefinition l_result = null;

        if(p_name == null) {
            return l_result;
        }

        int count = getAmbienceDefinitionCount();

        for(int i = 0; i < count; i++) {
            AmbienceDefinition l_temp = getAmbienceDefinitionAt(i);

            // Definitions with a null name are skipped, never matched.
            if(l_temp.getName() != null
                    && l_temp.getName().equals(p_name)) {
                l_result = l_temp;
                break;
            }
        }

        return l_result;
    }
}

package lorrevio.configurations;

import java.util.HashMap;
import java.util.Map;

/**
 * An ambience: its name, its pictures, and the default configuration of each plugin it sets,
 * kept in a map from configuration type to configuration name.
 */
public class AmbienceDefinition {

    /** The name of the ambience. */
    private String m_name;

    /** The preview picture path. */
    private String m_preview;

    /** The path of the picture shown while loading. */
    private String m_loading;

    /** The path of the icon shown in the ambience menu. */
    private String m_previewIcon;

    /** Configuration type to default configuration name. */
    private Map<String, String> m_map;

    /**
     * The map starts empty, so every getDefaultForPlugin call returns null until a default is set.
     */
    public AmbienceDefinition() {
        m_map = new HashMap<String, String>();
    }

    public String getName() {
        return m_name;
    }

    public void setName(String p_name) {
        m_name = p_name;
    }

    public void setPreview(String p_preview) {
        m_preview = p_preview;
    }

    public String getLoading() {
        return m_loading;
    }

    public void setLoading(String p_loading) {
        m_loading = p_loading;
    }

    public String getPreviewIcon() {
        return m_previewIcon;
    }

    public void setPreviewIcon(String p_previewIcon) {
        m_previewIcon = p_previewIcon;
    }

    /**
     * @return the live map of configuration types to default configuration names.
     */
    public Map<String, String> getMap() {
        return m_map;
    }

    /**
     * @param p_configType
     *            the configuration type of a plugin.
     * @return the default configuration name for this type, or null if the ambience sets none.
     */
    public String getDefaultForPlugin(String p_configType) {
        return m_map.get(p_configType);
    }

    /**
     * Sets, or replaces, the default configuration name for a configuration type.
     */
    public void replaceDefaultForPlugin(String p_configType, String p_configName) {
        // A second call for the same type replaces the first. A null name is stored and reads back
        // like an unset type.
        m_map.put(p_configType, p_configName);
    }
}

package lorrevio.plugins;

import lorrevio.plugins.configuration.components.WidgetBackgroundImagePanel;
import lorrevio.plugins.configuration.mediator.Mediator;
import lorrevio.utils.localization.Localization;

/**
 * A panel used to regroup all the panel that will be present in a plugin window that needs to modify configuration.
 */
public abstract class ConfigurationModifierPluginPanel extends WidgetBackgroundImagePanel
{
    /**
     * Localization used to get string in all plugins.
     */
    private Localization mLocalization = null;

    /**
     * Widget's width.
     */
    protected static final int BUTTONS_WIDTH = 32;
    /**
     * Height.
     */
    protected static final int BUTTONS_HEIGHT = 32;
    
    /**
     * Used to add spaces.
     */
    protected static final int EXTRA = 4;
    
    /**
     * Constructor.
     * 
     * @param plocalization Localization to use for generate sentences and find all the 
     * resources needed
     * @param backgroundImagePath localization key of the background image path
     * @param x x position
     * @param y y position
     * @param dx width
     * @param dy height
     */
    public ConfigurationModifierPluginPanel (final Localization plocalization, final String backgroundImagePath,
            final int x, final int y, final int dx, final int dy)
    {
        // The key is converted before this object is built, so plocalization must not be null.
        super (plocalization.convertString (backgroundImagePath).getString ());

        this.setLocalization (plocalization);
        // A null layout means child widgets must be placed with explicit bounds, such as
        // BUTTONS_WIDTH by BUTTONS_HEIGHT plus EXTRA.
        this.setLayout (null);
        this.setOpaque (false);

        // Bounds apply only because the parent uses absolute positioning.
        this.setBounds (x, y, dx, dy);
    }
    
    /**
     * Assign all the widgets find in this panel to a mediator.
     * 
     * @param mediator Mediator that will be used to modifier the editor configuration
     */
    public abstract void assignWidgetsToMediator (final Mediator mediator);
    
    /**
     * Assign the mediator to all widgets, and force them to modified it and to be modified by it.
     * 
     * @param mediator Mediator that will be used to modify the editor configuration
     */
    public abstract void assignMediatorToWidgets (final Mediator mediator);
    
    /**
     * Returns the localization object.
     * 
     * @return Localization object
     */
    public final Localization getLocalization ()
    {
        return this.mLocalization;
    }

    /**
     * Sets the localization object.
     * 
     * @param v Localization object
     */
    public final void setLocalization (final Localization v)
    {
        this.mLocalization = v;
    }
}

package lorrevio.model;

import lorrevio.properties.PropertyContainer;

/**
 * Model of the MVC.
 */
public class Model extends PropertyContainer
{
    /**
     * The Constructor.
     *
     * @param name object's name
     */
    public Model(final String name)
    {
        // The name is passed unchanged to PropertyContainer; the model holds shared objects such
        // as "MainJFrame".
        super(name);
    }
}

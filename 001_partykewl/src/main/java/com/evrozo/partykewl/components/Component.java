package com.evrozo.partykewl.components;

import com.evrozo.partykewl.message.Message;
import com.evrozo.partykewl.message.MessageDispatcher;
import com.evrozo.partykewl.message.MessageObserver;
import com.evrozo.partykewl.message.messages.MsgComponentRenamed;
import com.evrozo.partykewl.properties.PropertyContainer;

/* Root class for components (various components composing a generator) */
public abstract class Component implements Cloneable, MessageObserver {
    /**
     * Component type enumeration
     */
    public enum Type {
        /**
         * These ids are written to configurations by saveConfiguration, so changing them breaks
         * configurations already saved.
         */
        AFFECTOR(1), EMITTER(2), GENERATOR(3), MATERIAL(4), RENDERER(5), RENDERING_STRATEGY(6), UNKNOWN(7);
        private final int id;

        Type(final int id) {
            this.id = id;
        }

        /* Getters / setters */
        public final int getId() {
            return id;
        }

        public static final Type getType(int p_id) {
            switch (p_id) {
                case 1:
                    return AFFECTOR;
                case 2:
                    return EMITTER;
                case 3:
                    return GENERATOR;
                case 4:
                    return MATERIAL;
                case 5:
                    return RENDERER;
                case 6:
                    return RENDERING_STRATEGY;
                // An unknown id maps to UNKNOWN instead of failing.
                default:
                    return UNKNOWN;
            }
        }
    }

    /* Registered name for convenience */
    private String name;
    private Type type;

    public Component(String p_name, Type p_type) {
        name = p_name;
        type = p_type;
        // Every component is registered with the global dispatcher on construction. It stays
        // attached until destroy is called.
        MessageDispatcher.getInstance().attachObserver(this, MsgComponentRenamed.class);
    }

    @Override
    public void onMessage(Message p_msg) {
    }

    /* String representation for components */
    @Override
    public String toString() {
        return "Type:" + type + ",Name:" + name;
    }

    /* Cloning */
    @Override
    public Component clone() {
        Component cloned = null;
        try {
            cloned = (Component) super.clone();
            // super.clone copies the fields shallowly. Clones are not attached to the dispatcher
            // by this method.
            cloned.name = name;
            cloned.type = type;
        } catch (CloneNotSupportedException _dummyException) {
        }
        return cloned;
    }

    /* Called when resuming a configuration.

    NOTE: This method is common to all Components.

    If it returns false, it means the change has not been taken into account. */
    public boolean onConfigurationChange(PropertyContainer p_pc) {
        // Only containers named "component" are accepted.
        if (p_pc == null || !p_pc.getName().equals("component")) {
            return false;
        }

        String l_name = p_pc.getString("name");
        String l_type = p_pc.getString("type");

        /* If necessary properties are there AND if child type and father type are equal */
        if (l_name == null || l_type == null || Integer.parseInt(l_type) != type.getId()) {
            return false;
        }

        /* Local property change */
        name = l_name;
        type = Type.getType(Integer.parseInt(l_type));
        return true;
    }

    /* Save current configuration into given property container */
    public boolean saveConfiguration(PropertyContainer p_pc) {
        if (p_pc == null || !p_pc.getName().equals("component")) {
            return false;
        }

        p_pc.addSimpleProperty("name", getName(), true);
        // The type is stored as its numeric id, the form read back in onConfigurationChange.
        p_pc.addSimpleProperty("type", Integer.toString(getType().getId()), true);
        return true;
    }

    /* Get validation string for the current component. Used in case of errors like incorrect parameter range or anything else.
    All subclasses overriding this method must append some more validation string information only if necessary. */
    public String getValidationString() {
        return "";
    }

    /* Method used to inform the component he's being destroyed in order to let him cleanup himself. */
    public void destroy() {
        MessageDispatcher.getInstance().detachObserver(this);
    }

    /* Destructor */
    @Override
    public void finalize() {
        // This runs only if the object is collected, which cannot happen while the dispatcher
        // still holds it.
        destroy();
    }

    public void reset() {
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final Type getType() {
        return type;
    }

    public final void setType(Type type) {
        this.type = type;
    }
}

package com.evrozo.partykewl.components.materials;

import com.evrozo.partykewl.components.AbstractMaterial;
import com.evrozo.partykewl.properties.PropertyContainer;
import com.evrozo.partykewl.utils.StringUtils;

import java.util.ArrayList;

import javax.vecmath.Vector4f;

/**
 * A textured material: the texture, the source and destination blend functions (ids 0..10, mapped
 * to GL factors by the renderer) and the UV rectangle (u, v, du, dv) of the texture used by the
 * particles.
 */
public class BasicMaterial extends AbstractMaterial {

    /* Default blend is 8 (source alpha) / 7 (one minus source alpha) */
    private String texturePath = "";
    private int blendFuncSrc = 8;
    private int blendFuncDst = 7;
    /**
     * The default covers the whole texture. For example, du = 0.5 uses half of the texture's
     * width.
     */
    private Vector4f uv = new Vector4f(0.0f, 0.0f, 1.0f, 1.0f);

    public BasicMaterial(String p_name) {
        super(p_name);
    }

    @Override
    public ArrayList<String> getAListOfUsedTexturePaths() {
        ArrayList<String> l_result = new ArrayList<String>();
        // A null or empty path yields an empty list, so no texture is requested.
        if (getTexturePath() != null && getTexturePath().length() > 0) {
            l_result.add(getTexturePath());
        }
        return l_result;
    }

    @Override
    public BasicMaterial clone() {
        BasicMaterial cloned = (BasicMaterial) super.clone();
        // The UV rectangle is copied so the clone does not share the mutable vector.
        cloned.uv = new Vector4f(getUV());
        return cloned;
    }

    @Override
    public boolean onConfigurationChange(PropertyContainer p_pc) {
        // Each key is optional, and an absent key keeps the current value.
        if (!super.onConfigurationChange(p_pc))
            return false;

        if (p_pc.getString("TexturePath") != null)
            setTexturePath(p_pc.getString("TexturePath"));
        if (p_pc.getString("BlendFuncSrc") != null)
            setBlendFuncSrc(StringUtils.intFromString(p_pc.getString("BlendFuncSrc")));
        if (p_pc.getString("BlendFuncDst") != null)
            setBlendFuncDst(StringUtils.intFromString(p_pc.getString("BlendFuncDst")));
        if (p_pc.getString("UV") != null)
            setUV(StringUtils.vector4fFromString(p_pc.getString("UV")));
        return true;
    }

    @Override
    public boolean saveConfiguration(PropertyContainer p_pc) {
        if (!super.saveConfiguration(p_pc))
            return false;

        // All four properties are always written, defaults included.
        p_pc.addSimpleProperty("TexturePath", getTexturePath(), true);
        p_pc.addSimpleProperty("BlendFuncSrc", Integer.toString(getBlendFuncSrc()), true);
        p_pc.addSimpleProperty("BlendFuncDst", Integer.toString(getBlendFuncDst()), true);
        p_pc.addSimpleProperty("UV", StringUtils.stringFromVector4f(getUV()), true);
        return true;
    }

    public final String getTexturePath() {
        return texturePath;
    }

    public final void setTexturePath(String p_value) {
        texturePath = p_value;
    }

    public final int getBlendFuncSrc() {
        return blendFuncSrc;
    }

    public final void setBlendFuncSrc(int p_value) {
        blendFuncSrc = p_value;
    }

    public final int getBlendFuncDst() {
        return blendFuncDst;
    }

    public final void setBlendFuncDst(int p_value) {
        blendFuncDst = p_value;
    }

    /**
     * Returns the live vector (u, v, du, dv).
     */
    public final Vector4f getUV() {
        return uv;
    }

    public final void setUV(Vector4f p_value) {
        // The values are copied into the existing vector, so anyone holding getUV() sees the
        // change and the caller's vector is not kept.
        uv.set(p_value);
    }
}

package com.evrozo.partykewl.shapes;

import com.evrozo.partykewl.components.AbstractRenderer;

import javax.vecmath.Vector4f;

/**
 * Represents geometric shape that can be rendere using
 * an implementation of {@link AbstractRenderer}.
 */
public abstract class GeometricShape {

  /**
   * Defaults to opaque white; the constructor then overwrites it with the given color.
   */
  private Vector4f color = new Vector4f(1, 1, 1, 1);

  /**
   * Creates a new shape with the specified color.
   * @param p_color the color of the shape
   */
  public GeometricShape(Vector4f p_color) {
    // Copies the components, so later changes to the caller's vector do not affect the shape.
    color.set(p_color);
  }

  /**
   * Render the shape using the provided renderer.
   * @param p_renderer the renderer
   */
  public abstract void render(AbstractRenderer p_renderer);

  /**
   * Returns the color of the shape.
   * @return the color of the shape
   */
  public Vector4f getColor() {
    // Returns the internal vector, not a copy; changing it changes the shape's color.
    return color;
  }

  /**
   * Sets the color of the shape.
   * @param p_color the color of the shape
   */
  public void setColor(Vector4f p_color) {
    color.set(p_color);
  }

}

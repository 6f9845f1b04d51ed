/* Stand-in for JOGL 1.1.1 (com.sun.opengl.util.texture.Texture): keeps the width and height of
   its image; enabling, binding, parameters and disposal are no-ops (nothing is drawn). */
package com.sun.opengl.util.texture;

public class Texture
{
  private final int m_width;
  private final int m_height;

  Texture(int p_width, int p_height)
  {
    m_width = p_width;
    m_height = p_height;
  }

  public int getWidth()
  {
    return m_width;
  }

  public int getHeight()
  {
    return m_height;
  }

  public void enable()
  {
  }

  public void bind()
  {
  }

  public void setTexParameteri(int p_parameterName, int p_value)
  {
  }

  public void dispose()
  {
  }
}

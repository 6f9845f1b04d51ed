/* Stand-in for JOGL 1.1.1 (com.sun.opengl.util.j2d.TextRenderer): measures strings with its AWT
   font (no antialiasing, no fractional metrics); drawing is a no-op. */
package com.sun.opengl.util.j2d;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;

public class TextRenderer
{
  private final Font m_font;
  private final FontRenderContext m_context = new FontRenderContext(null, false, false);

  public TextRenderer(Font p_font)
  {
    m_font = p_font;
  }

  public Rectangle2D getBounds(String p_text)
  {
    return m_font.getStringBounds(p_text, m_context);
  }

  public void beginRendering(int p_width, int p_height)
  {
  }

  public void setColor(float p_r, float p_g, float p_b, float p_a)
  {
  }

  /**
   * Draws nothing, unlike JOGL's, which renders the string.
   */
  public void draw(String p_text, int p_x, int p_y)
  {
  }

  public void endRendering()
  {
  }
}

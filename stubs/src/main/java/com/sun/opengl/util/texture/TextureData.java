/* Stand-in for JOGL 1.1.1 (com.sun.opengl.util.texture.TextureData): keeps the width and height
   of the texture it describes; nothing is uploaded, so the pixels are not kept. */
package com.sun.opengl.util.texture;

import java.nio.Buffer;

public class TextureData
{
  // The type of the constructor's last parameter (the project passes null)
  public static interface Flusher
  {
  }

  final int m_width;
  final int m_height;

  /**
   * Keeps only the size; JOGL's also keeps the pixels.
   */
  public TextureData(int p_internalFormat, int p_width, int p_height, int p_border, int p_pixelFormat, int p_pixelType,
                     boolean p_mipmap, boolean p_dataIsCompressed, boolean p_mustFlipVertically, Buffer p_buffer,
                     Flusher p_flusher)
  {
    m_width = p_width;
    m_height = p_height;
  }
}

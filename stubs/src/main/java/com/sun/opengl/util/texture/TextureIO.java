/* Stand-in for JOGL 1.1.1 (com.sun.opengl.util.texture.TextureIO): makes textures from a stream
   (read with javax.imageio, whatever the suffix says) or from a TextureData. */
package com.sun.opengl.util.texture;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class TextureIO
{
  // An image javax.imageio cannot read (e.g. DDS) throws IOException.
  public static Texture newTexture(InputStream p_stream, boolean p_mipmap, String p_imageType) throws IOException
  {
    BufferedImage image = ImageIO.read(p_stream);
    if (image == null) {
      throw new IOException("No suitable reader for given stream");
    }
    // Needs no current GL context, unlike JOGL's.
    return new Texture(image.getWidth(), image.getHeight());
  }

  public static Texture newTexture(TextureData p_data)
  {
    return new Texture(p_data.m_width, p_data.m_height);
  }
}

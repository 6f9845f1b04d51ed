/* Stand-in for JOGL 1.1.1 (com.sun.opengl.util.BufferUtil): direct NIO buffers in native order. */
package com.sun.opengl.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class BufferUtil
{
  public static FloatBuffer newFloatBuffer(int p_count)
  {
    return ByteBuffer.allocateDirect(4 * p_count).order(ByteOrder.nativeOrder()).asFloatBuffer();
  }

  public static IntBuffer newIntBuffer(int p_count)
  {
    return ByteBuffer.allocateDirect(4 * p_count).order(ByteOrder.nativeOrder()).asIntBuffer();
  }
}

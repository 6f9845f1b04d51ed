/* Stand-in for JOGL 1.1.1 (com.sun.opengl.util.GLUT): the project makes one and passes it around,
   but calls none of its members. */
package com.sun.opengl.util;

public class GLUT
{
}

/*
 * Draws textured quads in immediate-mode OpenGL, each as a four-vertex GL_TRIANGLE_STRIP in the z
 * = 0 plane with normal (0,0,1). The overloads differ in how corners and texture coordinates are
 * passed: origin plus size, packed vectors, four explicit corners, or two texture units.
 * renderQuadEx splits a quad into a grid and puts a light direction into each vertex colour. Each
 * call opens and closes its own glBegin block, so none can run inside another.
 */
package lorrevio.utils;

import javax.media.opengl.GL;
import javax.vecmath.Vector3f;
import javax.vecmath.Vector4f;

public class Rendering
{
	/**
	 * Positions come from each vector's x and y, texture coordinates from its y and z, the second
	 * flipped as 1 - z.
	 */
	private static void renderQuad(GL gl, Vector4f v0, Vector4f v1, Vector4f v2,
			Vector4f v3)
	{
		gl.glBegin(GL.GL_TRIANGLE_STRIP);
		gl.glTexCoord2f(v0.y, 1f - v0.z);
		gl.glNormal3f(0f, 0f, 1f);
		gl.glVertex3f(v0.x, v0.y, 0f);

		gl.glTexCoord2f(v1.y, 1f - v1.z);
		gl.glNormal3f(0f, 0f, 1f);
		gl.glVertex3f(v1.x, v1.y, 0f);

		gl.glTexCoord2f(v2.y, 1f - v2.z);
		gl.glNormal3f(0f, 0f, 1f);
		gl.glVertex3f(v2.x, v2.y, 0f);

		gl.glTexCoord2f(v3.y, 1f - v3.z);
		gl.glNormal3f(0f, 0f, 1f);
		gl.glVertex3f(v3.x, v3.y, 0f);

		gl.glEnd();
	}

	/**
	 * Emits (x,y), (x+dx,y), (x,y+dy), (x+dx,y+dy); the strip forms triangles from vertices 0,1,2
	 * and 1,2,3, so the first and last are opposite corners. With x=y=0, dx=2, dy=1, u=v=0,
	 * du=dv=1 the texture coordinates are (0,1), (1,1), (0,0), (1,0), because each v is flipped as
	 * 1 - v.
	 */
	public static void renderQuad(GL gl, float x, float y, float u, float v,
			float dx, float dy, float du, float dv)
	{
		gl.glBegin(GL.GL_TRIANGLE_STRIP);

		gl.glTexCoord2f(u, 1f-v);
		gl.glNormal3f(0f, 0f, 1f);
		gl.glVertex3f(x, y, 0f);

		gl.glTexCoord2f(u + du, 1f-v);
		gl.glNormal3f(0f, 0f, 1f);
		gl.glVertex3f(x + dx, y, 0f);

		gl.glTexCoord2f(u, 1f - (v + dv));
		gl.glNormal3f(0f, 0f, 1f);
		gl.glVertex3f(x, y + dy, 0f);

		gl.glTexCoord2f(u + du, 1f - (v + dv));
		gl.glNormal3f(0f, 0f, 1f);
		gl.glVertex3f(x + dx, y + dy, 0f);

		gl.glEnd();
	}

	/** @param gl Contexte OpenGL. */
	public static void renderQuad(GL gl, Vector4f p_pos, Vector4f p_uv)
	{
		// p_uv packs (u, v, du, dv) and p_pos packs (x, y, dx, dy); once unpacked, the output
		// matches the eight-float overload.
		float u =  p_uv.x;
		float v = p_uv.y;
		float du = p_uv.z;
		float dv= p_uv.w;

		float x = p_pos.x;
		float y = p_pos.y;
		float dx= p_pos.z;
		float dy=  p_pos.w;

		gl.glBegin(GL.GL_TRIANGLE_STRIP);

		gl.glTexCoord2f(u, 1f-v);
		gl.glNormal3f(0f, 0f, 1f);
		gl.glVertex3f(x, y, 0f);

		gl.glTexCoord2f(u + du, 1f-v);
		gl.glNormal3f(0f, 0f, 1f);
		gl.glVertex3f(x + dx, y, 0f);

		gl.glTexCoord2f(u, 1f - (v + dv));
		gl.glNormal3f(0f, 0f, 1f);
		gl.glVertex3f(x, y + dy, 0f);

		gl.glTexCoord2f(u + du, 1f - (v + dv));
		gl.glNormal3f(0f, 0f, 1f);
		gl.glVertex3f(x + dx, y + dy, 0f);

		gl.glEnd();
	}
	

	public static void renderQuad(GL gl, float v0x, float v0y, float v0u,
			float v0v, float v1x, float v1y, float v1u, float v1v, float v2x,
			float v2y, float v2u, float v2v, float v3x, float v3y, float v3u,
			float v3v)
	{
		// The caller gives all four corners in strip order, so the quad need not be axis-aligned;
		// v is flipped as 1 - v like the other single-texture overloads.
		gl.glBegin(GL.GL_TRIANGLE_STRIP);
		gl.glTexCoord2f(v0u, 1f - v0v);
		gl.glNormal3f(0f, 0f, 1f);
		gl.glVertex3f(v0x, v0y, 0f);

		gl.glTexCoord2f(v1u, 1f - v1v);
		gl.glNormal3f(0f, 0f, 1f);
		gl.glVertex3f(v1x, v1y, 0f);

		gl.glTexCoord2f(v2u, 1f - v2v);
		gl.glNormal3f(0f, 0f, 1f);
		gl.glVertex3f(v2x, v2y, 0f);

		gl.glTexCoord2f(v3u, 1f - v3v);
		gl.glNormal3f(0f, 0f, 1f);
		gl.glVertex3f(v3x, v3y, 0f);

		gl.glEnd();
	}
	
	/**
	 * Feeds texture units 0 and 1 separately and, unlike the single-texture overloads, passes v
	 * unchanged.
	 */
	public static void renderQuad(GL gl, 
								  float v0x, float v0y, float v0u0, float v0v0,float v0u1, float v0v1,
								  float v1x, float v1y, float v1u0, float v1v0,float v1u1, float v1v1,
								  float v2x, float v2y, float v2u0, float v2v0,float v2u1, float v2v1,
								  float v3x, float v3y, float v3u0, float v3v0,float v3u1, float v3v1)
	{
		gl.glBegin(GL.GL_TRIANGLE_STRIP);
		gl.glMultiTexCoord2f(GL.GL_TEXTURE0, v0u0, v0v0);
		gl.glMultiTexCoord2f(GL.GL_TEXTURE1, v0u1, v0v1);
		gl.glNormal3f(0f, 0f, 1f);
		gl.glVertex3f(v0x, v0y, 0f);

		gl.glMultiTexCoord2f(GL.GL_TEXTURE0, v1u0, v1v0);
		gl.glMultiTexCoord2f(GL.GL_TEXTURE1, v1u1, v1v1);
		gl.glNormal3f(0f, 0f, 1f);
		gl.glVertex3f(v1x, v1y, 0f);

		gl.glMultiTexCoord2f(GL.GL_TEXTURE0, v2u0, v2v0);
		gl.glMultiTexCoord2f(GL.GL_TEXTURE1, v2u1, v2v1);
		gl.glNormal3f(0f, 0f, 1f);
		gl.glVertex3f(v2x, v2y, 0f);

		gl.glMultiTexCoord2f(GL.GL_TEXTURE0, v3u0, v3v0);
		gl.glMultiTexCoord2f(GL.GL_TEXTURE1, v3u1, v3v1);
		gl.glNormal3f(0f, 0f, 1f);
		gl.glVertex3f(v3x, v3y, 0f);

		gl.glEnd();
	}

	/**
	 * Splits the quad into subdivisionX by subdivisionY cells, stepping position and both texture
	 * coordinate sets by the same fraction. Each vertex gets a colour holding the unit vector from
	 * it toward the light point (lx, ly) at height lz, with lw as alpha.
	 */
	public static void renderQuadEx(GL gl, float subdivisionX, float subdivisionY, float lx, float ly, float lz, float lw,
								    float x, float y, float u0, float v0,float u1, float v1,
								    float dx, float dy, float du0, float dv0,float du1, float dv1)
	{
		Vector3f l = new Vector3f();
		float fa, fb;
		float x_0, y_0, x_1, y_1, x_2, y_2, x_3, y_3;
		float u0_0, u1_0, v0_0, v1_0;
		float u0_1, u1_1, v0_1, v1_1;
		float u0_2, u1_2, v0_2, v1_2;
		float u0_3, u1_3, v0_3, v1_3;

		gl.glBegin(GL.GL_TRIANGLE_STRIP);

		// With dx=4 and subdivisionX=2, incx is 2 and cell a=1 starts at x+2; a count of zero
		// makes these infinite, but then the loops never run.
		float incx = dx / subdivisionX;
		float incy = dy / subdivisionY;
		float incu0 = du0 / subdivisionX;
		float incv0 = dv0 / subdivisionY;
		float incu1 = du1 / subdivisionX;
		float incv1 = dv1 / subdivisionY;
		
		// Cells go out column by column, b varying fastest, four vertices each, all inside the
		// single strip opened above.
		for(int a = 0; a < subdivisionX; a++)
			for(int b = 0; b < subdivisionY; b++)
			{
				fa = (float)a;
				fb = (float)b;

				x_0 = x + fa*incx;
				y_0 = y + fb*incy;
				u0_0 = u0 + fa*incu0;
				v0_0 = v0 + fb*incv0;
				u1_0 = u1 + fa*incu1;
				v1_0 = v1 + fb*incv1;
				
				x_1 = x_0 + incx;
				y_1 = y_0;
				u0_1 = u0_0 + incu0;
				v0_1 = v0_0;
				u1_1 = u1_0 + incu1;
				v1_1 = v1_0;
				
				x_2 = x_0;
				y_2 = y_0 + incy;
				u0_2 = u0_0;
				v0_2 = v0_0 + incv0;
				u1_2 = u1_0;
				v1_2 = v1_0 + incv1;
				
				x_3 = x_0 + incx;
				y_3 = y_0 + incy;
				u0_3 = u0_0 + incu0;
				v0_3 = v0_0 + incv0;
				u1_3 = u1_0 + incu1;
				v1_3 = v1_0 + incv1;
				
				// For a vertex at (0,0) with light (3,0) and lz=4, l becomes (3,0,4)/5 = (0.6, 0,
				// 0.8), sent as RGB.
				l.set(lx - x_0,ly - y_0, lz);
				l.normalize();
				gl.glColor4f(l.x, l.y, l.z, lw);
				gl.glMultiTexCoord2f(GL.GL_TEXTURE0, u0_0, v0_0);
				gl.glMultiTexCoord2f(GL.GL_TEXTURE1, u1_0, v1_0);
				gl.glNormal3f(0f, 0f, 1f);
				gl.glVertex3f(x_0, y_0, 0f);
				
				l.set(lx - x_1,ly - y_1, lz);
				l.normalize();
				gl.glColor4f(l.x, l.y, l.z, lw);
				gl.glMultiTexCoord2f(GL.GL_TEXTURE0, u0_1, v0_1);
				gl.glMultiTexCoord2f(GL.GL_TEXTURE1, u1_1, v1_1);
				gl.glNormal3f(0f, 0f, 1f);
				gl.glVertex3f(x_1, y_1, 0f);

				l.set(lx - x_2,ly - y_2, lz);
				l.normalize();
				gl.glColor4f(l.x, l.y, l.z, lw);
				gl.glMultiTexCoord2f(GL.GL_TEXTURE0, u0_2, v0_2);
				gl.glMultiTexCoord2f(GL.GL_TEXTURE1, u1_2, v1_2);
				gl.glNormal3f(0f, 0f, 1f);
				gl.glVertex3f(x_2, y_2, 0f);

				l.set(lx - x_3,ly - y_3, lz);
				l.normalize();
				gl.glColor4f(l.x, l.y, l.z, lw);
				gl.glMultiTexCoord2f(GL.GL_TEXTURE0, u0_3, v0_3);
				gl.glMultiTexCoord2f(GL.GL_TEXTURE1, u1_3, v1_3);
				gl.glNormal3f(0f, 0f, 1f);
				gl.glVertex3f(x_3, y_3, 0f);
			}
		
		gl.glEnd();
	}
}

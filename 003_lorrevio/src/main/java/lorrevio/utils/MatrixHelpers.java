/*
 * Converts between vecmath Matrix4f and flat 16-element arrays in OpenGL's column-major order, and
 * builds rotation matrices from one or two direction vectors plus a roll angle. Every conversion
 * maps row r, column c to index c*4+r, so toMatrix4f undoes toGLFloatBuffer. The two rotation
 * builders share the static scratch vectors and matrices, so concurrent calls would overwrite each
 * other's intermediates.
 */
package lorrevio.utils;

import javax.vecmath.Matrix4f;
import javax.vecmath.Vector3f;

public class MatrixHelpers
{
	/**
	 * toGLFloatBuffer reuses this one array on every call, so the next call overwrites what a
	 * caller holds; copy it if it must last.
	 */
	static float[] mF32_m16 = new float[16];
	
	public static float [] toGLFloatBuffer(Matrix4f p_m)
	{
		mF32_m16[0] = p_m.m00;
		mF32_m16[4] = p_m.m01;
		mF32_m16[8] = p_m.m02;
		mF32_m16[12] = p_m.m03;
		
		mF32_m16[1] = p_m.m10;
		mF32_m16[5] = p_m.m11;
		mF32_m16[9] = p_m.m12;
		mF32_m16[13] = p_m.m13;

		mF32_m16[2] = p_m.m20;
		mF32_m16[6] = p_m.m21;
		mF32_m16[10] = p_m.m22;
		mF32_m16[14] = p_m.m23;
		
		mF32_m16[3] = p_m.m30;
		mF32_m16[7] = p_m.m31;
		mF32_m16[11] = p_m.m32;
		mF32_m16[15] = p_m.m33;

		return mF32_m16; // dangereux mais tant pis ...
	}
	public static void toGLDoubleBuffer(Matrix4f p_m, double[] p_d)
	{
		p_d[0] = p_m.m00;
		p_d[4] = p_m.m01;
		p_d[8] = p_m.m02;
		p_d[12] = p_m.m03;
		
		p_d[1] = p_m.m10;
		p_d[5] = p_m.m11;
		p_d[9] = p_m.m12;
		p_d[13] = p_m.m13;

		p_d[2] = p_m.m20;
		p_d[6] = p_m.m21;
		p_d[10] = p_m.m22;
		p_d[14] = p_m.m23;

		p_d[3] = p_m.m30;
		p_d[7] = p_m.m31;
		p_d[11] = p_m.m32;
		p_d[15] = p_m.m33;
	}
	
	/**
	 * Reverses the column-major layout: index 12 goes back to m03, so a round trip through
	 * toGLFloatBuffer gives the same matrix.
	 */
	public static void toMatrix4f(float[] p_f, Matrix4f p_m)
	{
		p_m.m00 = p_f[0];
		p_m.m01 = p_f[4];
		p_m.m02 = p_f[8];
		p_m.m03 = p_f[12];
		
		p_m.m10 = p_f[1];
		p_m.m11 = p_f[5];
		p_m.m12 = p_f[9];
		p_m.m13 = p_f[13];

		p_m.m20 = p_f[2];
		p_m.m21 = p_f[6];
		p_m.m22 = p_f[10];
		p_m.m23 = p_f[14];

		p_m.m30 = p_f[3];
		p_m.m31 = p_f[7];
		p_m.m32 = p_f[11];
		p_m.m33 = p_f[15];
	}
	public static void toMatrix4f(double[] p_f, Matrix4f p_m)
	{
		p_m.m00 =(float) p_f[0];
		p_m.m01 = (float) p_f[4];
		p_m.m02 = (float) p_f[8];
		p_m.m03 = (float) p_f[12];
		
		p_m.m10 = (float) p_f[1];
		p_m.m11 = (float) p_f[5];
		p_m.m12 = (float) p_f[9];
		p_m.m13 = (float) p_f[13];

		p_m.m20 = (float) p_f[2];
		p_m.m21 = (float) p_f[6];
		p_m.m22 = (float) p_f[10];
		p_m.m23 = (float) p_f[14];

		p_m.m30 = (float) p_f[3];
		p_m.m31 = (float) p_f[7];
		p_m.m32 = (float) p_f[11];
		p_m.m33 = (float) p_f[15];
	}
	
	
	private static Vector3f mXAxis = new Vector3f();
	private static Vector3f mYAxis = new Vector3f();
	private static Vector3f mZAxis = new Vector3f();

	private static Matrix4f mRot = new Matrix4f();
	private static Matrix4f mRoll = new Matrix4f();

	public static void setMatrixFromVectorZQuiMarchePas(Vector3f p_vZ, float p_rot, Matrix4f p_m)
	{
		mZAxis.set(p_vZ);
		mZAxis.normalize();
		
		// When Z lies on the Y axis, the default up vector (0,1,0) would be parallel to it and the
		// cross product below would be zero, so a vector along X is used instead.
		if ((mZAxis.x == 0) && (mZAxis.z == 0))
		{
			mYAxis.set(-mZAxis.y, 0, 0);
		}
		else
			mYAxis.set(0,1,0);
		 
		mXAxis.cross(mYAxis, mZAxis);
		mXAxis.normalize();
		
		// X×Z gives the opposite of Y in a right-handed frame, hence the negation, leaving Y =
		// Z×X.
		mYAxis.cross(mXAxis, mZAxis);
		mYAxis.normalize();
		
		mYAxis.negate(); 

		// Axes go into the rows, so this matrix maps world vectors into the frame whose Z is p_vZ;
		// the roll about Z is applied after it.
		mRot.m00 = mXAxis.x;
		mRot.m01 = mXAxis.y;
		mRot.m02 = mXAxis.z;
		
		mRot.m10 = mYAxis.x;
		mRot.m11 = mYAxis.y;
		mRot.m12 = mYAxis.z;
		
		mRot.m20 = mZAxis.x;
		mRot.m21 = mZAxis.y;
		mRot.m22 = mZAxis.z;
		
		mRot.m30 = 0;
		mRot.m31 = 0;
		mRot.m32 = 0;
		mRot.m33 = 1;
		
		mRoll.rotZ(p_rot);
		
		p_m.mul(mRoll, mRot);
	}
	
	public static void setMatrixFromVectorYandX(Vector3f p_vY, Vector3f p_vX, float p_rot, Matrix4f p_m)
	{
		mYAxis.set(p_vY);
		mYAxis.normalize();
		
		// When Y lies on the X axis, p_vX could be parallel to it; (0,0,Yx) is perpendicular and
		// keeps the frame defined.
		if ((mYAxis.y == 0) && (mYAxis.z == 0))
		{
			mXAxis.set(0, 0, mYAxis.x);
		}
		else
		{
			mXAxis.set(p_vX);
		}

		mZAxis.cross(mXAxis, mYAxis);
		mZAxis.normalize();

		// Rebuilding X from Y and Z makes it exactly perpendicular to Y, so p_vX only picks the
		// plane that holds X.
		mXAxis.cross(mYAxis, mZAxis);
		mXAxis.normalize();

		 // Here the axes fill the columns, the transpose of the layout above, so local coordinates
		 // are carried into the frame before rotY(p_rot).
		 mRot.m00 = mXAxis.x;
		 mRot.m10 = mXAxis.y;
		 mRot.m20 = mXAxis.z;
		 mRot.m30 = 0.0f;
		 mRot.m01 = mYAxis.x;
		 mRot.m11 = mYAxis.y;
		 mRot.m21 = mYAxis.z;
		 mRot.m31 = 0.0f;
		 mRot.m02 = mZAxis.x;
		 mRot.m12 = mZAxis.y;
		 mRot.m22 = mZAxis.z;
		 mRot.m32 = 0.0f;
		 mRot.m03 = 0.0f;
		 mRot.m13 = 0.0f;
		 mRot.m23 = 0.0f;
		 mRot.m33 = 1.0f;

		mRoll.rotY(p_rot);
		p_m.mul(mRoll, mRot);
		
	}
	
}

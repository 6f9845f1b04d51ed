package lorrevio.utils;

import javax.vecmath.Matrix4f;
import javax.vecmath.Vector3f;

/**
 * Ray test against an axis-aligned box centred on the translation column of bbTransform; rotation
 * and scale in the matrix are ignored, and static scratch arrays make it non-reentrant.
 */
public class Intersections
{
	private static float[] MinB = new float[3];
	private static float[] MaxB = new float[3];
	private static float[] MaxT = new float[3];
	
	private static float[] origin = new float[3];
	private static float[] dir = new float[3];
	private static float[] coord = new float[3];

	public static boolean intersectRayAABB(Vector3f rayOrigin, Vector3f rayDir, Matrix4f bbTransform, Vector3f bbExtents)
	{

		
		boolean Inside = true;
		
		MinB[0] = bbTransform.m03-bbExtents.x;
		MinB[1] = bbTransform.m13-bbExtents.y;
		MinB[2] = bbTransform.m23-bbExtents.z;
		MaxB[0] = bbTransform.m03+bbExtents.x;
		MaxB[1] = bbTransform.m13+bbExtents.y;
		MaxB[2] = bbTransform.m23+bbExtents.z;
		
	    // -1 marks an axis whose slab the origin already lies in, so it never wins the largest-t
	    // choice below.
	    MaxT[0]=MaxT[1]=MaxT[2]=-1.0f;
	    origin[0] = rayOrigin.x;
	    origin[1] = rayOrigin.y;
	    origin[2] = rayOrigin.z;
	    
	    dir[0] = rayDir.x;
	    dir[1] = rayDir.y;
	    dir[2] = rayDir.z;

	    // Find candidate planes; this loop can be avoided if
	   	// rays cast all from the eye(assume perpsective view)
	    for (int i = 0; i < 3; i++)
		{
			// Only the near face on each axis can be the entry plane, so the farther face is never
			// tested.
			if (origin[i] < MinB[i])
		{
	    	coord[i] = MinB[i];
	    	Inside = false;
	    	// Calculate T distances to candidate planes
	    	if(dir[i] != 0)
			{
				MaxT[i] = (MinB[i] - origin[i]) / dir[i];
			}
		}
	    else if (origin[i] > MaxB[i])
		{
	    	coord[i] = MaxB[i];
	    	Inside = false;
	    	// Calculate T distances to candidate planes
	    	if(dir[i] != 0)
			{
				MaxT[i] = (MaxB[i] - origin[i]) / dir[i];
			}
		}
	     }

	     // Ray origin inside bounding box
		if (Inside)
		{
	       // An origin inside the box counts as a hit at t = 0, whatever the direction.
	       java.lang.System.arraycopy(origin, 0, coord, 0, 3);
	       return true;
	     }

	    // Get largest of the maxT's for final choice of intersection
	    int WhichPlane = 0;
	    // The entry point lies on the plane reached last, so the largest t is chosen.
	    if (MaxT[1] > MaxT[WhichPlane])
		{
			WhichPlane = 1;
	    }
		
	    if (MaxT[2] > MaxT[WhichPlane])
		{
			WhichPlane = 2;
	    }
		
	     // Check final candidate actually inside box
		if (MaxT[WhichPlane] < 0)
		{
			return false;
		}

		// The hit point on the chosen plane must fall within the box on the other two axes,
		// otherwise the ray misses.
		for (int i = 0; i < 3; i++)
		{
			if (i != WhichPlane)
		{
	        // Final plane intersection point
	    	coord[i] = origin[i] + MaxT[WhichPlane] * dir[i];
	
			if (coord[i] < MinB[i] || coord[i] > MaxB[i])
			{
			       return false;
			}
	     }
	    }

	    return true;

	}
	

}

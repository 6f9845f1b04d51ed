/*
 * An axis-aligned box kept as six floats, the lower corner (c0x, c0y, c0z) and the upper corner
 * (c1x, c1y, c1z). A new box starts empty, with each minimum above its maximum. merge grows it by
 * a point or by another box, intersection clips it to another box, and computeSquaredDistanceTo
 * measures a point against it. merge(AABB) and computeSquaredDistanceTo both write into the two
 * static scratch tuples, which every instance shares.
 */
package com.evrozo.partykewl.utils;

import javax.vecmath.Point3f;
import javax.vecmath.Tuple3f;

public class AABB {

  //- Valid format means: it has non empty volume and the smallest
  //  and largest corners are not "swapped"
  //- normalize() can be used to swap corners and make sure AABB
  //  is in valid format. it can be usefull when direct access
  //  to internal variables is made
  //- Empty AABB is defined as one with negative volume, ergo the
  //  one  with componentwise min coordinate value being larger
  //  than the max coordinate value

  private float c0x = 1;
  private float c0y = 1;
  private float c0z = 1;
  /**
   * The upper corner starts at -1, below the lower corner's 1, so a new box reports isEmpty.
   */
  private float c1x = -1;
  private float c1y = -1;
  private float c1z = -1;

  public void init(AABB p_v) {
    c0x = p_v.c0x;
    c0y = p_v.c0y;
    c0z = p_v.c0z;
    c1x = p_v.c1x;
    c1y = p_v.c1y;
    c1z = p_v.c1z;
  }

  public boolean isEmpty() {

    // Only a strict min > max counts, so a flat or single-point box with min == max on an axis is
    // not empty.
    if (this.c0x > this.c1x || this.c0y > this.c1y || this.c0z > this.c1z) {
      return true;
    }

    return false;
  }

  /**
   * Restores the same empty state a freshly constructed box has.
   */
  public void invalid() {
    c0x = 1;
    c0y = 1;
    c0z = 1;
    c1x = -1;
    c1y = -1;
    c1z = -1;
  }

  public final void getLower(Tuple3f p_v) {
    p_v.set(c0x, c0y, c0z);
  }

  public final void getUpper(Tuple3f p_v) {
    p_v.set(c1x, c1y, c1z);
  }

  public void getCenter(Tuple3f p_v) {
    p_v.set((c0x + c1x) * 0.5f, (c0y + c1y) * 0.5f, (c0z + c1z) * 0.5f);
  }

  public float getWidth() {
    return c1x - c0x;
  }

  public float getHeight() {
    return c1y - c0y;
  }

  public float getDepth() {
    return c1z - c0z;
  }

  /**
   * Half of each side; a box spanning x 0..4 gives an x extent of 2.
   */
  public void getExtents(Tuple3f p_v) {
    p_v.set((c1x - c0x) * 0.5f, (c1y - c0y) * 0.5f, (c1z - c0z) * 0.5f);
  }

  public void GetSize(Tuple3f p_v) {
    p_v.set(c1x - c0x, c1y - c0y, c1z - c0z);
  }

  // re-normalize
  public void normalize() {
    // Each axis is swapped on its own. On the initial empty box (1 and -1) this gives -1..1 on
    // every axis, a non-empty cube of side 2.
    if (c0x > c1x) {
      float t = c1x;
      c1x = c0x;
      c0x = t;
    }
    if (c0y > c1y) {
      float t = c1y;
      c1y = c0y;
      c0y = t;
    }
    if (c0z > c1z) {
      float t = c1z;
      c1z = c0z;
      c0z = t;
    }
  }

  /**
   * A negative value shrinks the box, and the box turns empty once it exceeds half of the shortest
   * side.
   */
  public void inflate(float p_v) {
    c0x -= p_v;
    c0y -= p_v;
    c0z -= p_v;
    c1x += p_v;
    c1y += p_v;
    c1z += p_v;
  }

  // merge with point
  public void merge(Tuple3f p_v) {
    // Because of the else-if, each axis moves at most one corner, and only when the coordinate
    // lies outside the current range.
    if (p_v.x < c0x) {
      c0x = p_v.x;
    } else if (p_v.x > c1x) {
      c1x = p_v.x;
    }
    if (p_v.y < c0y) {
      c0y = p_v.y;
    } else if (p_v.y > c1y) {
      c1y = p_v.y;
    }
    if (p_v.z < c0z) {
      c0z = p_v.z;
    } else if (p_v.z > c1z) {
      c1z = p_v.z;
    }
  }

  /**
   * Scratch tuples for the corners of the other box, or of this box in computeSquaredDistanceTo.
   */
  private static Tuple3f lower = new Point3f();
  private static Tuple3f upper = new Point3f();

  // merge with box
  public void merge(AABB p_v) {
    // An empty argument leaves this box unchanged.
    if (p_v.isEmpty()) {
      return;
    }
    // An empty target copies the other box whole instead of merging its corners into the
    // placeholder values.
    if (this.isEmpty()) {
      this.init(p_v);
    } else {
      p_v.getLower(lower);
      p_v.getUpper(upper);
      this.merge(lower);
      this.merge(upper);
    }
  }

  // intersection
  public void intersection(AABB p_v) {
    // Keeps the larger minimum and the smaller maximum per axis. Disjoint boxes end with min >
    // max, so the result is empty: x 0..2 against 3..5 gives 3..2.
    if (this.c0x < p_v.c0x) {
      this.c0x = p_v.c0x;
    }
    if (this.c0y < p_v.c0y) {
      this.c0y = p_v.c0y;
    }
    if (this.c0z < p_v.c0z) {
      this.c0z = p_v.c0z;
    }
    if (this.c1x > p_v.c1x) {
      this.c1x = p_v.c1x;
    }
    if (this.c1y > p_v.c1y) {
      this.c1y = p_v.c1y;
    }
    if (this.c1z > p_v.c1z) {
      this.c1z = p_v.c1z;
    }
  }

  // get its distance squared
  public float computeSquaredDistanceTo(Tuple3f pos, Tuple3f dst) {
    //Compute squared distance and closest point 'dst' between bounding box and given point 'pos'
    getLower(lower);
    getUpper(upper);
    // Only axes where pos lies outside the box add to the sum, so a point inside returns 0. With x
    // range 0..2 and pos.x = 5, the x term is 3 * 3 = 9.
    float fSqrDistance = 0.0f;
    // When dst is given, it also receives pos clamped into the box, which is the box's closest
    // point to pos.
    if (dst != null) {
      if (pos.x < lower.x) {
        float fDelta = pos.x - lower.x;
        fSqrDistance += fDelta * fDelta;
        dst.x = lower.x;
      } else if (pos.x > upper.x) {
        float fDelta = pos.x - upper.x;
        fSqrDistance += fDelta * fDelta;
        dst.x = upper.x;
      } else {
        dst.x = pos.x;
      }
      if (pos.y < lower.y) {
        float fDelta = pos.y - lower.y;
        fSqrDistance += fDelta * fDelta;
        dst.y = lower.y;
      } else if (pos.y > upper.y) {
        float fDelta = pos.y - upper.y;
        fSqrDistance += fDelta * fDelta;
        dst.y = upper.y;
      } else {
        dst.y = pos.y;
      }
      if (pos.z < lower.z) {
        float fDelta = pos.z - lower.z;
        fSqrDistance += fDelta * fDelta;
        dst.z = lower.z;
      } else if (pos.z > upper.z) {
        float fDelta = pos.z - upper.z;
        fSqrDistance += fDelta * fDelta;
        dst.z = upper.z;
      } else {
        dst.z = pos.z;
      }
    } else {
      if (pos.x < lower.x) {
        float fDelta = pos.x - lower.x;
        fSqrDistance += fDelta * fDelta;
      } else if (pos.x > upper.x) {
        float fDelta = pos.x - upper.x;
        fSqrDistance += fDelta * fDelta;
      }
      if (pos.y < lower.y) {
        float fDelta = pos.y - lower.y;
        fSqrDistance += fDelta * fDelta;
      } else if (pos.y > upper.y) {
        float fDelta = pos.y - upper.y;
        fSqrDistance += fDelta * fDelta;
      }
      if (pos.z < lower.z) {
        float fDelta = pos.z - lower.z;
        fSqrDistance += fDelta * fDelta;
      } else if (pos.z > upper.z) {
        float fDelta = pos.z - upper.z;
        fSqrDistance += fDelta * fDelta;
      }
    }
    return fSqrDistance;
  }
}

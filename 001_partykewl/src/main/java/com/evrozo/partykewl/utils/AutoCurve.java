/*
 * Produces a 4-component vector that wanders smoothly around a mean point. It keeps a window of
 * four random control points, each one the mean plus variation times random values, with its step
 * from the previous point capped at the max variation length. update advances the clock and shifts
 * in one new point every 1/refreshRate seconds. It then evaluates a cubic Hermite segment between
 * the middle two points, with tangents taken from their neighbours. getCurrentVector returns the
 * same internal object, which each update overwrites.
 */
package com.evrozo.partykewl.utils;

import javax.vecmath.Tuple3f;
import javax.vecmath.Tuple4f;
import javax.vecmath.Vector4f;

/**
 * This implementation is based on Hermite splines. Added random factors to animate
 * the curve.
 */
public class AutoCurve {

  private final Vector4f m_vMeanPoint = new Vector4f();
  private final Vector4f m_vVariation = new Vector4f();
  private float m_fRefreshRate;
  private float m_fMaxVariationLen;
  /**
   * Time elapsed inside the current segment, used to form u = time * refreshRate.
   */
  private float m_fCurrentTime;
  private final Vector4f m_vCurrentVector = new Vector4f();
  /**
   * Control-point window; index 3 is the newest and the curve runs between indices 1 and 2.
   */
  private final Vector4f[] m_vArray = new Vector4f[4];

  public AutoCurve(Vector4f vMeanPoint,
                   Vector4f vVariation,
                   float fRefreshRate,  //Number of points generated per second for which we compute the spline
                   float fMaxVariationLen,
                   float fCurrentTime) //Time from previous control point generated
  {
    this.setMeanPoint(vMeanPoint);
    this.setVariation(vVariation);
    this.setRefreshRate(fRefreshRate);
    this.setMaxVariationLen(fMaxVariationLen);
    this.setCurrentTime(fCurrentTime);
    m_vArray[0] = new Vector4f();
    m_vArray[1] = new Vector4f();
    m_vArray[2] = new Vector4f();
    m_vArray[3] = new Vector4f();
    // Four shifts fill the whole window. On the first call the cap is measured from the zero
    // vector in slot 2.
    this.addControlPoint();
    this.addControlPoint();
    this.addControlPoint();
    this.addControlPoint();
    this.update(0);
  }

  /**
   * Refills the window but leaves the current time and the current vector as they were until the
   * next update.
   */
  public final void reset()
  {
    this.addControlPoint();
    this.addControlPoint();
    this.addControlPoint();
    this.addControlPoint();
  }

  public final void update(float dt)
  {
    this.setCurrentTime(this.getCurrentTime() + dt);
    float invRR = 1 / this.getRefreshRate();
    // The loop handles a dt longer than one period. With rate 2 the period is 0.5, so time 0.3
    // plus dt 0.9 adds two points and leaves 0.2.
    while(this.getCurrentTime() > invRR)
    {
      this.addControlPoint();
      this.setCurrentTime(this.getCurrentTime() - invRR);
    }
    this.ComputeCurrentVector();
  }

  public final Vector4f getCurrentVector()
  {
    return m_vCurrentVector;
  }

  private final void fillVectorWithRandoms(Vector4f p_vector)
  {

    int l_seed = RandomGenerator.nextSeed();
    float l_r0 = RandomGenerator.nextNormalizedRandom(l_seed);
    // Each random result is passed as the input of the next call, so one seed drives all four
    // components.
    float l_r1 = RandomGenerator.nextNormalizedRandom(l_r0);
    float l_r2 = RandomGenerator.nextNormalizedRandom(l_r1);
    float l_r3 = RandomGenerator.nextNormalizedRandom(l_r2);

    p_vector.set(l_r0, l_r1, l_r2, l_r3);
  }

  /**
   * Public scratch vector that addControlPoint overwrites with randoms and then with the step.
   */
  public final Vector4f tmpV = new Vector4f();
  private final void addControlPoint() {
    m_vArray[0].set(m_vArray[1]);
    m_vArray[1].set(m_vArray[2]);
    m_vArray[2].set(m_vArray[3]);
    this.fillVectorWithRandoms(this.tmpV);
    multAdd(m_vArray[3], m_vMeanPoint, m_vVariation, this.tmpV);
    tmpV.sub(m_vArray[3], m_vArray[2]);
    float len = tmpV.lengthSquared();
    // Squared lengths are compared to skip the square root. An overlong step is rescaled to
    // exactly the maximum: a step of length 2 with a maximum of 1 is scaled by 0.5.
    if(len > this.getMaxVariationLen() * this.getMaxVariationLen())
    {
      tmpV.scale(this.getMaxVariationLen() / (float)Math.sqrt(len));
      m_vArray[3].add(m_vArray[2], tmpV);
    }
  }

  private Vector4f m0 = new Vector4f();
  private Vector4f m1 = new Vector4f();
  private Vector4f mm = new Vector4f();
  private final void ComputeCurrentVector()
  {
    // The tangents are half the chord across each endpoint's neighbours: m0 = (p2 - p0) / 2 and m1
    // = (p3 - p1) / 2.
    m0.set(m_vArray[2]);
    m0.sub(m_vArray[0]);
    m0.scale(0.5f);
    m1.set(m_vArray[3]);
    m1.sub(m_vArray[1]);
    m1.scale(0.5f);

    // u = 0 yields point 1 and u = 1 yields point 2. At u = 0.5 the weights are c0 = 0.5, lm0 =
    // 0.125, lm1 = -0.125 and c1 = 0.5.
    float u = this.getCurrentTime() * this.getRefreshRate();
    float u2 = u * u;
    float u3 = u * u2;
    float c0 = 2 * u3 - 3 * u2 + 1;
    float lm0 = u3 - 2 * u2 + u;
    float lm1 = u3 - u2;
    float c1 = -2 * u3 + 3 * u2;

    mm.set(m_vArray[1]);
    mm.scale(c0);
    m_vCurrentVector.set(mm);

    mm.set(m0);
    mm.scale(lm0);
    m_vCurrentVector.add(mm);

    mm.set(m1);
    mm.scale(lm1);
    m_vCurrentVector.add(mm);

    mm.set(m_vArray[2]);
    mm.scale(c1);
    m_vCurrentVector.add(mm);
  }

  private final void mult(Vector4f r, Vector4f v1, Vector4f v2)
  {
    r.set(
        v1.x * v2.x,
        v1.y * v2.y,
        v1.z * v2.z,
        v1.w * v2.w
    );
  }

  private final void multAdd(Vector4f r, Vector4f v0, Vector4f v1, Vector4f v2)
  {
    r.set(
        v0.x + (v1.x * v2.x),
        v0.y + (v1.y * v2.y),
        v0.z + (v1.z * v2.z),
        v0.w + (v1.w * v2.w)
    );
  }

  //Accessors
  public final Vector4f getMeanPoint() {    return m_vMeanPoint;  }
  public final void setMeanPoint(Tuple4f v) { m_vMeanPoint.set(v); }
  /**
   * The 3D overload sets w to 0.
   */
  public final void setMeanPoint(Tuple3f v) { m_vMeanPoint.set(v.x, v.y, v.z, 0); }

  public final Vector4f getVariation() {    return m_vVariation;  }
  public final void setVariation(Tuple4f v) { m_vVariation.set(v); }

  public final float getRefreshRate() {    return m_fRefreshRate;  }
  /**
   * Zero or negative rates become 0.001, a 1000-second period, so 1 / rate in update stays finite.
   */
  public final void setRefreshRate(float v) { m_fRefreshRate = (v <= 0) ? 0.001f : v; }

  public final float getMaxVariationLen() {    return m_fMaxVariationLen;  }
  public final void setMaxVariationLen(float v) { m_fMaxVariationLen = v; }

  public final float getCurrentTime() {    return m_fCurrentTime;  }
  public final void setCurrentTime(float v) { m_fCurrentTime = v; }
}

/*
 * Produces a smooth, pseudo-random four-component signal over time. It keeps a sliding window of
 * four control points, and each new point is vVectorMin plus vVectorDelta times a random vector,
 * component by component, with its step from the previous point clipped to the maximum length.
 * update advances the clock, pushes one new point per elapsed period of 1/refreshRate, then
 * evaluates a Hermite segment between the two middle points. The constructor fills the window with
 * four points and computes a first value.
 */
package lorrevio.utils;

import javax.vecmath.Vector4f;

/**
 * Une courbe automatique générée pseudo-aléatoirement.
 */
public class AutoCurve {
	/**
	 * Constructeur.
	 * @param vVectorMin Le vecteur minimum.
	 * @param vVectorDelta Le vecteur delta.
	 * @param fRefreshRate Le taux de rafraichissement.
	 * @param fMaxVectorDeltaLen La longueur maximal du vecteur delta.
	 * @param fCurrentTime L'instant t de départ.
	 */
	public AutoCurve(Vector4f vVectorMin, Vector4f vVectorDelta, float fRefreshRate, float fMaxVectorDeltaLen, float fCurrentTime) {
		m_vVectorMin = new Vector4f(vVectorMin);
		m_vVectorDelta = new Vector4f(vVectorDelta);
		m_fRefreshRate = fRefreshRate;
		m_fMaxVectorDeltaLen = fMaxVectorDeltaLen;
		m_fCurrentTime = fCurrentTime;
		m_vArray[0] = new Vector4f();
		m_vArray[1] = new Vector4f();
		m_vArray[2] = new Vector4f();
		m_vArray[3] = new Vector4f();
		
		// Four calls fill the whole window, since each call shifts older points out; the slots
		// must already be allocated because addControlPoint writes into them.
		addControlPoint();
		addControlPoint();
		addControlPoint();
		addControlPoint();
		// A zero step computes the first current vector; if the start time already exceeds one
		// period, the loop also adds points.
		update(0.f);
	}
	
	/**
	 * Met à jour la courbe
	 * @param dt
	 */
	public void update(float dt) {
		setCurrentTime(getCurrentTime() + dt);
		// invRR is the period; with refresh rate 4, time 0.6 gives two new points and leaves 0.1.
		// A rate of zero gives infinity, so no point is ever added.
		float invRR = 1.f / getRefreshRate();
		while (getCurrentTime() > invRR) {
			addControlPoint();
			m_fCurrentTime -= invRR;
		}
		ComputeCurrentVector();
	}
	
	/**
	 * Retourne le vecteur correspondant au dernier instant deltaT.
	 */
	public Vector4f getCurrentVector() {
		return m_vCurrentVector;
	}
	
	private Vector4f PseudoRand() {
		return new Vector4f(RandomGenerator.getFloat01(), RandomGenerator.getFloat01(), RandomGenerator.getFloat01(), RandomGenerator.getFloat01());
	}
	/**
	 * Ajoute un point de control, en créant un pseudo-aléa.
	 */
	private void addControlPoint() {
		// Shifts the window left, dropping the oldest point.
		m_vArray[0].set(m_vArray[1]);
		m_vArray[1].set(m_vArray[2]);
		m_vArray[2].set(m_vArray[3]);
		// Prend une valeur aléatoire
		multAdd(m_vArray[3], m_vVectorMin, m_vVectorDelta, PseudoRand());
		Vector4f t = new Vector4f();
		t.sub(m_vArray[3], m_vArray[2]);
		// Clip la longueur du vecteur si besoin
		float len = t.lengthSquared();
		if (len > getMaxVectorDeltaLen() * getMaxVectorDeltaLen()) {
			t.scale(getMaxVectorDeltaLen() / (float)Math.sqrt(len), t);
			m_vArray[3].add(m_vArray[2], t);
		}
	}
	private Vector4f m0 = new Vector4f();
	private Vector4f m1 = new Vector4f();
	private Vector4f mm = new Vector4f();
	private void ComputeCurrentVector() {
		// Tangents are half the difference of each middle point's neighbours.
		m0.set(m_vArray[2]);
		m0.sub(m_vArray[0]);
		m0.scale(0.5f);
		m1.set(m_vArray[3]);
		m1.sub(m_vArray[1]);
		m1.scale(0.5f);

		// u is the elapsed fraction of the period, in 0..1 for non-negative time; rate 4 and time
		// 0.1 give u = 0.4.
		float u = (getCurrentTime() * (getRefreshRate()));
		float p3 = u * u * u;
		float p2 = u * u;
		// Hermite basis: u = 0 yields m_vArray[1] exactly, u = 1 yields m_vArray[2].
		float c0 =  2.f * p3 - 3.f * p2 + 1f;
		float lm0 =  p3 - 2.f * p2 + u;
		float lm1 = p3 - p2;
		float c1 = -2.f * p3 + 3.f * p2;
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
	
	private void mult(Vector4f r, Vector4f v1, Vector4f v2) {
		r.set(v1.x * v2.x, v1.y * v2.y, v1.z * v2.z, v1.w * v2.w);
	}
	
	/**
	 * Computes r = v0 + v1 * v2 per component.
	 */
	private void multAdd(Vector4f r, Vector4f v0, Vector4f v1, Vector4f v2) {
		r.set(v0.x + v1.x * v2.x, v0.y + v1.y * v2.y, v0.z + v1.z * v2.z, v0.w + v1.w * v2.w);
	}
	
	private Vector4f m_vVectorMin = null;
	public Vector4f getVectorMin() { return m_vVectorMin; }
	public void setVectorMin(Vector4f v) { m_vVectorMin = v; }
	private Vector4f m_vVectorDelta = null;
	public Vector4f getVectorDelta() { return m_vVectorDelta; }
	public void setVectorDelta(Vector4f v) { m_vVectorDelta = v; }
	private float m_fRefreshRate = 0;
	public float getRefreshRate() { return m_fRefreshRate; }
	public void setRefreshRate(float v) { m_fRefreshRate = v; }
	private float m_fMaxVectorDeltaLen = 0;
	public float getMaxVectorDeltaLen() { return m_fMaxVectorDeltaLen; }
	public void setMaxVectorDeltaLen(float v) { m_fMaxVectorDeltaLen = v; }
	private float m_fCurrentTime = 0;
	public float getCurrentTime() { return m_fCurrentTime; }
	public void setCurrentTime(float v) { m_fCurrentTime = v; }
	
	/**
	 * Returned by reference from getCurrentVector and overwritten on each update.
	 */
	private Vector4f m_vCurrentVector = new Vector4f();
	
	/**
	 * Only slots 1 and 2 bound the current segment; slots 0 and 3 just shape its tangents.
	 */
	private Vector4f m_vArray[] = new Vector4f[4];
}

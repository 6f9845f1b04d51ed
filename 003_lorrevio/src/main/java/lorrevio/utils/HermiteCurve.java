package lorrevio.utils;

import java.util.ArrayList;

import javax.vecmath.Vector3f;
import javax.vecmath.Vector4f;

/**
 * Une courbe de hermite. Contient une liste de points de contrôles.
 */
public class HermiteCurve {
	private ArrayList<Vector4f> mControlPoints = new ArrayList<Vector4f>();
	private boolean initialized = false;
	private float mCurveLength = 0.0f;
	private HermiteCurve mParent = null;
	
	public void addControlPoint(float x, float y, float z) {
		mControlPoints.add(new Vector4f(x, y, z, 0.0f));
		initialized = false;
	}
	
	public void clearControlPoints() {
		mControlPoints.clear();
		mCurveLength = 0.0f;
		initialized = false;
	}
	
	public float getCurveLength() {
		return mCurveLength;
	}
	
	public void setParent(HermiteCurve p_parent) {
		mParent = p_parent;
	}
	
	private int getControlPointCount() {
		return mControlPoints.size();
	}
	
	private Vector4f getControlPoint(int i) {
		return mControlPoints.get(i);
	}
	
	private Vector4f mR0 = new Vector4f();
	private Vector4f mR1 = new Vector4f();
	private Vector4f mExt1 = new Vector4f();
	private Vector4f mExt2 = new Vector4f();
	
	/**
	 * Fonction qui retourne l'index global dans la courbe d'hermite du chemin courbe que l'on converve (le chemin optimal trouvé précédemment).
	 * A noter que cette fonction doit être appelée sur une courbe seulement: la courbe parent. Il ne faut surtout pas appeler cette fonction
	 * sur les sous-éléments de cette fonction. Sinon, les résultats trouvés est évidemment faux.
	 * 
	 * @param p_dt Le delta de temps de la lecture dans la courbe.
	 * @return Un index global de l'endroit de la courbe à lire.
	 */
	public float findIndexOfWorkingSubCurve(float p_dt) {
		/*
		 * Les fonctions appelées ici doivent SEULEMENT être appelées que quand la courbe et intialisée. Voilà
		 */
		
		/*
		 * Figure out the length of the curve at this dt. Then find out the exact segment that it matches.
		 */
		float stop = p_dt * mCurveLength;
		float current = 0.0f;
		int index = -1;
		
		int last = getControlPointCount() - 1;
		for (int i = 0; i < last; i++) {
			// After initialization the w component of each control point holds the length of the
			// segment starting there.
			float segmentLength = getControlPoint(i).w;
			
			// The first segment whose cumulative span contains the target wins; e.g. lengths 2 and
			// 3 with stop 3.5 give index 1 and 1 + 1.5/3 = 1.5.
			if (current <= stop && (current + segmentLength) >= stop) {
				/*
				 * Ce sous-chemin a la longueur approximative voulue
				 */
				index = i;
				break;
			}
			
			current += segmentLength;
		}
		
		if (index != -1) {
			return (float) index + ((stop - current) / getControlPoint(index).w);
		} else {
			return -1.0f;
		}
	}
	
	/**
	 * Evaluation sur la courbe.
	 * @param p_dt
	 * @return
	 */
	public boolean evaluateCurve(float p_dt, Vector3f p_r) {
		if (getControlPointCount() < 2) {
			return false;
		}
		
		if (p_dt < 0.0f) {
			p_dt = 0.0f;
		} else if (p_dt > 1.0f) {
			p_dt = 1.0f;
		}
		
		/*
		 * Intialise la courbe si ça n'est pas encore fait
		 */
		initialize();
		
		/*
		 * Trouve l'index global dans le chemin optimal trouvé qu'il faut lire.
		 * Si on n'a pas de parent, on peut lire normalement sur cette courbe.
		 */
		float fIndex = (mParent == null) ? findIndexOfWorkingSubCurve(p_dt) : mParent.findIndexOfWorkingSubCurve(p_dt);
		int index = -1;
		float dt = 0.0f;
		
		// Uses the parent's segment lengths when a parent is set, so indices must line up with the
		// parent's control points.
		if (fIndex != -1.0f) {
			index = (int) Math.floor(fIndex);
			dt = fIndex - (float) index;
			
			if (dt < 0.0f) {
				dt = 0.0f;
			} else if (dt > 1.0f) {
				dt = 1.0f;
			}
		}
		
		if (index == -1) {
			return false;
		}
		
		int p0, p1, p2, p3;
		
		// Choix des quatre points de contrôle du segment, avec les extrémités dupliquées
		if (index == 0) {
			if (getControlPointCount() == 2) {
				p0 = 0;
				p1 = 0;
				p2 = 1;
				p3 = 1;
			} else {
				p0 = 0;
				p1 = 0;
				p2 = 1;
				p3 = 2;
			}
		} else if (index >= getControlPointCount() - 2) {
			p0 = Math.max(0, getControlPointCount() - 3);
			p1 = Math.max(0, getControlPointCount() - 2);
			p2 = getControlPointCount() - 1;
			p3 = getControlPointCount() - 1;
		} else {
			p0 = index - 1;
			p1 = index;
			p2 = index + 1;
			p3 = index + 2;
		}
		
		try {
			evaluateSubCurve(dt,
					(p0 == p1) ? mExt1 : mControlPoints.get(p0),
					mControlPoints.get(p1),
					mControlPoints.get(p2),
					(p2 == p3) ? mExt2 : mControlPoints.get(p3),
					mR1);
			
			p_r.set(mR1.x, mR1.y, mR1.z);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		
		return true;
	}
	
	/**
	 * Initialise la courbe.
	 */
	private void initialize() {
		/*
		 * Ne fait rien si déjà initialisé, ou si il n'y a pas assez de points de contrôle
		 */
		if (initialized || getControlPointCount() < 2) {
			return;
		}
		
		// Measured on a 100 by 100 scale, so each width and height factor is 1 and the stored
		// lengths are unscaled.
		mCurveLength = computeCurveLength(100.f, 100.f, true);
		
		initialized = true;

	}
	
	public float computeCurveLength(float p_width, float p_height) {
		return computeCurveLength(p_width, p_height, false);
	}
	
	private float computeCurveLength(float p_width, float p_height, boolean p_updateDistancesAtControlPoints) {
		if ((p_updateDistancesAtControlPoints && initialized) || (getControlPointCount() < 2)) {
			return 0.0f;
		}
		
		if (p_updateDistancesAtControlPoints) {
			for (Vector4f v : mControlPoints) {
				v.w = 0;
			}
		}
		
		// Reflected end points: mExt1 is P0 mirrored about... i.e. 2·P0 − P1, so the end tangent
		// follows the first segment's direction.
		mExt1.set(getControlPoint(0));
		mExt1.scale(2.0f);
		mExt1.sub(getControlPoint(1));
		
		mExt2.set(getControlPoint(getControlPointCount() - 1));
		mExt2.scale(2.0f);
		mExt2.sub(getControlPoint(getControlPointCount() - 2));
		
		float l_curveLength = 0.0f;
		
		float l_widthOn100 = p_width / 100.0f;
		float l_heightOn100 = p_height / 100.0f;
		
		int last = getControlPointCount() - 1;
		for (int i = 0; i < last; i++) {
			Vector4f p0, p3;

			if (i == 0) {
				if (getControlPointCount() == 2) {
					p0 = mExt1;
					p3 = mExt2;
				} else {
					p0 = mExt1;
					p3 = getControlPoint(2);
				}
			} else if (i == last - 1) {
				p0 = getControlPoint(i - 1);
				p3 = mExt2;
			} else {
				p0 = getControlPoint(i - 1);
				p3 = getControlPoint(i + 2);
			}
			
			Vector4f p1 = getControlPoint(i);
			Vector4f p2 = getControlPoint(i + 1);
			
			// Longueur approchée du segment, sur dix pas
			float dist = 0.0f;
			
			float t = 0.0f;
			mR0.set(mControlPoints.get(i));
			mR0.w = 0.0f;
			
			// Chord length over ten samples underestimates curved segments; w is zeroed on the
			// result so it does not enter the distance.
			for(int step = 0; step < 10; step++) {
				t += 0.1f;
				evaluateSubCurve(t, p0, p1, p2, p3, mR1);
				mR1.w = 0.0f;
				mR0.sub(mR1);
				mR0.x *= l_widthOn100;
				mR0.y *= l_heightOn100;
				dist += mR0.length();
				mR0.set(mR1);
			}
			
			if (p_updateDistancesAtControlPoints) {
				mControlPoints.get(i).w = dist;
			}
			
			l_curveLength += dist;
		}
		
		return l_curveLength;
	}
	
	private Vector4f m0 = new Vector4f();
	private Vector4f m1 = new Vector4f();
	private Vector4f mm = new Vector4f();
	
	/**
	 * Evaluation d'une sous-courbe sur la courbe principale de contrôle
	 * @param p_dt
	 * @param p_p0
	 * @param p_p1
	 * @param p_p2
	 * @param p_p3
	 * @param p_r
	 */
	private void evaluateSubCurve(float p_dt, Vector4f p_p0, Vector4f p_p1, Vector4f p_p2, Vector4f p_p3, Vector4f p_r) {
		m0.set(p_p2);
		m0.sub(p_p0);
		m0.scale(0.5f);

		m1.set(p_p3);
		m1.sub(p_p1);
		m1.scale(0.5f);

		float u = p_dt;
		float p3 = u * u * u;
		float p2 = u * u;
		float c0 =  2.f * p3 - 3.f * p2 + 1f;
		float lm0 =  p3 - 2.f * p2 + u;
		float lm1 = p3 - p2;
		float c1 = -2.f * p3 + 3.f * p2;
		mm.set(p_p1);
		mm.scale(c0);
		p_r.set(mm);
		mm.set(m0);
		mm.scale(lm0);
		p_r.add(mm);
		mm.set(m1);
		mm.scale(lm1);
		p_r.add(mm);
		mm.set(p_p2);
		mm.scale(c1);
		p_r.add(mm);
	}
}

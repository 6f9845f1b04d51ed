/*
 * Holds the mutable scratch state that particle generation code reads and writes while it works
 * through emitters, affectors and particles: frame and time, a shared ParticleDefinition, direct
 * and parent affector lists, parent, local and full matrices, camera basis vectors and a small
 * table of per-particle random numbers. reset() restores the defaults before the context is
 * reused. resetRandomsForCurrentParticle() must run after tCurrentParticle is set, because it
 * rebuilds the random table from that particle's stored seed, so the same particle always draws
 * the same sequence.
 */
package com.evrozo.partykewl.utils;

import com.evrozo.partykewl.components.AbstractAffector;
import com.evrozo.partykewl.components.AbstractEmitter;
import com.evrozo.partykewl.particles.ParticleDefinition;
import com.evrozo.partykewl.particles.ParticleManager;

import java.util.ArrayList;

import javax.vecmath.Matrix4f;
import javax.vecmath.Vector3f;

public class GeneratorContext {

	/**
	 * Size of the random table. getRandom and getNextRandom take indices modulo this value, so
	 * index 31 reads slot 1.
	 */
	public static final int MAX_RANDOMS = 30;

	private int currentFrame = 0;
	private float elapsedTime = 0;

	public final ParticleDefinition particleDefinition = new ParticleDefinition();

	private int orientation = -1;
	private int renderCorner = -1;

	/**
	 * How many table slots resetRandomsForCurrentParticle regenerates; values above MAX_RANDOMS
	 * are clamped there, and slots beyond the count keep whatever they held before.
	 */
	private int countOfRandoms = 0;
	private final float[] randoms = new float[MAX_RANDOMS];
	/**
	 * Null after reset() until a caller stores a list with setEmittersCache.
	 */
	private ArrayList<AbstractEmitter> emittersCache = null;

	private final ArrayList<AbstractAffector> directAffectors = new ArrayList<AbstractAffector>(20);
	private final ArrayList<AbstractAffector> parentAffectors = new ArrayList<AbstractAffector>(20);
	private final Matrix4f parentMatrix = new Matrix4f();
	private final Matrix4f localMatrix = new Matrix4f();
	private final Matrix4f fullMatrix = new Matrix4f();
	private int indexOfCurrentEmitter = -1;
	private final Vector3f cameraRight = new Vector3f();
	private final Vector3f cameraUp = new Vector3f();
	private final Vector3f cameraDir = new Vector3f();

	private boolean useDirectionOfParticles = false;

	public int tCurrentParticle = 0;
	public int tCurrentRandom = 0;
	public float tCurrentParticleLifeWithoutDelta = 0;
	public float tCurrentParticleLifeWithDelta = 0;
	public float tCurrentParticleTotalLife = 0;
	public float tCurrentParticleVelocity = 0;
	public float tMaxVelocity = 0;

	/**
	 * currentFrame, tCurrentParticleLifeWithoutDelta, tMaxVelocity, the camera vectors and the
	 * random table's contents are kept as they are. Total life and velocity go to -1 rather than
	 * 0.
	 */
	public final void reset() {
		this.elapsedTime = 0;

		this.emittersCache = null;

		this.useDirectionOfParticles = false;

		this.particleDefinition.reset();

		this.countOfRandoms = 0;

		this.directAffectors.clear();

		this.parentAffectors.clear();

		this.parentMatrix.setIdentity();

		this.localMatrix.setIdentity();

		this.fullMatrix.setIdentity();

		tCurrentParticle = 0;
		tCurrentRandom = 0;
		indexOfCurrentEmitter = -1;
		tCurrentParticleLifeWithDelta = 0;
		tCurrentParticleTotalLife = -1;
		tCurrentParticleVelocity = -1;

		setOrientation(-1);
		setRenderCorner(-1);

	}

	public final int getCountOfRandoms() {
		return countOfRandoms;
	}

	public final void setCountOfRandoms(int countOfRandoms) {
		this.countOfRandoms = countOfRandoms;
	}

	public final void clearDirectAffectors() {
		getDirectAffectors().clear();
	}

	public final int getDirectAffectorsCount() {
		return getDirectAffectors().size();
	}

	public final AbstractAffector getDirectAffectorAt(int index) {
		return getDirectAffectors().get(index);
	}

	public final void clearParentAffectors() {
		getParentAffectors().clear();
	}

	public final int getParentAffectorsCount() {
		return getParentAffectors().size();
	}

	public final AbstractAffector getParentAffectorAt(int index) {
		return getParentAffectors().get(index);
	}

	/**
	 * Removes the most recently added parent affector, so the list works as a stack. On an empty
	 * list remove(-1) throws IndexOutOfBoundsException.
	 */
	public final void popParentAffector() {
		getParentAffectors().remove(getParentAffectors().size() - 1);
	}

	/**
	 * Returns the live list rather than a copy, so callers add affectors straight into the
	 * context.
	 */
	public final ArrayList<AbstractAffector> getDirectAffectors() {
		return directAffectors;
	}

	public final ArrayList<AbstractAffector> getParentAffectors() {
		return parentAffectors;
	}

	public final float getRandom(int p_index) {
		return randoms[p_index % MAX_RANDOMS];
	}

	public final float getNextRandom() {
		// Post-increment walks slots 0, 1, 2 and so on, wrapping to 0 after 29.
		return randoms[(tCurrentRandom++) % MAX_RANDOMS];
	}

	public final void resetRandomsForCurrentParticle() {
		tCurrentRandom = 0;

		// The seed is stored as int bits and reinterpreted as a float, because
		// nextNormalizedRandom hashes the float's bit pattern.
		float l_seed = Float.intBitsToFloat(ParticleManager.getInstance().extractParticleSeed(tCurrentParticle));
		int an = Math.min(MAX_RANDOMS, getCountOfRandoms());
		for (int a = 0; a < an; a++) {
			// Each value also seeds the next one, so the table is a chain fixed entirely by the
			// particle's seed.
			l_seed = RandomGenerator.nextNormalizedRandom(l_seed);
			randoms[a] = l_seed;
		}
	}

	/**
	 * Like the other matrix and vector getters, this returns the context's own object so callers
	 * write into it in place.
	 */
	public final Matrix4f getParentWorldMatrix() {
		return parentMatrix;
	}

	public final void setElapsedTime(float elapsed) {
		this.elapsedTime = elapsed;
	}

	public final float getElapsedTime() {
		return elapsedTime;
	}

	public final int getCurrentFrame() {
		return currentFrame;
	}

	public final void setCurrentFrame(int currentFrame) {
		// Masking keeps the frame in 0..255: 257 is stored as 1 and -1 as 255.
		this.currentFrame = currentFrame & 255;
	}

	public final int getIndexOfCurrentEmitter() {
		return indexOfCurrentEmitter;
	}

	public final void setIndexOfCurrentEmitter(int indexOfCurrentEmitter) {
		this.indexOfCurrentEmitter = indexOfCurrentEmitter;
	}

	public final Matrix4f getLocalMatrix() {
		return localMatrix;
	}

	public final Matrix4f getFullWorldMatrix() {
		return this.fullMatrix;
	}

	public final int getOrientation() {
		return orientation;
	}

	public final void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public final int getRenderCorner() {
		return renderCorner;
	}

	public final void setRenderCorner(int renderCorner) {
		this.renderCorner = renderCorner;
	}

	public final Vector3f getCameraRight() {
		return cameraRight;
	}

	public final Vector3f getCameraUp() {
		return cameraUp;
	}

	public final Vector3f getCameraDir() {
		return cameraDir;
	}

	public final ArrayList<AbstractEmitter> getEmittersCache() {
		return emittersCache;
	}

	public final void setEmittersCache(ArrayList<AbstractEmitter> emittersCache) {
		this.emittersCache = emittersCache;
	}

	public final boolean isUseDirectionOfParticles() {
		return useDirectionOfParticles;
	}

	public final void setUseDirectionOfParticles(boolean useCollisions) {
		this.useDirectionOfParticles = useCollisions;
	}

}

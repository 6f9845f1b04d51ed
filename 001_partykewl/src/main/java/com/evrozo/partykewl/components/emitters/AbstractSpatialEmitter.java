/*
 * Moves particles along a ballistic path from their emission point. When a particle is created,
 * setParticleWorldInformations lets the subclass set its start position and direction from a
 * per-particle seed. It then stores a velocity coefficient, divided by the maximum particle
 * velocity, in the ParticleManager. On each update, updateParticlePosition reads those values
 * back, carries them into the parent world when the particle is not fixed in world, and evaluates
 * start + velocity*life*direction + 0.5*life²*weight*gravity. Two static scratch vectors are
 * shared by every instance and hold meaningful values only within a single updateParticlePosition
 * call.
 */
package com.evrozo.partykewl.components.emitters;

import com.evrozo.partykewl.components.AbstractEmitter;
import com.evrozo.partykewl.particles.ParticleDefinition;
import com.evrozo.partykewl.particles.ParticleManager;
import com.evrozo.partykewl.properties.PropertyContainer;
import com.evrozo.partykewl.utils.GeneratorContext;
import com.evrozo.partykewl.utils.RandomGenerator;
import com.evrozo.partykewl.utils.StringUtils;

import javax.vecmath.Matrix4f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

public abstract class AbstractSpatialEmitter extends AbstractEmitter {

	   private float		particleVelocityBase = 1.0f;
	   private float		particleVelocityDelta = 0.0f;
	   private float		particleWeightBase = 1.0f;
	   private float		particleWeightDelta = 0.0f;
	   /**
	    * Acceleration scaled by the weight drawn at each update. setGravity copies into this
	    * vector, so the reference stays the same, and clone gives the copy its own vector.
	    */
	   private Vector3f	gravity = new Vector3f(0.0f, -9.81f, 0.0f);

	   public AbstractSpatialEmitter(String p_name)
	   {
	      super(p_name);
	   }

	   /**
	    * Subclasses write the start direction and position of the particle at the given index.
	    * Both methods receive the same seed and the matrix chosen in setParticleWorldInformations.
	    */
	   abstract void initializeParticleDirection(int p_particleIndex, GeneratorContext p_context, Matrix4f p_matrix, int l_seed);
	   abstract void initializeParticlePosition(int p_particleIndex, GeneratorContext p_context, Matrix4f p_matrix, int l_seed);
	   
	   /**
	    * Scratch buffers shared by all instances. updateParticlePosition overwrites them on every
	    * call.
	    */
	   private static final Point3f tempPos = new Point3f();
	   private static final Vector3f tempDir = new Vector3f();

	   @Override
	   protected void setParticleWorldInformations(int p_absoluteIndex, GeneratorContext p_context)
	   {
	      // Particles fixed in world take the full world matrix at emission. Otherwise only the
	      // local matrix is applied here, and the parent world matrix is applied at each update.
	      Matrix4f l_matrix = (isPositionFixedInWorld() ?
	    		  p_context.getFullWorldMatrix() : p_context.getLocalMatrix());

	      ParticleManager PM = ParticleManager.getInstance();
	      // The seed makes the start values repeatable for a particle. The same seed goes to both
	      // initializers and, with an offset, to the velocity random.
	      int l_seed = PM.extractParticleSeed(p_absoluteIndex);

	      initializeParticlePosition(p_absoluteIndex, p_context, l_matrix, l_seed);
	      initializeParticleDirection(p_absoluteIndex, p_context, l_matrix, l_seed);

	      // The velocity is stored divided by the maximum velocity and multiplied back in
	      // updateParticlePosition. Example: base 1, delta 0.5, random 0.4 and maximum 2 give (1 +
	      // 0.2) / 2 = 0.6, which is read back as 1.2.
	      float l_velocity = (getParticleVelocityBase() + RandomGenerator.nextNormalizedRandom(l_seed + 137687.0f)*getParticleVelocityDelta()) / getMaxParticleVelocity();
	      PM.setParticleVelocityCoefficient(p_absoluteIndex, l_velocity);
	      PM.setParticleLastUpdateFrame(p_absoluteIndex, p_context.getCurrentFrame());
	   }
	   
	   /**
	    * Adds one for the weight drawn with getNextRandom in updateParticlePosition. The velocity
	    * random comes from the seed, so it is not counted.
	    */
	   @Override
	   public final int getCountOfRandomUsed()
	   {
	      return super.getCountOfRandomUsed() + 1;
	   }


	   @Override
	   public boolean updateParticlePosition(GeneratorContext p_context)
	   {
	      if(!super.updateParticlePosition(p_context))
	    	  return false;

	      ParticleManager PM = ParticleManager.getInstance();
	      final int l_particle = p_context.tCurrentParticle;
	      float l_velocity = PM.extractParticleVelocityCoefficient(l_particle)*getMaxParticleVelocity();
	      float l_life = p_context.tCurrentParticleLifeWithoutDelta;
	      
	      // The weight is drawn from the context's random stream on every call and scales the
	      // gravity term.
	      float l_weight = getParticleWeightBase() + p_context.getNextRandom()*getParticleWeightDelta();
	      PM.extractParticlePos(l_particle, tempPos);
	      PM.extractParticleDir(l_particle, tempDir);

	      // If particle is not fixed in world all aspect of emitter value must be take into account in real time
	      if (!isPositionFixedInWorld())
	      {
	         // Re-applied at each update so that particles follow a moving emitter.
	         // Matrix4f.transform applies translation to the point but not to the direction
	         // vector.
	         Matrix4f l_matrix = p_context.getParentWorldMatrix();  // The emitter context matrix enter the reference matrix
	         l_matrix.transform(tempPos);
	         l_matrix.transform(tempDir);
	      }

	      // Physic properties
	      float	l_gravX = getGravity().x;
	      float	l_gravY = getGravity().y;
	      float	l_gravZ = getGravity().z;
	      float	l_dirX = tempDir.x;
	      float	l_dirY = tempDir.y;
	      float	l_dirZ = tempDir.z;
	      // Motion is computed in closed form from life rather than stepped, so the result does
	      // not depend on frame history. Example: velocity 2, life 0.5, direction (1,0,0), weight
	      // 1 and gravity (0,-9.81,0) give an offset of (1.0, -1.226, 0).
	      float	l_vl = l_velocity*l_life;
	      float	l_hc = 0.5f*l_life*l_life*l_weight;

	      // Combine all
	      float	l_a1x = l_vl*l_dirX + l_gravX*l_hc;
	      float	l_a1y = l_vl*l_dirY + l_gravY*l_hc;
	      float	l_a1z = l_vl*l_dirZ + l_gravZ*l_hc;

	      ParticleDefinition l_PD = p_context.particleDefinition;
	      l_PD.setPosX(tempPos.x + l_a1x);
	      l_PD.setPosY(tempPos.y + l_a1y);
	      l_PD.setPosZ(tempPos.z + l_a1z);

	      if (p_context.isUseDirectionOfParticles())
	      {
	         // Direction is the displacement since a slightly earlier point in life
	         float	l_life2 = l_life-0.016f;
	         // The resulting direction is not normalized; its length is roughly the current speed
	         // times 0.016.
	         float	l_vl2 = l_velocity * l_life2;
	         float	l_hc2 = 0.5f*l_life2*l_life2*l_weight;
	         l_PD.setDirX(l_a1x - (l_vl2*l_dirX + l_gravX*l_hc2));
	         l_PD.setDirY(l_a1y - (l_vl2*l_dirY + l_gravY*l_hc2));
	         l_PD.setDirZ(l_a1z - (l_vl2*l_dirZ + l_gravZ*l_hc2));
	      }

	      return true;
	   }

	   @Override
	   public String toString()
	   {
	      return super.toString() +
	        " particleVelocityBase: " + this.getParticleVelocityBase() + "\n" +
	        " particleVelocityDelta: " + this.getParticleVelocityDelta() + "\n" +
	        " particleWeightBase: " + this.getParticleWeightBase() + "\n" +
	        " particleWeightDelta: " + this.getParticleWeightDelta() + "\n" +
	        " gravity: " + StringUtils.stringFromTuple3f(this.getGravity()) + "\n";
	   }

	   /**
	    * Gravity gets a new vector so that the copy and this emitter do not share it. The other
	    * fields are plain floats.
	    */
	   @Override
	   public AbstractSpatialEmitter clone()
	   {
		   AbstractSpatialEmitter cloned = null;
		   cloned = (AbstractSpatialEmitter)super.clone();
	      cloned.setParticleVelocityBase(this.getParticleVelocityBase());
	      cloned.setParticleVelocityDelta(this.getParticleVelocityDelta());
	      cloned.setParticleWeightBase(this.getParticleWeightBase());
	      cloned.setParticleWeightDelta(this.getParticleWeightDelta());
	      cloned.gravity = new Vector3f(this.getGravity());
	      return cloned;
	   }

	   @Override
	   public boolean onConfigurationChange(PropertyContainer p_pc)
	   {
	      // Returns false without changes if the base class rejects the container. Otherwise each
	      // key is applied only when present, so absent keys keep their current values.
	      if(!super.onConfigurationChange(p_pc))
	    	  return false;
	      if (p_pc.getString("ParticleVelocityBase")!= null)
	    	  setParticleVelocityBase(StringUtils.floatFromString(p_pc.getString("ParticleVelocityBase")));
	      if (p_pc.getString("ParticleVelocityDelta")!= null)
	    	  setParticleVelocityDelta(StringUtils.floatFromString(p_pc.getString("ParticleVelocityDelta")));
	      if (p_pc.getString("ParticleWeightBase")!= null)
	    	  setParticleWeightBase(StringUtils.floatFromString(p_pc.getString("ParticleWeightBase")));
	      if (p_pc.getString("ParticleWeightDelta")!= null)
	    	  setParticleWeightDelta(StringUtils.floatFromString(p_pc.getString("ParticleWeightDelta")));
	      if (p_pc.getString("Gravity")!= null)
	    	  setGravity(StringUtils.vector3fFromString(p_pc.getString("Gravity")));
	      return true;
	   }

	   @Override
	   public boolean saveConfiguration(PropertyContainer p_pc)
	   {
	      if(!super.saveConfiguration(p_pc))
	    	  return false;
	      p_pc.addSimpleProperty("ParticleVelocityBase", this.getParticleVelocityBase(), true);
	      p_pc.addSimpleProperty("ParticleVelocityDelta", this.getParticleVelocityDelta(), true);
	      p_pc.addSimpleProperty("ParticleWeightBase", this.getParticleWeightBase(), true);
	      p_pc.addSimpleProperty("ParticleWeightDelta", this.getParticleWeightDelta(), true);
	      p_pc.addSimpleProperty("Gravity", StringUtils.stringFromTuple3f(this.getGravity()), true);
	      return true;
	   }

	   @Override
	   public String getValidationString()
	   {
	      String l_result = super.getValidationString();

	      // Reports an error when base plus delta velocity exceeds the maximum particle velocity
	      // used to normalize the stored coefficient.
	      if (getMaxParticleVelocity() < getParticleVelocityBase() + getParticleVelocityDelta())
	         l_result += "<br/><b><font color=red>ERROR on BasicEmitter</font> <i>" + getName() + "</i></b>: The maximum velocity of particle is less than the base velocity + delta velocity, you'll have problems with collisions if you don't adjust this value.";

	      return l_result;
	   }

	   /**
	    * Uses the same base-plus-value-times-delta formula as emission, without dividing by the
	    * maximum.
	    */
	   @Override
	   public float computeParticleVelocity(float p_value)
	   {
	      return getParticleVelocityBase() + p_value*getParticleVelocityDelta();
	   }

	   public final float getParticleVelocityBase()
	   {
	      return particleVelocityBase;
	   }
	   public final void setParticleVelocityBase(float particleVelocity)
	   {
	      this.particleVelocityBase = particleVelocity;
	   }
	   public final float getParticleVelocityDelta()
	   {
	      return particleVelocityDelta;
	   }
	   public final void setParticleVelocityDelta(float particleVelocityDelta)
	   {
	      this.particleVelocityDelta = particleVelocityDelta;
	   }
	   
	   /**
	    * Returns the live vector, so changing it changes gravity for every later update.
	    */
	   public final Vector3f getGravity()
	   {
	      return gravity;
	   }
	   /**
	    * Copies the components, so the caller's vector is not kept.
	    */
	   public final void setGravity(Vector3f p_value)
	   {
	      gravity.set(p_value);
	   }
	   public final float getParticleWeightBase()
	   {
	      return particleWeightBase;
	   }
	   public final void setParticleWeightBase(float particleWeightBase)
	   {
	      this.particleWeightBase = particleWeightBase;
	   }
	   public final float getParticleWeightDelta()
	   {
	      return particleWeightDelta;
	   }
	   public final void setParticleWeightDelta(float particleWeightDelta)
	   {
	      this.particleWeightDelta = particleWeightDelta;
	   }
}

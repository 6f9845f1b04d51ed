/*
 * Chooses one entry from a table of UV values for each particle update and writes it to the
 * particle being processed, with the entry's x, y, z and w going to U, V, DU and DV. affect turns
 * the particle's life into a fractional table position using one of four modes, then wraps that
 * position onto the table. Except in random-sequence mode, it blends from the neighbouring entry
 * during the first transitionTime of each step. onConfigurationChange and saveConfiguration move
 * the table and the settings to and from a PropertyContainer, and clone gives the copy its own
 * list.
 */
package com.evrozo.partykewl.components.affectors;

import com.evrozo.partykewl.components.AbstractAffector;
import com.evrozo.partykewl.properties.PropertyContainer;
import com.evrozo.partykewl.utils.GeneratorContext;
import com.evrozo.partykewl.utils.StringUtils;

import java.util.ArrayList;

import javax.vecmath.Vector4f;

public class UVEvolutionTableAffector extends AbstractAffector {

	   /**
	    * Table entries in playback order. An empty list makes affect return without touching the
	    * particle.
	    */
	   private ArrayList<Vector4f> UVs = new ArrayList<Vector4f>();
	   /**
	    * Table steps per unit of particle life. Each particle's speed is base plus a random draw
	    * times delta, e.g. 30 + 0.5*10 = 35.
	    */
	   private float	animationSpeedBase = 30.0f;
	   private float	animationSpeedDelta = 0.0f;
	   /**
	    * Fraction of each step spent blending from the neighbouring entry. setTransitionTime keeps
	    * it in (0, 1].
	    */
	   private float	transitionTime =	0.1f;
	   private boolean	firstUVAreRandom = false;
	   private boolean	linearUVEvolutionAccordingToLife = false;
	   private boolean	randomSequence = false;

	   /**
	    * Reports how many getNextRandom draws the branches of affect consume: two in the
	    * random-start branch, none in the linear branch, and one in each of the other branches.
	    */
	   @Override
	   public final int getCountOfRandomUsed()
	   {
	      if (isFirstUVAreRandom())
	         return 2;
	      if (isLinearUVEvolutionAccordingToLife())
	         return 0;
	      if (isRandomSequence())
	         return 1;
	      return 1;
	   }
	   
	   public UVEvolutionTableAffector(String p_name)
	   {
	      super(p_name);
	   }

	   @Override
	   public final void affect(GeneratorContext p_context)
	   {
	      int l_UVsCount = getUVs().size();
	      // With no entries there is nothing to pick, and the modulo below would divide by zero.
	      if (l_UVsCount == 0)  return;

	      float l_life = p_context.tCurrentParticleLifeWithDelta;
	      Vector4f l_uv1 = null;
	      Vector4f l_uv2 = null;
	      float	l_fPos = 0.0f;

	      // Linear mode maps the whole life onto the table once, treating a zero total life as 1
	      // to avoid dividing by zero. Example: life 0.5 of 2 with 4 entries gives 0.25*4 = 1.0,
	      // so entry 1 is used. A life equal to the total gives 4, which the modulo below maps
	      // back to entry 0.
	      if (isLinearUVEvolutionAccordingToLife())
	      {
	         float l_totalLife = p_context.tCurrentParticleTotalLife;
	         float l_percentageOfLife = l_life / (l_totalLife != 0.0f ? l_totalLife : 1.0f);
	         l_fPos = l_percentageOfLife * l_UVsCount;
	         int l_iPos = (int)Math.floor(l_fPos);

	      }
	      else if (isFirstUVAreRandom())
	      {
	         // Random-start mode: the first draw varies the speed, and the second, scaled by the
	         // table length, offsets the starting entry so that particles do not all begin on the
	         // same one.
	         float l_random0 = p_context.getNextRandom();
	         float l_random1 = p_context.getNextRandom();
	         float l_animationSpeed = getAnimationSpeedBase() + l_random0*getAnimationSpeedDelta();
	         l_fPos = l_life*l_animationSpeed + l_random1*l_UVsCount;

	      }
	      else if(isRandomSequence())
	      {
	         // Random-sequence mode: the whole step count chooses the modulus, so the entry
	         // changes whenever the step changes. Example: random 0.5 and step 2 give 500000 % 43
	         // = 39, then 39 % 4 selects entry 3. Because fPos is whole here, no blending follows.
	         float l_random0 = p_context.getNextRandom();
	         float l_animationSpeed = getAnimationSpeedBase() + l_random0*getAnimationSpeedDelta();
	         int l_tPos = (int)(l_life*l_animationSpeed);
	         l_fPos = (int)(l_random0*1000000.0f) % (l_tPos*3+37);
	      }
	      else
	      {
	         // Default mode plays the table in order at the per-particle speed, wrapping at the
	         // end.
	         float l_random0 = p_context.getNextRandom();
	         float l_animationSpeed = getAnimationSpeedBase() + l_random0*getAnimationSpeedDelta();
	         l_fPos = l_life*l_animationSpeed;
	      }

	      // The cast truncates toward zero, so a position of -2.05 gives -2. Java's % keeps the
	      // sign, and the next line turns that into a valid index: -2 % 4 = -2, which is adjusted
	      // to 2.
	      int l_cPos = (int)l_fPos;
	      int l_cPosAdjusted = l_cPos % l_UVsCount;
	      l_cPosAdjusted = l_cPosAdjusted >= 0 ? l_cPosAdjusted : (l_UVsCount + l_cPosAdjusted); // Adjust for negative value
	      l_uv1 = getUVs().get(l_cPosAdjusted);
	      // uv2 holds the current entry and uv1 the entry blended from. Outside a transition both
	      // are the same entry.
	      l_uv2 = l_uv1;

	      if (!isRandomSequence())
	      {
	         // dPos is the fractional part of the position. It is negative only when fPos is
	         // negative and not whole.
	         float l_dPos = l_fPos - l_cPos;
	         if (l_dPos >= 0.0f)
	         {
	            // During the first transitionTime of a step, blend from the previous entry,
	            // wrapping from 0 to the last. Example: fPos 3.03 with transition 0.1 gives coef
	            // about 0.3, uv1 = entry 2 and a blend factor of about 0.7.
	            if (l_dPos < getTransitionTime())
	            {
	               float l_coef = l_dPos/getTransitionTime();
	               int l_prevPos = (l_cPosAdjusted > 0 ? l_cPosAdjusted : l_UVsCount) - 1;
	               l_uv1 = getUVs().get(l_prevPos);
	               p_context.particleDefinition.setUVBlendFactor(1.0f-l_coef);
	            }
	         }
	         else
	         {
	            // A negative position runs the table backwards, so the entry blended from is the
	            // next one, wrapping from the last entry to 0. Example: fPos -2.05 with 4 entries
	            // uses entry 2, blending from entry 3 with a factor of about 0.5.
	            l_dPos = -l_dPos;
	            if (l_dPos < getTransitionTime())
	            {
	               float l_coef = l_dPos/getTransitionTime();
	               int l_prevPos = l_cPosAdjusted >= l_UVsCount-1 ? 0 : l_cPosAdjusted + 1;
	               l_uv1 = getUVs().get(l_prevPos);
	               p_context.particleDefinition.setUVBlendFactor(1.0f-l_coef);
	            }
	         }
	      }

	      // Each setter receives the blended-from value first and the current value second.
	      p_context.particleDefinition.setU(l_uv1.x, l_uv2.x);
	      p_context.particleDefinition.setV(l_uv1.y, l_uv2.y);
	      p_context.particleDefinition.setDU(l_uv1.z, l_uv2.z);
	      p_context.particleDefinition.setDV(l_uv1.w, l_uv2.w);
	   }

	   @Override
	   public String toString()
	   {
	      StringBuffer l_buffer = new StringBuffer();

	      int uvCount = getUVs().size();
	      for (int i = 0; i < uvCount; i++)
	         l_buffer.append(StringUtils.stringFromVector4f(getUVs().get(i)) + "; ");

	      return super.toString() + l_buffer + " AnimationSpeedBase:" + getAnimationSpeedBase() + " AnimationSpeedDelta:" + getAnimationSpeedDelta() +
	         " TransitionTime:" + getTransitionTime() + " firstUVAreRandom:" + isFirstUVAreRandom() + " linearUVEvolutionAccordingToLife:" +
	         isLinearUVEvolutionAccordingToLife() + " randomSequence:" + isRandomSequence();
	   }

	   /**
	    * The copy gets a new list holding the same Vector4f objects. Adding or removing entries on
	    * one does not affect the other, but the entries themselves are shared.
	    */
	   @Override
	   public UVEvolutionTableAffector clone()
	   {
		   UVEvolutionTableAffector cloned = null;
		   cloned = (UVEvolutionTableAffector)super.clone();
	      cloned.setUVs(new ArrayList<Vector4f>());
	      cloned.getUVs().addAll(getUVs());
	      cloned.setAnimationSpeedBase(getAnimationSpeedBase());
	      cloned.setAnimationSpeedDelta(getAnimationSpeedDelta());
	      cloned.setTransitionTime(getTransitionTime());
	      cloned.setFirstUVAreRandom(isFirstUVAreRandom());
	      cloned.setLinearUVEvolutionAccordingToLife(isLinearUVEvolutionAccordingToLife());
	      cloned.setRandomSequence(isRandomSequence());
	      return cloned;
	   }

	   /**
	    * Returns false without changes if the base class rejects the container. Otherwise the
	    * table is rebuilt, ending up empty when no UV entries are given. Each scalar key is
	    * applied only when present, so absent keys keep their current values.
	    */
	   @Override
	   public boolean onConfigurationChange(PropertyContainer p_pc)
	   {
	      if(!super.onConfigurationChange(p_pc))
	    	  return false;
	      getUVs().clear();
	      ArrayList<Object> l_UVs = p_pc.getArrayListOfObjectsFromSubPropertyContainers("UVs", "UV");
	      int uvCount = l_UVs.size();
	      for (int i = 0; i < uvCount; i++)
	      {
	         String l_UV = (String)l_UVs.get(i);
	         getUVs().add(StringUtils.vector4fFromString(l_UV));
	      }
	      
	      if (p_pc.getString("AnimationSpeedBase")!= null)
	    	  setAnimationSpeedBase(StringUtils.floatFromString(p_pc.getString("AnimationSpeedBase")));
	      if (p_pc.getString("AnimationSpeedDelta")!= null)
	    	  setAnimationSpeedDelta(StringUtils.floatFromString(p_pc.getString("AnimationSpeedDelta")));
	      if (p_pc.getString("TransitionTime")!= null)
	    	  setTransitionTime(StringUtils.floatFromString(p_pc.getString("TransitionTime")));
	      if (p_pc.getString("FirstUVAreRandom")!= null)
	    	  setFirstUVAreRandom(StringUtils.booleanFromString(p_pc.getString("FirstUVAreRandom")));
	      if (p_pc.getString("LinearUVEvolutionAccordingToLife")!= null)
	    	  setLinearUVEvolutionAccordingToLife(StringUtils.booleanFromString(p_pc.getString("LinearUVEvolutionAccordingToLife")));
	      if (p_pc.getString("RandomSequence")!= null)
	    	  setRandomSequence(StringUtils.booleanFromString(p_pc.getString("RandomSequence")));
	      return true;
	   }
	   
	   /**
	    * Empties the list of existing UVs containers, then adds the current table and the six
	    * settings as strings.
	    */
	   @Override
	   public boolean saveConfiguration(PropertyContainer p_pc)
	   {
	      if(!super.saveConfiguration(p_pc))
	    	  return false;

	      ArrayList<PropertyContainer> l_existing = p_pc.getPropertyContainers("UVs");
	      if (l_existing != null)
	    	  l_existing.clear();
	      ArrayList<String> l_list = new ArrayList<String>();
	      int uvCount = getUVs().size();
	      for (int i = 0; i < uvCount; i++)
	         l_list.add(StringUtils.stringFromVector4f(getUVs().get(i)));
	      p_pc.addPropertyContainerWithCollection("UVs", "UV", l_list);
	      p_pc.addSimpleProperty("AnimationSpeedBase", Float.toString(getAnimationSpeedBase()), true);
	      p_pc.addSimpleProperty("AnimationSpeedDelta", Float.toString(getAnimationSpeedDelta()), true);
	      p_pc.addSimpleProperty("TransitionTime", Float.toString(getTransitionTime()), true);
	      p_pc.addSimpleProperty("FirstUVAreRandom", Boolean.toString(isFirstUVAreRandom()), true);
	      p_pc.addSimpleProperty("LinearUVEvolutionAccordingToLife", Boolean.toString(isLinearUVEvolutionAccordingToLife()), true);
	      p_pc.addSimpleProperty("RandomSequence", Boolean.toString(isRandomSequence()), true);
	      return true;
	   }

	   /**
	    * Adds no checks beyond those of the base class.
	    */
	   @Override
	   public String getValidationString()
	   {
	      String l_result = super.getValidationString();
	      return l_result;
	   }
	   
	   public final boolean isFirstUVAreRandom() {
	      return firstUVAreRandom;
	   }
	   public final void setFirstUVAreRandom(boolean firstUVAreRandom) {
	      this.firstUVAreRandom = firstUVAreRandom;
	   }
	   public final boolean	isLinearUVEvolutionAccordingToLife() {
	      return linearUVEvolutionAccordingToLife;
	   }
	   public final void setLinearUVEvolutionAccordingToLife(
	         boolean linearUVEvolutionAccordingToLife) {
	      this.linearUVEvolutionAccordingToLife = linearUVEvolutionAccordingToLife;
	   }
	   public final boolean isRandomSequence() {
	      return randomSequence;
	   }
	   public final void setRandomSequence(boolean randomSequence) {
	      this.randomSequence = randomSequence;
	   }
	   public final float getTransitionTime() {
	      return transitionTime;
	   }
	   /**
	    * Clamps to (0, 1]. Zero or negative becomes Float.MIN_VALUE so that affect never divides
	    * by zero, and values above 1 become 1 because the fractional step position is always below
	    * 1. Example: 2.5 is stored as 1.0.
	    */
	   public final void setTransitionTime(float p_value) {
	      if(p_value <= 0.0f) 
	    	  p_value = Float.MIN_VALUE;
	      if(p_value > 1.0f) 
	    	  p_value = 1.0f;
	      this.transitionTime = p_value;
	   }
	   /**
	    * Returns the live list, so changes to it change what affect picks.
	    */
	   public final ArrayList<Vector4f> getUVs() {
	      return UVs;
	   }
	   /**
	    * Replaces the list reference without copying it.
	    */
	   public final void setUVs(ArrayList<Vector4f> uVs) {
	      UVs = uVs;
	   }
	   public final float getAnimationSpeedBase() {
	      return animationSpeedBase;
	   }
	   public final void setAnimationSpeedBase(float animationSpeedBase) {
	      this.animationSpeedBase = animationSpeedBase;
	   }
	   public final float getAnimationSpeedDelta() {
	      return animationSpeedDelta;
	   }
	   public final void setAnimationSpeedDelta(float animationSpeedDelta) {
	      this.animationSpeedDelta = animationSpeedDelta;
	   }

}

package com.evrozo.partykewl.utils;

/**
 * A single-method interface, so a lambda can implement it.
 */
public interface CollisionListener {

  // Callback called on collision with environment. by particle instance
  public void onCollision(GeneratorContext p_context);
}

package com.evrozo.partykewl.shapes;

import com.evrozo.partykewl.components.AbstractRenderer;
import com.evrozo.partykewl.utils.FastTrig;
import com.evrozo.partykewl.utils.StringUtils;

import java.util.ArrayList;

import javax.vecmath.Point3f;
import javax.vecmath.Tuple3f;
import javax.vecmath.Vector3f;
import javax.vecmath.Vector4f;

/**
 * Represents a sphere shape.
 */
public class SphereShape extends GeometricShape {

  private Vector3f center = new Vector3f();
  private float radius = 1;

  /**
   * Creates a new sphere shape at the position (<i>p_x</i>,<i>p_y</i>,<i>p_z</i>),
   * of size <i>p_radius</i> and of the specified color.
   * @param p_x the X coordinate of the center of the sphere
   * @param p_y the Y coordinate of the center of the sphere
   * @param p_z the Z coordinate of the center of the sphere
   * @param p_radius the radius of the sphere
   * @param p_color the color of the sphere
   */
  public SphereShape(float p_x,
                     float p_y,
                     float p_z,
                     float p_radius,
                     Vector4f p_color) {
    super(p_color);
    center.set(p_x, p_y, p_z);
    radius = p_radius;
  }

  /**
   * Renders the sphere shape using the provided renderer. The sphere is approximated
   * by a series of lines.
   * @param p_renderer the renderer to use
   */
  @Override
  public void render(AbstractRenderer p_renderer) {
    final float r = radius;
    // The loops use <=, so there are 7 x 7 iterations of 6 points each: 294 points.
    final int lats = 6;
    final int longs = 6;
    // Pi to five decimal places, used with FastTrig's approximations.
    final float M_PI = 3.14159F;
    ArrayList<Tuple3f> p_points = new ArrayList<Tuple3f>();
    for (int i = 0; i <= lats; i++) {
      // lat1 is one band (pi/6) above lat0; for i=3, lat0 is -pi/6 and lat1 is 0.
      float lat0 = (float)(M_PI * (-0.5 + (float)(i - 1) / lats));
      // z is the height of the latitude ring and zr is its radius.
      float z0 = (float)FastTrig.fastSin(lat0) * r;
      float zr0 = (float)FastTrig.fastCos(lat0) * r;

      float lat1 = (float)(M_PI * (-0.5 + (float)i / lats));
      float z1 = (float)FastTrig.fastSin(lat1) * r;
      float zr1 = (float)FastTrig.fastCos(lat1) * r;

      for (int j = 0; j <= longs; j++) {
        // Longitude steps of 2*pi/6, i.e. 60 degrees.
        float lng = 2 * M_PI * (j - 1) / longs;
        float x = (float)FastTrig.fastCos(lng);
        float y = (float)FastTrig.fastSin(lng);
        // Each pair of points is one segment between the two latitudes.
        p_points.add(new Point3f(center.x + x * zr0, center.y + y * zr0, center.z + z0));
        p_points.add(new Point3f(center.x + x * zr1, center.y + y * zr1, center.z + z1));
        // Axes are permuted so the same meridians are also drawn around the x axis, and below
        // around the y axis.
        p_points.add(new Point3f(center.x + z0, center.y + y * zr0, center.z + x * zr0));
        p_points.add(new Point3f(center.x + z1, center.y + y * zr1, center.z + x * zr1));
        p_points.add(new Point3f(center.x + x * zr0, center.y + z0, center.z + y * zr0));
        p_points.add(new Point3f(center.x + x * zr1, center.y + z1, center.z + y * zr1));
      }
    }
    // renderLines consumes points in pairs; six points per iteration keeps the count even.
    p_renderer.renderLines(p_points, StringUtils.colorFromVector4f(getColor()), 1);
  }
}

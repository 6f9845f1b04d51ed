package com.evrozo.partykewl.shapes;

import com.evrozo.partykewl.components.AbstractRenderer;
import com.evrozo.partykewl.utils.StringUtils;

import java.util.ArrayList;

import javax.vecmath.Point3f;
import javax.vecmath.Tuple3f;
import javax.vecmath.Vector3f;
import javax.vecmath.Vector4f;

/**
 * Represents a plane shape distributed in 3d space in all
 * directions. The plane is rendered within a limited square
 * area (but is infinite in the 3d space).
 */
public class PlaneShape extends GeometricShape {

  /**
   * Plane coefficients A, B, C, D of Ax+By+Cz+D=0, stored in x, y, z, w.
   */
  private Vector4f l_plane = new Vector4f();

  /**
   * Creates a plane shape with the specified plane parameters.
   * @param p_x the <i>A</i> parameter of the plane equation <i>Ax+By+Cz+D=0</i>
   * @param p_y the <i>B</i> parameter of the plane equation <i>Ax+By+Cz+D=0</i>
   * @param p_z the <i>C</i> parameter of the plane equation <i>Ax+By+Cz+D=0</i>
   * @param p_w the <i>D</i> parameter of the plane equation <i>Ax+By+Cz+D=0</i>
   * @param p_color the color of the plane
   */
  public PlaneShape(float p_x,
                    float p_y,
                    float p_z,
                    float p_w,
                    Vector4f p_color) {
    super(p_color);
    l_plane.set(p_x, p_y, p_z, p_w);
  }

  /**
   * Renders the plane shape. The plane is rendered as a series of lines forming
   * mesh in 3d space.
   * @param p_renderer the renderer to use for rendering the plane
   */
  @Override
  public void render(AbstractRenderer p_renderer) {

    // set size of the plane rectangle
    final float l_size = 3000;
    // set the space between lines in the mesh
    final int l_inc = 50;

    // points forming the mesh
    ArrayList<Tuple3f> l_points = new ArrayList<Tuple3f>();

    // find point where the plane coordinate system's origin lies
    final Point3f l_origin = new Point3f(-l_plane.x * l_plane.w,
        -l_plane.y * l_plane.w, -l_plane.z * l_plane.w);

    // vectors for the plane coordinate system
    final Vector3f l_x = new Vector3f(l_plane.x, l_plane.y, l_plane.z);
    // The mesh origin -D*(A,B,C) lies on the plane only when (A,B,C) has unit length. This helper
    // is the normal offset by a fixed vector, so it is usually not parallel to it; if it were, the
    // cross products below would be zero.
    Vector3f l_y = new Vector3f(l_plane.x - 1.5f, l_plane.y + 3.0f,
        l_plane.z - 7.0f);
    l_y.normalize();
    Vector3f l_z = new Vector3f();
    // l_z is perpendicular to both the normal and the helper direction.
    l_z.cross(l_x, l_y);
    // Recomputing l_y makes l_x, l_y and l_z mutually perpendicular, so the square lies in the
    // plane.
    l_y.cross(l_z, l_x);

    // four points on the base plane square
    final Point3f l_x0 = new Point3f(l_origin);
    // Corners go around the square: x0 (+y,+z), x1 (-y,+z), x2 (-y,-z), x3 (+y,-z). With size 3000
    // the square is 6000 wide.
    l_x0.add(new Vector3f(l_y.x * l_size, l_y.y * l_size, l_y.z * l_size));
    l_x0.add(new Vector3f(l_z.x * l_size, l_z.y * l_size, l_z.z * l_size));
    final Point3f l_x1 = new Point3f(l_origin);
    l_x1.add(new Vector3f(-l_y.x * l_size, -l_y.y * l_size, -l_y.z * l_size));
    l_x1.add(new Vector3f(l_z.x * l_size, l_z.y * l_size, l_z.z * l_size));
    final Point3f l_x2 = new Point3f(l_origin);
    l_x2.add(new Vector3f(-l_y.x * l_size, -l_y.y * l_size, -l_y.z * l_size));
    l_x2.add(new Vector3f(-l_z.x * l_size, -l_z.y * l_size, -l_z.z * l_size));
    final Point3f l_x3 = new Point3f(l_origin);
    l_x3.add(new Vector3f(l_y.x * l_size, l_y.y * l_size, l_y.z * l_size));
    l_x3.add(new Vector3f(-l_z.x * l_size, -l_z.y * l_size, -l_z.z * l_size));

    // helper vector
    final Vector3f l_tmp = new Vector3f();

    // go along x
    for (int l_offset = 0; l_offset < (l_size * 2); l_offset += l_inc) {
      // Offsets run 0, 50, ..., 5950: 120 steps across the square, moving from the x0-x3 edge
      // along -l_y. The points feed one line strip, so their order decides which lines are drawn.
      Point3f l_pt0 = new Point3f(l_x0);
      l_tmp.set(l_y.x * l_offset, l_y.y * l_offset, l_y.z * l_offset);
      l_pt0.sub(l_tmp);
      l_points.add(l_pt0);
      Point3f l_pt1 = new Point3f(l_x3);
      l_tmp.set(l_y.x * l_offset, l_y.y * l_offset, l_y.z * l_offset);
      l_pt1.sub(l_tmp);
      l_points.add(l_pt1);
      int l_inc2 = l_offset + l_inc / 2;
      l_tmp.set(l_y.x * l_inc2, l_y.y * l_inc2, l_y.z * l_inc2);
      l_pt1 = new Point3f(l_x3);
      l_pt1.sub(l_tmp);
      l_points.add(l_pt1);
      l_tmp.set(l_y.x * l_inc2, l_y.y * l_inc2, l_y.z * l_inc2);
      l_pt0 = new Point3f(l_x0);
      l_pt0.sub(l_tmp);
      l_points.add(l_pt0);
    }

    // go along y
    for (int l_offset = 0; l_offset < (l_size * 2); l_offset += l_inc) {
      // Same walk along -l_z, starting from the x0-x1 edge.
      Point3f l_pt0 = new Point3f(l_x0);
      l_tmp.set(l_z.x * l_offset, l_z.y * l_offset, l_z.z * l_offset);
      l_pt0.sub(l_tmp);
      l_points.add(l_pt0);
      Point3f l_pt1 = new Point3f(l_x1);
      l_tmp.set(l_z.x * l_offset, l_z.y * l_offset, l_z.z * l_offset);
      l_pt1.sub(l_tmp);
      l_points.add(l_pt1);
      int l_inc2 = l_offset + l_inc / 2;
      l_tmp.set(l_z.x * l_inc2, l_z.y * l_inc2, l_z.z * l_inc2);
      l_pt1 = new Point3f(l_x1);
      l_pt1.sub(l_tmp);
      l_points.add(l_pt1);
      l_tmp.set(l_z.x * l_inc2, l_z.y * l_inc2, l_z.z * l_inc2);
      l_pt0 = new Point3f(l_x0);
      l_pt0.sub(l_tmp);
      l_points.add(l_pt0);
    }

    // render the mesh
    p_renderer.renderLineStrip(l_points, StringUtils
        .colorFromVector4f(getColor()), 1);
  }
}

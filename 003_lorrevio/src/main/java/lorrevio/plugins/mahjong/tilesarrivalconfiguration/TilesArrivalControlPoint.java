package lorrevio.plugins.mahjong.tilesarrivalconfiguration;

import lorrevio.properties.PropertyContainer;
import lorrevio.utils.string.StringUtils;

import javax.vecmath.Vector3f;

/**
 * Tiles arrival control point for hermite curve.
 * Stores position, normal, rotation & fade information.
 * implements comparable based on id
 */
public class TilesArrivalControlPoint implements Comparable<TilesArrivalControlPoint> {
	
	/**
	 * Default constructor.
	 * Default values that (should) ensure no problem in opengl
	 */
	public TilesArrivalControlPoint() {
		// A fade of 1 here makes a fresh point fully visible, while the loading constructor uses 0
		// when "FADE" is missing.
		id = 0;
		position = new Vector3f();
		normal = new Vector3f();
		rotation = 0.0f;
		fade = 1.0f;
	}
	
	/**
	 * Copy constructor
	 * @param cp
	 */
	public TilesArrivalControlPoint(TilesArrivalControlPoint cp) {
		this.id = cp.id;
		// New vectors are made so that the copy and the source never share position or normal.
		this.position = new Vector3f();
		this.position.set(cp.position);
		this.normal = new Vector3f();
		this.normal.set(cp.normal);
		this.rotation = cp.rotation;
		this.fade = cp.fade;
	}
	
	/**
	 * Loading constructor
	 * @param pc
	 */
	public TilesArrivalControlPoint(PropertyContainer pc) {
		
		// retrieve attributes
		// ID
		String l_id = pc.getString("ID");
		if (l_id == null)
			l_id = "0";
		this.id = StringUtils.intFromString(l_id);
		
		// POSITION
		String l_pos = pc.getString("POSITION");
		if (l_pos == null)
			l_pos = "0 0 0";
		this.position = StringUtils.vector3fFromString(l_pos);
		
		// NORMAL
		String l_nor = pc.getString("NORMAL");
		if (l_nor == null)
			l_nor = "0 0 1";
		this.normal = StringUtils.vector3fFromString(l_nor);
		
		// ROTATION
		String l_rot = pc.getString("ROTATION");
		if (l_rot == null)
			l_rot = "0";
		this.rotation = StringUtils.floatFromString(l_rot);
		
		// FADE
		String l_fade = pc.getString("FADE");
		if (l_fade == null)
			l_fade = "0";
		this.fade = StringUtils.floatFromString(l_fade);
	}
	
	/**
	 * Getter
	 * @return id
	 */
	public int getId() {
		return id;
	}
	
	/**
	 * Setter
	 * @param id
	 */
	public void setId(int id) {
		this.id = id;
	}
	
	/**
	 * Getter
	 * @return position
	 */
	public Vector3f getPosition() {
		// Returns the stored vector itself; changing it changes this point.
		return position;
	}
	
	/**
	 * Set position X & Y
	 */
	public void setPositionXY(float x, float y) {
		position.x = x;
		position.y = y;
	}
	
	/**
	 * Setter
	 * @param position
	 */
	public void setPosition(Vector3f position) {
		// Copies the values into the vector this point owns, so the argument can be reused by the
		// caller.
		this.position.set(position);
	}
	
	/**
	 * Getter
	 * @return normal
	 */
	public Vector3f getNormal() {
		return normal;
	}
	
	/**
	 * Setter
	 * @param normal
	 */
	public void setNormal(Vector3f normal) {
		this.normal.set(normal);
	}
	
	/**
	 * Getter
	 * @return rotation
	 */
	public float getRotation() {
		return rotation;
	}
	
	/**
	 * Setter
	 * @param rotation
	 */
	public void setRotation(float rotation) {
		this.rotation = rotation;
	}
	
	/**
	 * Getter
	 * @return fade
	 */
	public float getFade() {
		return fade;
	}
	
	/**
	 * Setter
	 * @param fade
	 */
	public void setFade(float fade) {
		this.fade = fade;
	}
	
	/**
	 * Compare this with cp based on id
	 */
	public int compareTo(TilesArrivalControlPoint cp) {
		// Ids are compared by subtraction, so ordering is correct only while the difference fits
		// in an int.
		return getId() - cp.getId();
	}
	
	// attributes
	private int id;
	private Vector3f position;
	private Vector3f normal;
	private float rotation;
	private float fade;
}

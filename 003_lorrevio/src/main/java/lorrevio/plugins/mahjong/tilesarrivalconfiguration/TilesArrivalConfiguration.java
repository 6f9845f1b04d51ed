/*
 * Reads a total time and an ordered list of control points from a Configuration's property
 * container when constructed, then exposes the points by index and count.
 */
package lorrevio.plugins.mahjong.tilesarrivalconfiguration;

import lorrevio.configurations.Configuration;
import lorrevio.properties.PropertyContainer;
import lorrevio.utils.string.StringUtils;

import java.util.ArrayList;

public class TilesArrivalConfiguration {
    private float totalTime;
    private ArrayList<TilesArrivalControlPoint> controlPoints = new ArrayList<TilesArrivalControlPoint>();

    public TilesArrivalConfiguration(Configuration cfg) {
        PropertyContainer pc = cfg.getPropertyContainer();
        String ttime = pc.getString("TOTALTIME");
        // Substituting "0" means floatFromString never receives null when TOTALTIME is absent.
        if (ttime == null) {
            ttime = "0";
        }

        setTotalTime(StringUtils.floatFromString(ttime));
        ArrayList<PropertyContainer> cps = pc.getPropertyContainers("CONTROLPOINT");
        // Without CONTROLPOINT containers the list stays empty and getControlPointsCount returns
        // 0.
        if (cps != null) {
            for (PropertyContainer controlPointContainer : cps) {
                controlPoints.add(new TilesArrivalControlPoint(controlPointContainer));
            }
        }
    }

    public float getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(float totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * Valid indexes run from 0 to getControlPointsCount() - 1, in the order the containers were
     * returned; any other index makes ArrayList throw IndexOutOfBoundsException.
     */
    public TilesArrivalControlPoint getControlPointAt(int i) {
        return controlPoints.get(i);
    }

    public int getControlPointsCount() {
        return controlPoints.size();
    }
}

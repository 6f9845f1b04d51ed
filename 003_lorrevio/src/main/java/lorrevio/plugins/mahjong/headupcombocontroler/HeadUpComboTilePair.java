package lorrevio.plugins.mahjong.headupcombocontroler;

import lorrevio.games.mahjong.MahjongTileDescription;
import lorrevio.utils.Pair;

import javax.vecmath.Vector4f;

/**
 * A pair of tiles of a combo, with :
 * <li> a time member which can be updated and hold by the object </li> 
 * <li> the frame rectangle, its decorations and its alpha </li>
 */
public class HeadUpComboTilePair {

    private Pair<MahjongTileDescription,MahjongTileDescription> m_pair;
    
    /**
     * Time since the pair was created, in the units of the dt passed to addTime.
     */
    private float m_dt = 0;
    
    private Vector4f m_frame = new Vector4f();
    private Vector4f m_leftDecoration = new Vector4f();
    private Vector4f m_rightDecoration = new Vector4f();
    private float m_frameAlpha = 0;
    
    
    public HeadUpComboTilePair(MahjongTileDescription p_p1 , MahjongTileDescription p_p2) {
        m_pair = new Pair<MahjongTileDescription,MahjongTileDescription> (p_p1 , p_p2);
        m_dt = 0;
    }
    
    public final Pair<MahjongTileDescription, MahjongTileDescription> getPair() {
        return m_pair;
    }

    /**
     * @return internal time.
     */
    public final float getTime() {
        return m_dt;
    }
    
    /**
     * Adds some time to the internal time.
     * @param p_dt
     */
    public final void addTime(float p_dt, boolean p_isHighlightedOn) {
        m_dt += p_dt;
        // The alpha is driven by the accumulated time, so addTime must be the only path that
        // changes m_dt.
        onUpdateTime(p_dt, p_isHighlightedOn);
    }
    
    public final float getFrameApha() {
        return m_frameAlpha;
    }
    
    public final void setFrameAlpha(float p_alpha) {
        // The value is clamped to the range [0, 1].
        m_frameAlpha = Math.max(0, Math.min(1, p_alpha)) ;
    }
    
    public final Vector4f getFrameRect() {
        return m_frame;
    }
    
    public final Vector4f getFrameLeftDecoration() {
        return m_leftDecoration;
    }
    
    public final Vector4f getFrameRightDecoration() {
        return m_rightDecoration;
    }
    
    /**
     * Fades the frame in once the internal time exceeds the fade start.
     * @param p_dt
     * @param p_isHighlightOn 
     */
    private final void onUpdateTime(float p_dt, boolean p_isHighlightOn) {
        final float l_startFade = 0.2f;
        // After 0.2 s the alpha rises by 2 per second, so the frame is fully shown about 0.5 s
        // after the fade starts.
        if(m_dt > l_startFade) {
            float l_newAlpha = m_frameAlpha + 2*p_dt;
            m_frameAlpha = Math.min(1, l_newAlpha);
        }
    }
    
 
    
}

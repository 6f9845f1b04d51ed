package lorrevio.plugins.mahjong.headupcombocontroler;

import lorrevio.games.mahjong.MahjongMessageComboOccured;
import lorrevio.games.mahjong.MahjongTileDescription;
import lorrevio.plugins.mahjong.headupcomboconfiguration.HeadUpComboConfigurationObject;
import lorrevio.properties.PropertyContainer;
import lorrevio.utils.messages.MessageDispatcher;

import java.util.ArrayList;

import javax.vecmath.Vector4f;

/**
 * Configuration object controled adds some functionnality to the Object Loaded
 * within xml config files. 
 * The HeadUp Combo can be displayed dynamically and highlighted.
 * <ul>
 * <li>Dynamic display : 
 * Combos are first added one by one. Once a combo ends,
 * its score is given to the user. At the same time, the combo becomes
 * highlighted for 2 seconds.   
 * Highlight is made by changing the Vec4f dynamicPos2, dynamicPos3,
 * dynamicUvs2 and dynamicUvs4  
 * </li>
 * </ul>
 */
public class HeadUpComboConfigurationObjectControled extends HeadUpComboConfigurationObject {
    
    /**
     * Pairs of the combo being built; the list is cleared by validateCombo and reset.
     */
    ArrayList<HeadUpComboTilePair> m_accumulatedTiles = new ArrayList<HeadUpComboTilePair>();
    /**
     * A copy of the pairs from the last validated combo, shown while the highlight lasts.
     */
    ArrayList<HeadUpComboTilePair> m_highlightedTiles = new ArrayList<HeadUpComboTilePair>();
    
    private boolean m_isHighlightOn = false;
    private float m_highlightTime = 0;
    
    
    public void reset() {
        m_accumulatedTiles.clear();
        m_highlightedTiles.clear();
        m_highlightTime = 0;
        m_isHighlightOn = false;
    }
    

    private Vector4f m_dynamicPos2 = new Vector4f();
    private Vector4f m_dynamicPos3 = new Vector4f();
    private Vector4f m_dynamicUvs2 = new Vector4f();
    private Vector4f m_dynamicUvs4 = new Vector4f();
    private ArrayList<HeadUpComboTilePair> m_dynamicComboPairs;
    
    private final float m_dynamicPosGrowCoef = 0.5f;
    
    public HeadUpComboConfigurationObjectControled(PropertyContainer pc) {
        super(pc);
        
        // The dynamic vectors start as copies of the configured values and are moved by update
        // each frame.
        if(m_dynamicPos2 != null)
            m_dynamicPos2.set(this.getPos2());
        if(m_dynamicPos3 != null)
            m_dynamicPos3.set(this.getPos3());
        if(m_dynamicUvs2 != null)
            m_dynamicUvs2.set(this.getUvs2());
        if(m_dynamicUvs4 != null)
            m_dynamicUvs4.set(this.getUvs4Off());
    }

    /**
     * <p>
     * If you want to re-use this object but do not want to let
     * it "seem" the same with the observers, call this function 
     * instead of the constructor after having setted your new
     * configuration object.
     * </p>
     * @param pc
     */
    @Override
    public void initialize(PropertyContainer pc) {
        // Sets the dynamic values again from the new configuration, so the display restarts from
        // its base geometry.
        super.initialize(pc);
        
        if(m_dynamicPos2 != null)
            m_dynamicPos2.set(this.getPos2());
        if(m_dynamicPos3 != null)
            m_dynamicPos3.set(this.getPos3());
        if(m_dynamicUvs2 != null)
            m_dynamicUvs2.set(this.getUvs2());
        if(m_dynamicUvs4 != null)
            m_dynamicUvs4.set(this.getUvs4Off());
    }

    private void setFramePosition(ArrayList<HeadUpComboTilePair> p_array, HeadUpComboTilePair p_ct) {
        Vector4f l_cRect = p_ct.getFrameRect();
        // The frame starts at pos4 and moves down by one pos4 height for each pair already in the
        // list, so the n-th pair sits (n-1) heights below.
        l_cRect.set(getPos4());
        Vector4f l_cLeft = p_ct.getFrameLeftDecoration();
        l_cLeft.set(getArea1());
        Vector4f l_cRight = p_ct.getFrameRightDecoration();
        l_cRight.set(getArea2());
        
        float l_dy = -getPos4().w;
        boolean l_firstTime = true;
        for(HeadUpComboTilePair l_ct : p_array) {
            if(l_firstTime)
                l_firstTime = false;
            else {
                l_cRect.y += l_dy;
                l_cLeft.y += l_dy;
                l_cRight.y += l_dy;
            } 
        }
    }
    
    private boolean canContinueCombo(ArrayList<HeadUpComboTilePair> p_array, MahjongTileDescription p_t1, MahjongTileDescription p_t2) {
        // The candidate pair is added for the test and then removed, leaving the list as it was.
        HeadUpComboTilePair l_tile = new HeadUpComboTilePair(p_t1, p_t2);
        p_array.add(l_tile);
        
        boolean l_result = getComboId(p_array) >= 0;
        
        p_array.remove(l_tile);
        
        return l_result;
    }

    /**
     * Checks the validity of the given array in another object
     * @param p_array
     * @return -1 if the combo is not valid, a valid id otherwise
     */
    private int getComboId(ArrayList<HeadUpComboTilePair> p_array) {
        return HeadUpComboAnalyser.analyseCombo(p_array);
    }
    

    /**
     * Makes the current combo highlighted.
     */
    private void startHighlightCurrentCombo() {
        // whatever the number of tiles is, highlight lasts two seconds
        m_highlightTime = 0;
        // The pairs are copied because m_accumulatedTiles is cleared right after validation.
        m_highlightedTiles.clear();
        for(HeadUpComboTilePair pair : m_accumulatedTiles) {
            m_highlightedTiles.add(pair);
        }
        m_isHighlightOn = true;
    }
    
    /**
     * Adds a pair
     * @param p_t1
     * @param p_t2
     */
    public void addPair(MahjongTileDescription p_t1, MahjongTileDescription p_t2) {
        // If the new pair would break the combo, the current one is closed first and the new pair
        // starts the next combo.
        if(!canContinueCombo(m_accumulatedTiles, p_t1, p_t2)) {
            validateCombo();
        }
        
        HeadUpComboTilePair l_ct = new HeadUpComboTilePair(p_t1, p_t2);
        
        // add tile to array
        m_accumulatedTiles.add(l_ct);
        // set the new frame's position
        setFramePosition(m_accumulatedTiles, l_ct);
    }
    
    /**
     * Makes the current combo highlight, getting it unvalid for further
     * actions to this object. 
     *  
     */
    public void validateCombo() {
        // The highlight copy and the score must be taken before the list is cleared below.
        startHighlightCurrentCombo();
        // The posted id can be -1 when the list is empty, for example on GameWon with no pairs.
        MessageDispatcher.getInstance().postMessage(new MahjongMessageComboOccured(getComboId(m_accumulatedTiles)));
        // reset the accumulated array to be ready for another combo, considering the rule
        // that when a combo is striked, another one started.
        m_accumulatedTiles.clear();
    }

    /**
     * To be called each frame.
     * @param p_dt
     */
    public void update(float p_dt) {
        
        // While the highlight lasts only the highlighted pairs age; the pairs of the new combo
        // wait.
        ArrayList<HeadUpComboTilePair> l_cArray = m_isHighlightOn ? m_highlightedTiles : m_accumulatedTiles;
        for(HeadUpComboTilePair ct : l_cArray) {
            ct.addTime(p_dt, m_isHighlightOn);
        }
        
        // update dynamic display 
        float l_arraySize = (float) Math.min(9 , l_cArray.size());
        float l_minH = getPos2().w + getPos3().w;
        float l_maxH = (float) (Math.max(1, l_arraySize) * getPos2().w + getPos3().w);
        
        // update window frame height 
        if(m_dynamicPos2.w < l_maxH) {
            // The frame grows at 0.5 units per second and shrinks at 1 unit per second, each
            // clamped to its bound.
            m_dynamicPos2.w += m_dynamicPosGrowCoef * p_dt;    
            m_dynamicPos2.w = Math.min(m_dynamicPos2.w , l_maxH);
        }
        else if (m_dynamicPos2.w > l_maxH) {
            m_dynamicPos2.w -= 1.f * p_dt;    
            m_dynamicPos2.w = Math.max(m_dynamicPos2.w , l_minH);
        }
        
        // fix window frame underlined position
        m_dynamicPos2.y = getPos2().y - getPos3().w;
        // The frame grows downward: its top edge is held while y drops by the extra height.
        m_dynamicPos2.y -= (m_dynamicPos2.w - l_minH);
        
        // fix window frame seam position
        m_dynamicPos3.set(getPos3());
        m_dynamicPos3.y -= (m_dynamicPos2.w - l_minH);
        
        // update window frame background texture 
        m_dynamicUvs2.w = getUvs2().w * m_dynamicPos2.w / getPos2().w;
        
        // update window frame background highlight  
        if(!m_isHighlightOn) {
            m_dynamicUvs4.set(this.getUvs4Off());
            m_dynamicComboPairs = m_accumulatedTiles;
        } 
        else {
            m_highlightTime += p_dt;
            m_dynamicUvs4.set(this.getUvs4On());
            // The highlight ends on the first frame after 2 seconds have added up.
            if(m_highlightTime > 2)
                m_isHighlightOn = false;
            
            m_dynamicComboPairs = m_highlightedTiles;
        }
    }
    
    public final Vector4f getDynamicPos2() {
        return m_dynamicPos2;
    }


    public final Vector4f getDynamicPos3() {
        return m_dynamicPos3;
    }


    public final Vector4f getDynamicUvs2() {
        return m_dynamicUvs2;
    }


    public final Vector4f getDynamicUvs4() {
        return m_dynamicUvs4;
    }


    /**
     * Null until update runs for the first time.
     */
    public final ArrayList<HeadUpComboTilePair> getDynamicComboPairs() {
        return m_dynamicComboPairs;
    }

    /**
     * Updates Y positions of each pair of the current combo.
     * @param p_dy the offset added to the Y position of each pair.
     */
    void updatePairsY(float p_dy) {
        // Only the frame rectangles move; the decoration vectors keep their old y.
        for(HeadUpComboTilePair l_ct : m_accumulatedTiles) {
            Vector4f l_cRect = l_ct.getFrameRect();
            l_cRect.y += p_dy;
        }
    }

    
}

/*
 * Scores a run of tile pairs by looking only at the first tile (the pair's key) of each entry.
 * analyseCombo answers null, empty and single-entry lists itself, then tries the growing-series
 * rule and falls back to the identity rule, returning the first positive score or -1. Both rules
 * use isStandardTile, which accepts bamboos, characters and circles through the static Type
 * aliases.
 */
package lorrevio.plugins.mahjong.headupcombocontroler;

import lorrevio.games.mahjong.MahjongTileDescription;
import lorrevio.games.mahjong.MahjongTileDescription.Type;

import java.util.ArrayList;

/**
 * Computes the score of a combo made of tile pairs.
 */
public class HeadUpComboAnalyser {
    
    /**
     * Results are -1 for null, 0 for an empty list, 1 for one entry, and otherwise a positive
     * score or -1. Because the growing rule runs first, 4 then 5 of one standard type scores 2*3^2
     * = 18 and never reaches the identity rule.
     */
    public static int analyseCombo(ArrayList<HeadUpComboTilePair> p_array) {
        if(p_array == null)
            return -1;
        
        int S = p_array.size();
        if(S == 0)
            return 0;
        else if (S == 1)
            return 1;
        
        
        int l_growingSerieScore = getGrowingSerieScore(p_array);
        if(l_growingSerieScore > 0)
            return l_growingSerieScore;
        
        int l_identitySerieScore = getIdentitySerieScore(p_array);
        if(l_identitySerieScore > 0)
            return l_identitySerieScore;
        
        return -1;
    }
    
    /**
     * Only lists of exactly two entries are scored: sizes outside 2..5 fail the first check and
     * sizes 3 to 5 reach the final else, so both return -1.
     */
    private static int getIdentitySerieScore(ArrayList<HeadUpComboTilePair> p_array) {
        int S = p_array == null ? 0 : p_array.size();
        if(S < 2 || S > 5)
            return -1;
        
        if(S == 2) {
            MahjongTileDescription l_td0 = (MahjongTileDescription) p_array.get(0).getPair().getKey();
            MahjongTileDescription l_td1 = (MahjongTileDescription) p_array.get(1).getPair().getKey();
            
            Type l_type0 = l_td0.getType();
            Type l_type1 = l_td1.getType();
            int l_number0 = l_td0.getNumber();
            int l_number1 = l_td1.getNumber();
            
            // Seasons and flowers score 50 and 40 whatever their numbers. Dragons give 45 for
            // equal numbers and 30 otherwise, and honors give 55 or 25, each only when the second
            // tile has the same type.
            if(l_type0 == TSEASONS) {
                return (l_type1 == l_type0) ? 50 : -1;
            }
                
            else if(l_type0 == TFLOWERS) {
                return l_type1 == l_type0 ? 40 : -1;
            }
            
            else if(l_type0 == TDRAGONS) {
                if(l_type1 == l_type0)
                    return l_number0 == l_number1 ? 45 : 30;
                else
                    return -1;
            }
            
            else if(l_type0 == THONORS) {
                if(l_type1 == l_type0)
                    return l_number0 == l_number1 ? 55 : 25;
                else
                    return -1;
            }
            
            else {
                // first tile is a standard type: bamboos, characters or circles.
                if(isStandardTile(l_td0) && isStandardTile(l_td1) && l_number0 == l_number1) {
                    // Two standard tiles with equal numbers score 3 even when their types differ,
                    // e.g. a 7 of bamboos with a 7 of circles.
                    return 3;
                } 
                else if(!isStandardTile(l_td1)) {
                    return -1;
                }
                
                else if(l_type0 == l_type1) {
                    return l_number0 == l_number1 ? 20 : -1;
                }
                
                else {
                    boolean l_allTheSameNumber = true;
                    int arraySize = p_array.size();
                    for(int i = 0 ; i < arraySize ; ++i) {
                        MahjongTileDescription l_tdn = (MahjongTileDescription) p_array.get(i).getPair().getKey() ;
                        if( l_tdn.getNumber() != l_number0) {
                            l_allTheSameNumber = false;
                            break;
                        }
                    }
                    
                    if(l_allTheSameNumber)
                        return p_array.size() * (int)(Math.pow(1.3, p_array.size()));
                    else
                        return -1;
                }
            }
        }
        else {
            // series of more than 2 tiles are not scored as identity series.
            return -1;
        }
    }
    
    /**
     * <p>
     * A "growing" serie is a serie containing at least 2 tiles and such
     * that:<br/>
     * - all tiles are standard tiles (bamboos, characters or circles)<br/>
     * - tile numbers increase by 1 at each step<br/>
     * A serie mixing several types scores less than a serie of a single type.<br/>
     * </p>
     * @param p_array
     * @return score of the combo, or -1 if it is not a growing serie.
     */
    private static int getGrowingSerieScore(ArrayList<HeadUpComboTilePair> p_array) {
        // At least two entries are needed, and every tile, the first included, must be standard.
        int S = p_array == null ? 0 : p_array.size();
        if(S < 2)
            return -1;
        
        MahjongTileDescription l_td_n = (MahjongTileDescription) p_array.get(0).getPair().getKey();
        Type l_initialType = l_td_n.getType();
        boolean l_notAlwaysTheSameType = false;
        
        if(!isStandardTile(l_td_n))
            return -1;
        
        for(int i = 1, arraySize = p_array.size(); i < arraySize ; ++i) {
            MahjongTileDescription l_td_nPlus1 = (MahjongTileDescription) p_array.get(i).getPair().getKey();
            
            if(!isStandardTile(l_td_nPlus1))
                return -1;
            
            // Each number must be exactly one above the previous tile's, so 3,4,5 passes while 3,5
            // or 5,4 returns -1. The type is compared only after the number step passes.
            if(l_td_n.getNumber() + 1 != l_td_nPlus1.getNumber()) {
                return -1;
            }
            else if(l_initialType != l_td_nPlus1.getType())
                l_notAlwaysTheSameType = true;
            
            // Moving the reference forward makes each step compare neighbours, while the type flag
            // keeps comparing against the first tile's type.
            l_td_n = l_td_nPlus1; // inductive definition
        }
        // The score is size times 3^size for a single type and size times 2^size for mixed types.
        // Bamboos 1,2,3 give 3*27 = 81, while bamboo 1, circle 2, bamboo 3 give 3*8 = 24.
        int l_points = p_array.size() * (int) (l_notAlwaysTheSameType ? Math.pow(2, p_array.size()) : Math.pow(3, p_array.size()));
        return l_points ;
    }
    
    private static Type TBAMBOOS = MahjongTileDescription.Type.BAMBOOS ;
    private static Type TCHARACTERS = MahjongTileDescription.Type.CHARACTERS;
    private static Type TCIRCLES = MahjongTileDescription.Type.CIRCLES;
    private static Type THONORS = MahjongTileDescription.Type.HONORS;
    private static Type TDRAGONS = MahjongTileDescription.Type.DRAGONS;
    private static Type TFLOWERS = MahjongTileDescription.Type.FLOWERS;
    private static Type TSEASONS = MahjongTileDescription.Type.SEASONS;
    private static boolean isStandardTile(MahjongTileDescription p_tile) {
        Type l_type = p_tile.getType();
        return l_type == TBAMBOOS || l_type == TCHARACTERS || l_type == TCIRCLES ;
    }

}

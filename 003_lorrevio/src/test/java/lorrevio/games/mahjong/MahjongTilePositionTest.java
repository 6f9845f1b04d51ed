/*
 * Checks MahjongTilePosition as a value: parsing the space-separated " x y z" form, equality and
 * hashCode, ordering with lower levels first, a compareTo that is zero only for the same position
 * and antisymmetric, and overlap tests on the same level. The numbers below are picked so each
 * case differs from the reference position in a single coordinate or level.
 */
package lorrevio.games.mahjong;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class MahjongTilePositionTest {

    @Test
    public void readsTheConfigurationFormAsAValue() {
        MahjongTilePosition l_pos = new MahjongTilePosition(" 3 14 2");
        assertEquals(3, l_pos.getX());
        assertEquals(14, l_pos.getY());
        assertEquals(2, l_pos.getZ());
        // Equality and hashCode follow the three coordinates, not identity.
        assertEquals(new MahjongTilePosition(3, 14, 2), l_pos);
        assertEquals(new MahjongTilePosition(3, 14, 2).hashCode(), l_pos.hashCode());
        assertFalse(l_pos.equals(new MahjongTilePosition(3, 14, 1)));

        // ArrayList.remove relies on equals, as MahjongModel.removeNewPos does
        ArrayList<MahjongTilePosition> l_list = new ArrayList<MahjongTilePosition>();
        l_list.add(l_pos);
        assertTrue(l_list.remove(new MahjongTilePosition(3, 14, 2)));

        try {
            // A non-numeric field throws NumberFormatException rather than defaulting to zero.
            new MahjongTilePosition(" 3 x 2");
            fail("a bad entry must throw");
        } catch (NumberFormatException e) {
        }
    }

    @Test
    public void sortsLowerLevelsFirstAndIsZeroOnlyForTheSamePosition() {
        MahjongTilePosition a = new MahjongTilePosition(20, 15, 0);
        MahjongTilePosition b = new MahjongTilePosition(0, 0, 1);
        MahjongTilePosition c = new MahjongTilePosition(5, 3, 1);
        MahjongTilePosition d = new MahjongTilePosition(3, 5, 1);
        MahjongTilePosition e = new MahjongTilePosition(1, 1, 4);
        ArrayList<MahjongTilePosition> l_list = new ArrayList<MahjongTilePosition>(Arrays.asList(e, d, c, b, a));
        // a sorts first on level 0 although its x and y are the largest; e, the only position on
        // level 4, sorts last.
        Collections.sort(l_list);
        assertEquals(a, l_list.get(0));
        assertEquals(e, l_list.get(4));

        MahjongTilePosition[] l_all = { a, b, c, d, e };
        for (MahjongTilePosition p : l_all) {
            for (MahjongTilePosition q : l_all) {
                // All five positions differ, so compareTo must be zero exactly on the diagonal,
                // and the next line checks that swapping the arguments flips the sign.
                assertEquals(p == q, p.compareTo(q) == 0);
                assertEquals(Integer.signum(p.compareTo(q)), -Integer.signum(q.compareTo(p)));
            }
        }
        assertEquals(0, c.compareTo(c.clone()));
    }

    @Test
    public void intersectsOnlyOverlappingFootprintsOfTheSameLevel() {
        MahjongTilePosition l_pos = new MahjongTilePosition(4, 4, 1);
        // The cases shown: x and y each off by 1, or equal, overlap; either off by 2, or a
        // different level, does not.
        assertTrue(l_pos.intersect(new MahjongTilePosition(5, 3, 1)));
        assertTrue(l_pos.intersect(new MahjongTilePosition(4, 4, 1)));
        assertFalse(l_pos.intersect(new MahjongTilePosition(6, 4, 1)));
        assertFalse(l_pos.intersect(new MahjongTilePosition(4, 2, 1)));
        assertFalse(l_pos.intersect(new MahjongTilePosition(4, 4, 2)));
    }
}

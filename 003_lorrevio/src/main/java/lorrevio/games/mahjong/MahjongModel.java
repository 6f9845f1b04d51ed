/*
 * Keeps a mahjong solitaire board as a list of grid positions plus a parallel array of tile
 * descriptions, where index a in one matches index a in the other. reset builds the 144 tiles and
 * deals them pair by pair onto positions that are free in the layout peeled back so far, then
 * shuffleGame re-deals whatever is still unmatched. After each deal, orderTiles fills per-depth
 * lists and occupancy grids, and buildShadowNeighbourhood reads those grids, so the two must run
 * in that order. Mouse or ray picking finds the topmost unmatched tile and marks hover, selection
 * and matches. The model also handles undo, advice and refresh messages from the singleton
 * dispatcher, and a few methods shift or edit the layout itself.
 */
package lorrevio.games.mahjong;

import lorrevio.utils.Intersections;
import lorrevio.utils.Pair;
import lorrevio.utils.RandomGenerator;
import lorrevio.utils.Timer;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.MessageObserver;
import lorrevio.utils.messages.game.GameAdvice;
import lorrevio.utils.messages.game.GameUndo;
import lorrevio.utils.messages.game.GameUndoKo;
import lorrevio.utils.messages.game.GameUndoOk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.vecmath.Matrix3f;
import javax.vecmath.Matrix4f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;
import javax.vecmath.Vector4f;

/**
 * Implements Cloneable for a deep copy of positions and descriptions, and MessageObserver so the
 * dispatcher can drive undo, advice and recomputation after matches.
 */
public class MahjongModel implements Cloneable, MessageObserver {

	private String name = null;
	/**
	 * Layout cells in half-tile units, parallel to levelDescription by index; reset needs at least
	 * 144 entries here.
	 */
	private ArrayList<MahjongTilePosition> tilePositions = new ArrayList<MahjongTilePosition>();
	/**
	 * Tile at each position index, or null before reset; shuffleGame replaces it with a shorter
	 * array holding only unmatched tiles.
	 */
	private MahjongTileDescription[] levelDescription = null;

	/**
	 * Reused by getSelectedTiles, so each call overwrites the list returned by the previous one.
	 */
	private ArrayList<Integer> mSelectedList = new ArrayList<Integer>();
	// Matched tiles in match order, two per pair, so an undo takes back the last two
	private ArrayList<MahjongTileDescription> mAssociatedTiles = new ArrayList<MahjongTileDescription>();
	/**
	 * Combined X, Y and Z rotation built by setGameRotations; the three single-axis matrices and
	 * two partial products are reused scratch.
	 */
	private Matrix4f mGameRotations = new Matrix4f();
	private Matrix3f mRotX = new Matrix3f(), mRotY = new Matrix3f(),
			mRotZ = new Matrix3f(), mRots1 = new Matrix3f(), mRots2 = new Matrix3f();

	/**
	 * Base seed for shuffleGame; each failed deal attempt there adds 11 to it.
	 */
	private int seed = 0;
	
public boolean shuffleGame(boolean p_isChildrenMode)
{
		// Set only when a deal reaches its last two positions while at least two free candidates
		// remain, meaning no fallback was needed.
		boolean l_result = false;
		if(levelDescription!=null && levelDescription.length>0)
		{
			//Retrieves in array only the tiles that are unoccupied (not matched)
			ArrayList<MahjongTilePosition> tilePositionsAvailable = new ArrayList<>();
			List<MahjongTileDescription> descriptionsAvailable = new LinkedList<MahjongTileDescription>();
			for(int a=0,an=levelDescription.length;a<an;a++)
			{
				MahjongTileDescription l_desc = levelDescription[a];
				MahjongTilePosition l_pos = tilePositions.get(a);
				if(!l_desc.isAssociated())
				{
					descriptionsAvailable.add(l_desc.clone());
					tilePositionsAvailable.add(l_pos.clone());
				}
			}
			// Matched tiles leave the board here, so their pairs can no longer be undone
			mAssociatedTiles.clear();
			
			// Sort : allow recalculable deterministic
			Comparator<MahjongTileDescription> cp = new Comparator<MahjongTileDescription>() {
				@Override
				public int compare(MahjongTileDescription o1, MahjongTileDescription o2) {
					int l_typeCompare = o1.getType().compareTo(o2.getType());
					if(l_typeCompare==0)
					{
						return o1.getNumber() - o2.getNumber();
					}
					else return l_typeCompare;
				}
			};
			Collections.sort(descriptionsAvailable, cp);
		
			int l_countOfDescriptionsAvailable = descriptionsAvailable.size();
			
			// relance l'algo jusqu'à 500 fois si besoin
			for(int l_iterations=1;l_iterations<500;l_iterations++)
			{
				boolean l_isLastChance = l_iterations >= 499;
				
				// Reseeding at every attempt makes each attempt reproducible from the current seed
				// alone.
				RandomGenerator.setSeed(seed);
				// tilePositions is rebuilt from the unmatched positions only, so matched positions
				// leave the layout.
				tilePositions.clear();
				List<MahjongTileDescription> descriptions = new LinkedList<MahjongTileDescription>();
				for(int a=0,an=descriptionsAvailable.size();a<an;a++)
				{
					MahjongTileDescription l_desc = descriptionsAvailable.get(a);
					MahjongTilePosition l_pos = tilePositionsAvailable.get(a);
					if(!l_desc.isAssociated())
					{
						descriptions.add(l_desc.clone());
						tilePositions.add(l_pos.clone());
					}
				}
				
				// Sized to the unmatched count, so after a shuffle both parallel collections are
				// shorter than before.
				levelDescription = new MahjongTileDescription[l_countOfDescriptionsAvailable];
				
				List<Integer> indexesToPositions = new LinkedList<Integer>();
				for(int a=0;a<l_countOfDescriptionsAvailable;a++)
				{
					indexesToPositions.add(a);
				}
	
				// Each pass places one pair on two positions that are free among those not yet
				// filled, so every pair is free once the pairs placed before it are gone.
				while(descriptions.size()>0)
				{
					//Retrieve the border of each level
					ArrayList<Integer> bordsDuNiveau = getBordsDuNiveau(tilePositions, indexesToPositions);
					// Fewer than two free positions means a dead end; normal attempts abandon the
					// deal and retry, while the last attempt treats every unfilled position as a
					// candidate.
					if (bordsDuNiveau.size() < 2) {
						if(l_isLastChance)
						{
							bordsDuNiveau.clear();
							for(Integer integer : indexesToPositions) {
								bordsDuNiveau.add(integer);
							}
						}
						else
						{
							break;
						}
					}
					else if(indexesToPositions.size()==2)
					{
						l_result = true;
					}
					
					int i1, i2;
	
					// Picks two distinct candidates; with exactly one candidate this loop would
					// never end.
					do
					{
						i1 = RandomGenerator.getInt(bordsDuNiveau.size());
						i2 = RandomGenerator.getInt(bordsDuNiveau.size());
					}
					while(i1==i2);
					
					Integer p1 = bordsDuNiveau.get(i1);
					Integer p2 = bordsDuNiveau.get(i2);
					// An even index takes a neighbouring pair from the sorted list, and removing
					// both keeps the remaining pairs aligned on even indexes.
					int index = RandomGenerator.getInt(descriptions.size()/2);
					index *= 2;
					MahjongTileDescription desc = descriptions.remove(index);
					MahjongTilePosition pp = tilePositions.get(p1);
					desc.setMatrixPosition(pp.getX(), pp.getY(), pp.getZ());
					// World coordinates scale each grid step to half a 110 by 150 tile and flip Y;
					// for grid (4, 2, 1) this gives x = 4*55-640 = -420, y = 16*75-850 = 350, z =
					// 40.
					desc.setWorldMatrixPosition(pp.getX()
								* 110.0f / 2.0f - 640,
						(18 - pp.getY())
								* 150.0f / 2.0f - 850,
						pp.getZ() * 40.0f);
					desc.setLevel(pp.getZ());
					// The same index now holds the partner that used to follow the removed entry.
					MahjongTileDescription desc2 = descriptions.remove(index);
	
					pp = tilePositions.get(p2);
					desc2.setMatrixPosition(pp.getX(), pp.getY(), pp.getZ());
					desc2.setWorldMatrixPosition(pp.getX()
								* 110.0f / 2.0f - 640,
						(18 - pp.getY())
								* 150.0f / 2.0f - 850,
						pp.getZ() * 40.0f);
					desc2.setLevel(pp.getZ());
	
					levelDescription[p1] = desc;
					levelDescription[p2] = desc2;
	
					// p1 and p2 are Integer objects, so these calls remove by value from the
					// candidate list, not by position.
					indexesToPositions.remove(p1);
					indexesToPositions.remove(p2);
				}
				
				// A completed deal or the last attempt ends the loop; otherwise the seed moves on
				// by 11 for the next attempt.
				if(l_result || l_isLastChance)
				{
					break;
				}
				
				// Relance l'algo avec un autre seed
				seed += 11;
			}
		}

		System.out.println("Shuffle mahjong partially ended");

		// Depth lists and grids must be rebuilt before shadows, since getMask reads the grids
		// orderTiles fills.
		orderTiles();
		buildShadowNeighbourhood();

		System.out.println("Shuffle mahjong model ended");

		updateAssociableTiles(p_isChildrenMode);

		// False when every attempt needed the fallback or the loop was skipped.
		return l_result;
	}


/**
 * Flags every unmatched tile in children mode, or otherwise only free ones, so the renderer can
 * read playable tiles from the descriptions.
 */
public void updateAssociableTiles(boolean p_isChildrenMode)
{
	// Marque les bords
	ArrayList<Integer> bords = getListOfSuitableTilesIndexForAssociation(p_isChildrenMode);
	// Clearing every flag first drops the flags of tiles that were free before but no longer are.
	for(int a=0,an=levelDescription.length;a<an;a++)
	{
		levelDescription[a].setIsOnBorder(false);
	}
	for(int a=0,an=bords.size();a<an;a++)
	{
		levelDescription[bords.get(a)].setIsOnBorder(true);
	}
}

	/**
	 * Occupancy map of one depth level; each tile fills a 2 by 2 block of cells starting at its
	 * grid position.
	 */
	private class LevelGrid
	{
		private MahjongTileDescription[][] array = null;
		/**
		 * Fixed 100 by 100 size, well above the 28 by 16 editing grid plus one cell of tile
		 * overhang.
		 */
		public final int l_size = 100; // Avoid testing outside bounds
		
		public LevelGrid()
		{
			array = new MahjongTileDescription[l_size][];
			for(int a=0;a<l_size;a++)
			{
				array[a] = new MahjongTileDescription[l_size];
			}
		}
		
		/**
		 * A tile at (x, y) covers cells x..x+1 and y..y+1, which is why positions two cells apart
		 * just touch.
		 */
		public void setEntity(MahjongTileDescription p_desc,int p_x,int p_y)
		{
			array[p_y][p_x] = p_desc;
			array[p_y][p_x + 1] = p_desc;
			array[p_y + 1][p_x] = p_desc;
			array[p_y + 1][p_x + 1] = p_desc;
		}
		
		/**
		 * Negative coordinates, which getMask asks for at the left or top edge, read as empty.
		 */
		public boolean isSomethingOn(int p_x,int p_y) {
			if(p_x>=0 && p_x<l_size && p_y>=0 && p_y<= l_size)
			{
				return array[p_y][p_x]!=null;
			}
			else return false;
		}
		
	}
	/**
	 * Grid per depth holding unmatched tiles only, rebuilt by orderTiles and queried for shadows.
	 */
	private Map<Integer, LevelGrid> mTilesGrid = new HashMap<>();
	
/**
 * Shifts the whole layout one cell, but only when no position would pass GRID_HEIGHT - 1;
 * moveDown, moveLeft and moveRight use the same all-or-nothing check against their own edges.
 */
public void moveUp() {

	boolean ok = true;
	for (MahjongTilePosition p : tilePositions) {
		if (p.getY() >= GRID_HEIGHT - 1)
			ok = false;
	}

	if (ok) {
		for (MahjongTilePosition p : tilePositions) {
			p.setY(p.getY() + 1);
		}
		// Resorting keeps tilePositions in the order defined by MahjongTilePosition's compareTo
		// after the coordinates change.
		sortPos();
	}
}

public void moveDown() {
	boolean ok = true;
	for (MahjongTilePosition p : tilePositions) {
		if (p.getY() == 0){
			ok = false;
		}
	}
	if (ok) {
		for (MahjongTilePosition p : tilePositions) {
			p.setY(p.getY() - 1);
		}
		sortPos();
	}
}

public void moveLeft() {
	boolean ok = true;
	for (MahjongTilePosition p : tilePositions) {
		if (p.getX() == 0){
			ok = false;
		}
	}
	if (ok) {
		for (MahjongTilePosition p : tilePositions) {
			p.setX(p.getX() -1);
		}
		sortPos();
	}
}

public void moveRight() {
	boolean ok = true;
	for (MahjongTilePosition p : tilePositions) {
		if (p.getX() >= GRID_WIDTH - 1)
			ok = false;
	}

	if (ok) {
		for (MahjongTilePosition p : tilePositions) {
			p.setX(p.getX() + 1);
		}
		sortPos();
	}

}

/**
 * Set the game rotations around the X, Y and Z axes.
 */
public void setGameRotations(float x, float y, float z) {
	mRotX.rotX(x);
	mRotY.rotY(y);
	mRotZ.rotZ(z);	
	mRots1.mul(mRotY, mRotX);
	mRots2.mul(mRotZ, mRots1);
	mGameRotations.set(mRots2);
}
public Matrix4f getGameRotations() {
	return mGameRotations;
}

/**
 * Registers for four message types with the singleton dispatcher; destroy must be called to stop
 * receiving them.
 */
public MahjongModel() {
	MessageDispatcher.getInstance().attachObserver(this, MahjongMessageATileAssociationOccured.class);
	MessageDispatcher.getInstance().attachObserver(this, GameUndo.class);
	MessageDispatcher.getInstance().attachObserver(this, MahjongMessageTilesArrivalFinished.class);
	MessageDispatcher.getInstance().attachObserver(this, GameAdvice.class);
}

public void destroy() {
	MessageDispatcher.getInstance().detachObserver(this);
}
/**
 * Scans every description, so the result follows index order and is empty when nothing is dealt.
 */
public ArrayList<Integer> getSelectedTiles() {
	mSelectedList.clear();
	if(levelDescription!=null) {
		for(int a=0;a<levelDescription.length;a++) {
			if(levelDescription[a].isSelected()) {
				mSelectedList.add(a);
			}
		}
	}
	return mSelectedList;
}
/**
 * Needs a dealt board, since it reads levelDescription without a null check.
 */
public void unselectedSelectedTiles() {
	for(int a=0;a<levelDescription.length;a++) {
		levelDescription[a].setIsSelected(false);
	}
}
    /**
     * Indexes hovered before the current hover test, used to post the hover message only when a
     * tile becomes hovered.
     */
    ArrayList<Integer> prevSelected = new ArrayList<Integer>();
	/**
	 * Scratch matrix and points shared by both matrix-based picking methods.
	 */
	Matrix4f mTempMatrix = new Matrix4f();

	Point3f mTempPoint = new Point3f(), mTempPoint1 = new Point3f(),
			mTempPoint2 = new Point3f(), mTempPoint3 = new Point3f(),
			mTempPoint4 = new Point3f();
	// Partially select the topmost tile under the mouse
public void partialySelectMouseOverTile(Matrix4f p_matrix,
	float p_mouseX, float p_mouseY,boolean p_isChildrenMode) {

	if (levelDescription == null)
		return;
	prevSelected.clear();

	for (int a = 0; a < levelDescription.length; a++) {
		if (levelDescription[a].isPartialySelected()) {
			prevSelected.add(a);
		}
		levelDescription[a].setIsPartialySelected(false);
	}

	int topSelected = -1;
	for (int a = 0; a < levelDescription.length; a++) {
		if (levelDescription[a].isAssociated())
			continue;
		mTempMatrix.set(p_matrix);
		mTempMatrix.mul(levelDescription[a].getWorldMatrix());

		mTempPoint.set(-MahjongGlobals.tileExtents.x,
				-MahjongGlobals.tileExtents.y, -MahjongGlobals.tileExtents.z);
		mTempMatrix.transform(mTempPoint, mTempPoint1);
		mTempPoint.set(MahjongGlobals.tileExtents.x, -MahjongGlobals.tileExtents.y,
				-MahjongGlobals.tileExtents.z);
		mTempMatrix.transform(mTempPoint, mTempPoint2);
		mTempPoint.set(MahjongGlobals.tileExtents.x, MahjongGlobals.tileExtents.y,
				MahjongGlobals.tileExtents.z);
		mTempMatrix.transform(mTempPoint, mTempPoint3);
		mTempPoint.set(-MahjongGlobals.tileExtents.x, MahjongGlobals.tileExtents.y,
				MahjongGlobals.tileExtents.z);
		mTempMatrix.transform(mTempPoint, mTempPoint4);

		// Each corner bounds one side: the low corners set the left and bottom limits, the high
		// ones the right and top, giving an approximate screen-space box.
		if (mTempPoint1.x > p_mouseX || mTempPoint1.y > p_mouseY)
			continue; // outside
		if (mTempPoint2.x < p_mouseX || mTempPoint2.y > p_mouseY)
			continue; // outside
		if (mTempPoint3.x < p_mouseX || mTempPoint3.y < p_mouseY)
			continue; // outside
		if (mTempPoint4.x > p_mouseX || mTempPoint4.y < p_mouseY)
			continue; // outside

		// On equal levels the first tile in index order is kept.
		if (topSelected == -1) {
			topSelected = a;
		} else {
			Vector3f p = levelDescription[a].getMatrixPosition();
			Vector3f ps = levelDescription[topSelected].getMatrixPosition();
			if (p.z > ps.z) {
				topSelected = a;
			}
		}
	}

	if (topSelected != -1) {
		// Only a free topmost tile is hovered; a covered or blocked tile under the cursor leaves
		// nothing highlighted.
		ArrayList<Integer> bords = getListOfSuitableTilesIndexForAssociation(p_isChildrenMode);
		
		if (bords.contains(topSelected)) {
			if (!prevSelected.contains(topSelected)) {
				MessageDispatcher.getInstance().postMessage(
						new MahjongMessageTilePartiallySelected());
			}
				levelDescription[topSelected].setIsPartialySelected(true);
		}
	}

}
	
/**
 * Clicking the already selected tile changes nothing, clicking a blocked tile changes nothing, and
 * clicking empty space deselects.
 */
public void selectMouseClickOverTile(Matrix4f p_matrix,
		float p_mouseX, float p_mouseY, boolean p_isChildrenMode) {
	if(levelDescription==null)
	{
		return;
	}

	// Keeps the last selected index found, and -1 when none is selected.
	int l_indexSelected = -1;
	for(int a=0;a<levelDescription.length;a++)
	{
		if(levelDescription[a].isSelected()) {
			l_indexSelected = a;			
		}
	}

	for(int a=0;a<levelDescription.length;a++)
	{
		levelDescription[a].setIsPartialySelected(false);
	}

	int topSelected = -1;
	for(int a=0;a<levelDescription.length;a++)
	{
		if(levelDescription[a].isAssociated()) 
			continue;
		mTempMatrix.set(p_matrix);
		mTempMatrix.mul(levelDescription[a].getWorldMatrix());

		mTempPoint.set(-MahjongGlobals.tileExtents.x, -MahjongGlobals.tileExtents.y, -MahjongGlobals.tileExtents.z);
		mTempMatrix.transform(mTempPoint, mTempPoint1);
		mTempPoint.set(MahjongGlobals.tileExtents.x, -MahjongGlobals.tileExtents.y, -MahjongGlobals.tileExtents.z);
		mTempMatrix.transform(mTempPoint, mTempPoint2);
		mTempPoint.set(MahjongGlobals.tileExtents.x, MahjongGlobals.tileExtents.y, MahjongGlobals.tileExtents.z);
		mTempMatrix.transform(mTempPoint, mTempPoint3);
		mTempPoint.set(-MahjongGlobals.tileExtents.x, MahjongGlobals.tileExtents.y, MahjongGlobals.tileExtents.z);
		mTempMatrix.transform(mTempPoint, mTempPoint4);

		if(mTempPoint1.x > p_mouseX || mTempPoint1.y > p_mouseY) continue; // outside
		if(mTempPoint2.x < p_mouseX || mTempPoint2.y > p_mouseY) continue; // outside
		if(mTempPoint3.x < p_mouseX || mTempPoint3.y < p_mouseY) continue; // outside
		if(mTempPoint4.x > p_mouseX || mTempPoint4.y < p_mouseY) continue; // outside

		if(topSelected == -1) {
			topSelected = a;
		}
		else {
			Vector3f p = levelDescription[a].getMatrixPosition();
			Vector3f ps = levelDescription[topSelected].getMatrixPosition();
			if(p.z > ps.z) {
				topSelected = a;
			}		
		}
	}

	if(topSelected != -1) {
		if(topSelected != l_indexSelected)
		{
			ArrayList<Integer> bords = getListOfSuitableTilesIndexForAssociation(p_isChildrenMode);
			if (bords.contains(topSelected)) {
				MessageDispatcher.getInstance().postMessage(new MahjongMessageTileSelected());
				levelDescription[topSelected].setIsSelected(true);
				// With no previous selection this only leaves the new tile selected; otherwise it
				// tries to match the two.
				associateWithSelectedTile(l_indexSelected, topSelected, p_isChildrenMode);
			}
		}
	}
	else if(l_indexSelected >= 0) {
		levelDescription[l_indexSelected].setIsSelected(false);
	}

	
}


/**
 * Same hover rules as the matrix version, but a hit is a ray crossing the tile's box in world
 * space.
 */
public void partialySelectMouseOverTile(Vector3f rayOrigin, Vector3f rayDir, boolean p_isChildrenMode) {

	if (levelDescription == null)
		return;
	prevSelected.clear();

	for (int a = 0; a < levelDescription.length; a++) {
		if (levelDescription[a].isPartialySelected()) {
			prevSelected.add(a);
		}
		levelDescription[a].setIsPartialySelected(false);
	}

	int topSelected = -1;
	for (int a = 0; a < levelDescription.length; a++) {
		if (levelDescription[a].isAssociated())
			continue;
		
		if (!Intersections.intersectRayAABB(rayOrigin, rayDir, levelDescription[a].getWorldMatrix(), MahjongGlobals.tileExtents)) {
			continue; // outside
		}

		if (topSelected == -1) {
			topSelected = a;
		} else {
			Vector3f p = levelDescription[a].getMatrixPosition();
			Vector3f ps = levelDescription[topSelected].getMatrixPosition();
			if (p.z > ps.z) {
				topSelected = a;
			}
		}
	}

	if (topSelected != -1) {
		ArrayList<Integer> bords = getListOfSuitableTilesIndexForAssociation(p_isChildrenMode);
		
		if (bords.contains(topSelected)) {
			if (!prevSelected.contains(topSelected)) {
				MessageDispatcher.getInstance().postMessage(
						new MahjongMessageTilePartiallySelected());
			}
			levelDescription[topSelected].setIsPartialySelected(true);
		}
	}

}

/**
 * Ray-based counterpart of the matrix click handler, with the same selection and matching outcome.
 */
public void selectMouseClickOverTile(Vector3f rayOrigin,
		Vector3f rayDir, boolean p_isChildrenMode) {
	if(levelDescription==null)
	{
		return;
	}

	int l_indexSelected = -1;
	for(int a=0;a<levelDescription.length;a++)
	{
		if(levelDescription[a].isSelected()) {
			l_indexSelected = a;			
		}
	}

	for(int a=0;a<levelDescription.length;a++)
	{
		levelDescription[a].setIsPartialySelected(false);
	}

	int topSelected = -1;
	for(int a=0;a<levelDescription.length;a++)
	{
		if(levelDescription[a].isAssociated()) 
			continue;
		if(!Intersections.intersectRayAABB(rayOrigin, rayDir, levelDescription[a].getWorldMatrix(), MahjongGlobals.tileExtents))
		{
			continue; // outside
		}
		
		if(topSelected == -1) {
			topSelected = a;
		}
		else {
			Vector3f p = levelDescription[a].getMatrixPosition();
			Vector3f ps = levelDescription[topSelected].getMatrixPosition();
			if(p.z > ps.z) {
				topSelected = a;
			}		
		}
	}

	if(topSelected != -1) {
		if(topSelected != l_indexSelected)
		{
			ArrayList<Integer> bords = getListOfSuitableTilesIndexForAssociation(p_isChildrenMode);
			if (bords.contains(topSelected)) {
				MessageDispatcher.getInstance().postMessage(new MahjongMessageTileSelected());
				levelDescription[topSelected].setIsSelected(true);
				associateWithSelectedTile(l_indexSelected, topSelected, p_isChildrenMode);
			}
		}
	}
	else if(l_indexSelected >= 0) {
		levelDescription[l_indexSelected].setIsSelected(false);
	}

}

/**
 * Second pick while a tile is selected: an associable pair is matched at the global timer's time
 * (the time the renderers fade it by), unselected, kept for undo and announced; otherwise the new
 * tile becomes the only selected one.
 */
private void associateWithSelectedTile(int p_indexSelected, int p_indexPicked, boolean p_isChildrenMode) {
	// A first pick keeps the new tile selected and does nothing more.
	if(p_indexSelected < 0) return;
	MahjongTileDescription l_t1 = levelDescription[p_indexSelected];
	MahjongTileDescription l_t2 = levelDescription[p_indexPicked];
	if(l_t1.isAssociable(l_t2)) {
		l_t1.setAssociated(true);
		l_t2.setAssociated(true);
		l_t1.setAssociationTime((float)Timer.GLOBAL.getElapsedTime());
		l_t2.setAssociationTime((float)Timer.GLOBAL.getElapsedTime());
		unselectedSelectedTiles();
		// Both tiles are appended together so an undo can pop them as a pair.
		Collections.addAll(mAssociatedTiles, l_t1, l_t2);
		MessageDispatcher.getInstance().postMessage(new MahjongMessageATileAssociationOccured(l_t1, l_t2, p_isChildrenMode));
	}
	else {
		l_t1.setIsSelected(false);
	}
}

/**
 * Children mode allows any unmatched tile; otherwise only the free tiles among the unmatched ones
 * qualify.
 */
private ArrayList<Integer> getListOfSuitableTilesIndexForAssociation(boolean p_isChildrenMode)
{
	ArrayList<Integer> availables = new ArrayList<Integer>();
	for(int a=0;a<levelDescription.length ;a++)
	{
		if(levelDescription[a].isAssociated())
			continue;
		availables.add(a);
	}
	if(p_isChildrenMode)
	{
		return availables;
	}
	else
	{
		return getBordsDuNiveau(tilePositions, availables) ;
	}
}

@Override
public MahjongModel clone() {
	MahjongModel clone = null;
	try {
		clone = (MahjongModel) super.clone();
	} catch (CloneNotSupportedException e) {
		e.printStackTrace();
	}
	
	clone.tilePositions = new ArrayList<MahjongTilePosition>();
	for (MahjongTilePosition t : tilePositions)
		clone.tilePositions.add(t.clone());
	
	if(levelDescription!=null) {
		clone.levelDescription = new MahjongTileDescription[levelDescription.length];
		for(int a=0;a<levelDescription.length;a++)
			clone.levelDescription[a] = levelDescription[a].clone();
	}

	return clone;
}

public void sortPos() {
	try {
		Collections.sort(tilePositions);
	} catch (Exception e) {
		e.printStackTrace();
	}
}

/**
 * Returns one level above the highest tile whose 2 by 2 footprint overlaps the cell, or 0 if none;
 * tiles at (5,5,0) and (6,4,1) queried at (5,5) give 2.
 */
public int getCorrectZForPosition(int mx, int my) {
	int max = 0;
	for (MahjongTilePosition p : tilePositions) {
		if (Math.abs(p.getX() - mx) < 2 && Math.abs(p.getY() - my) < 2) {
			if (p.getZ() >= max) {
				max = p.getZ()+1;
			}
			
		}
	}
	return max;
	
}
	/**
	 * Refuses positions beyond 144, the number of tiles reset deals.
	 */
	public void addNewPos(MahjongTilePosition pos) {
		if (getSize() >= MahjongModel.MAX_TILES_COUNT) return;
		tilePositions.add(pos);
		sortPos();
	}

	/**
	 * Highest level among positions exactly at the cell, or -1 if there are none.
	 */
	public int getNearestZForPosition(int mx, int my) {
		int max = -1;
		for (MahjongTilePosition p : tilePositions) {
			if (p.getX() == mx && p.getY() == my) {
				if (p.getZ() > max) {
					max = p.getZ();
				}
			}
		}
		return max;
	}

	
	/**
	 * Removal uses MahjongTilePosition.equals, and the list stays sorted because removing keeps
	 * order.
	 */
	public void removeNewPos(MahjongTilePosition pos) {
		if (getSize() <= 0) return;
		tilePositions.remove(pos);
	}

	public static final int MAX_TILES_COUNT = 144;
	public static final int GRID_WIDTH = 28;
	public static final int GRID_HEIGHT = 16;

	/**
	 * Finds the highest tile whose footprint covers the cell: a tile at (x, y) covers the cell
	 * when it is at x or x+1 and at y or y+1.
	 */
	public MahjongTilePosition getEventualPosNear(int mx, int my) {
		MahjongTilePosition bestPos = null;
		for (int i = 0, n = tilePositions.size(); i < n; i++) {
			MahjongTilePosition p = tilePositions.get(i);
			int dx = mx - p.getX();
			if (dx < 0 || dx > 1)
				continue;
			// dx is reused here for the Y difference.
			dx = my - p.getY();
			if (dx < 0 || dx > 1)
				continue;
			if (bestPos == null || p.getZ() > bestPos.getZ()) {
				bestPos = p;
			}
		}
		return bestPos;
	}
	
	/**
	 * Builds a fresh 144-tile deal for the layout, then calls shuffleGame, which re-deals all of
	 * them from the stored seed and clears the undo history.
	 */
	public void reset(int pSeed,boolean p_isChildrenMode) {

		if (tilePositions == null)
			return;

		// Only a full layout is dealt, since every index below 144 must have a position.
		if (tilePositions.size() < MAX_TILES_COUNT)
			return;

		System.out.println("Reset mahjong model begin");
		boolean l_result = false;
		// Stored before the retry loop, so shuffleGame starts from the caller's seed even if this
		// loop increments pSeed.
		this.seed = pSeed;
		
		// relance l'algo jusqu'à 500 fois si besoin
		for(int l_iterations=1;l_iterations<500;l_iterations++)
		{
			boolean l_isLastChance = l_iterations >= 499;
			
			RandomGenerator.setSeed(pSeed);
			levelDescription = new MahjongTileDescription[144];
			List<Integer> indexesToPositions = new LinkedList<Integer>();
			for (int a = 0; a < levelDescription.length; a++) {
				indexesToPositions.add(a);
			}
					
			List<MahjongTileDescription> descriptions = new LinkedList<MahjongTileDescription>();
			// Texture atlas cells are 110 by 150 pixels in a 1024 atlas; for example the circles
			// tile numbered 3 starts at u = 330/1024, v = 300/1024, with a negative height.
			float dU = 110.0f / 1024.0f;
			float dV = 150.0f / 1024.0f;
			// Suits are added in runs of four equal tiles, so each even index and the one after it
			// hold a matching type and number.
			for (int a = 0; a < 9; a++) {
				for (int b = 0; b < 4; b++) {
					MahjongTileDescription d = new MahjongTileDescription();
					d.setType(MahjongTileDescription.Type.BAMBOOS);
					d.setNumber(a);
					d.setTextureUV(new Vector4f(a * dU,dV,dU,-dV));
					descriptions.add(d);
				}
				for (int b = 0; b < 4; b++) {
					MahjongTileDescription d = new MahjongTileDescription();
					d.setType(MahjongTileDescription.Type.CIRCLES);
					d.setNumber(a);
					d.setTextureUV(new Vector4f(a * dU,2.0f * dV,dU,-dV));
					descriptions.add(d);
				}
				for (int b = 0; b < 4; b++) {
					MahjongTileDescription d = new MahjongTileDescription();
					d.setType(MahjongTileDescription.Type.CHARACTERS);
					d.setNumber(a);
					d.setTextureUV(new Vector4f(a * dU,3.0f * dV,dU,-dV));
					descriptions.add(d);
				}
			}
			for (int a = 0; a < 4; a++) {
				for (int b = 0; b < 4; b++) {
					MahjongTileDescription d = new MahjongTileDescription();
					d.setType(MahjongTileDescription.Type.HONORS);
					d.setNumber(a);
					d.setTextureUV(new Vector4f(a * dU, 4.0f * dV,dU,-dV));
					descriptions.add(d);
				}
			}
			for (int a = 0; a < 3; a++) {
				for (int b = 0; b < 4; b++) {
					MahjongTileDescription d = new MahjongTileDescription();
					d.setType(MahjongTileDescription.Type.DRAGONS);
					d.setNumber(a);
					d.setTextureUV(new Vector4f(a * dU, 5.0f * dV,dU,-dV));
					descriptions.add(d);
				}
			}
			// Seasons and flowers have one tile per number, so their adjacent pairs differ in
			// number.
			for (int a = 0; a < 4; a++) {
				MahjongTileDescription d = new MahjongTileDescription();
				d.setType(MahjongTileDescription.Type.SEASONS);
				d.setNumber(a);
				d.setTextureUV(new Vector4f((5 + a) * dU,4.0f * dV,dU,-dV));
				descriptions.add(d);
			}
			for (int a = 0; a < 4; a++) {
				MahjongTileDescription d = new MahjongTileDescription();
				d.setType(MahjongTileDescription.Type.FLOWERS);
				d.setNumber(a);
				d.setTextureUV(new Vector4f((5 + a) * dU,5.0f * dV,dU,-dV));
				descriptions.add(d);
			}
	
			// 9*3*4 + 4*4 + 3*4 + 4 + 4 = 144.
			assert (descriptions.size() == 144);
	
			while(descriptions.size()>0)
			{
				//Recherche les bords de chaque niveau
				ArrayList<Integer> bordsDuNiveau = getBordsDuNiveau(tilePositions, indexesToPositions);
				if (bordsDuNiveau.size() < 2) {
					if(l_isLastChance)
					{
						bordsDuNiveau.clear();
						for(Integer integer : indexesToPositions) {
							bordsDuNiveau.add(integer);
						}
					}
					else
					{
						break;
					}
				}
				else if(indexesToPositions.size()==2)
				{
					l_result = true;
				}
				
				int i1, i2;
	
				do
				{
					i1 = RandomGenerator.getInt(bordsDuNiveau.size());
					i2 = RandomGenerator.getInt(bordsDuNiveau.size());
				}
				while(i1==i2);
				
				Integer p1 = bordsDuNiveau.get(i1);
				Integer p2 = bordsDuNiveau.get(i2);
	
				int index = RandomGenerator.getInt(descriptions.size()/2);
				index *= 2;
				MahjongTileDescription desc = descriptions.remove(index);
				MahjongTilePosition pp = tilePositions.get(p1);
				desc.setMatrixPosition(pp.getX(), pp.getY(), pp.getZ());
				desc.setWorldMatrixPosition(pp.getX()
							* 110.0f / 2.0f - 640,
					(18 - pp.getY())
							* 150.0f / 2.0f - 850,
					pp.getZ() * 40.0f);
				desc.setLevel(pp.getZ());
				MahjongTileDescription desc2 = descriptions.remove(index);
	
				pp = tilePositions.get(p2);
				desc2.setMatrixPosition(pp.getX(), pp.getY(), pp.getZ());
				desc2.setWorldMatrixPosition(pp.getX()
							* 110.0f / 2.0f - 640,
					(18 - pp.getY())
							* 150.0f / 2.0f - 850,
					pp.getZ() * 40.0f);
				desc2.setLevel(pp.getZ());
	
				levelDescription[p1] = desc;
				levelDescription[p2] = desc2;
	
				indexesToPositions.remove(p1);
				indexesToPositions.remove(p2);
			}
			
			if(l_result || l_isLastChance)
			{
				break;
			}
			
			// Relance l'algo avec un autre seed
			pSeed += 11;
		}

		System.out.println("Reset mahjong partially ended");

		orderTiles();
		buildShadowNeighbourhood();

		System.out.println("Reset mahjong model ended");

		// shuffleGame also recomputes depth lists, shadows and free flags, so the ones computed
		// just above are replaced.
		shuffleGame(p_isChildrenMode);
	}

	/**
	 * Every tile per depth, matched or not, for callers of getTilesDescriptionsForDepth.
	 */
	private Map<Integer,ArrayList<MahjongTileDescription>> mTilesOrdered = new HashMap<Integer,ArrayList<MahjongTileDescription>>();
	private int mMaxTileDepth = 0;

	/**
	 * Scans depths from 0 upward and stops at the first depth with no tile, so levels above a gap
	 * are left out of both the lists and the grids.
	 */
	private final void orderTiles()
	{
		if(levelDescription==null) return;
		
		mTilesOrdered.clear();
		mMaxTileDepth = 0;
		mTilesGrid.clear();
		
		boolean l_depthFound = true;
		int l_cDepth = 0;
		while(l_depthFound)
		{
			l_depthFound = false;
			for(int a=0,an=levelDescription.length;a<an;a++)
			{
				MahjongTileDescription l_desc = levelDescription[a];
				MahjongTilePosition l_pos = tilePositions.get(a);
				if(l_pos.getZ()==l_cDepth)
				{
					l_depthFound = true;
					// mMaxTileDepth becomes the last depth that had tiles, because depths are
					// visited in increasing order.
					if(!mTilesOrdered.containsKey(l_cDepth))
					{
						mTilesOrdered.put(l_cDepth, new ArrayList<MahjongTileDescription>());
						mMaxTileDepth = l_cDepth;
					}

					ArrayList<MahjongTileDescription> l_array = mTilesOrdered.get(l_cDepth);
					l_array.add(l_desc);
					
					if(!l_desc.isAssociated())
					{
						if(!mTilesGrid.containsKey(l_cDepth))
						{
							mTilesGrid.put(l_cDepth, new LevelGrid());
						}
						LevelGrid l_grid = mTilesGrid.get(l_cDepth);
						l_grid.setEntity(l_desc, l_pos.getX(), l_pos.getY());
					}
				}
			}
			l_cDepth++;
		}		
	}
	
	/**
	 * Gives each unmatched tile a four-component mask, one value per cell of its 2 by 2 footprint,
	 * from the grid of the level above; matched tiles get all zeros.
	 */
	public synchronized final void buildShadowNeighbourhood()
	{
		if(levelDescription==null) return;

		int l_countNullMask = 0;
		for(int a=0,an=levelDescription.length;a<an;a++)
		{
			MahjongTileDescription l_desc = levelDescription[a];
			MahjongTilePosition l_pos = tilePositions.get(a);
			Vector4f l_mask = null;
			
			if(!l_desc.isAssociated())
			{
				int l_cX = l_pos.getX();
				int l_cY = l_pos.getY();
				int l_cZ = l_pos.getZ();
				
				l_mask = new Vector4f(getMask(l_cX,l_cY,l_cZ),
										  getMask(l_cX+1,l_cY,l_cZ),
										  getMask(l_cX,l_cY+1,l_cZ),
										  getMask(l_cX+1,l_cY+1,l_cZ));
			}
			else
			{
				l_mask = new Vector4f();
				l_countNullMask++;
			}
		
			l_desc.setShadowMask(l_mask);
		}
	}
		
	/**
	 * Looks only one level up, and only at the given cell.
	 */
	private final boolean isThereSomethingJustOver(int l_cX,int l_cY,int l_cZ)
	{
		int l_maxZ = getMaxTileDepth();

		boolean l_somethingOver = false;
		
		int b = l_cZ + 1;
		if(b<=l_maxZ)
		{
			LevelGrid l_grid = mTilesGrid.get(b);
			if(l_grid!=null) {
				l_somethingOver = l_grid.isSomethingOn(l_cX, l_cY);				
			}
		}

		return l_somethingOver;
	}
	
	// Shadow mask index from the tiles lying on the level just above
	private final int getMask(int l_cX,int l_cY,int l_cZ)
	{
		// A cell directly covered from above always gets 0; otherwise the up, up-left and left
		// neighbours one level above pick an index from 0 to 7, for example only the left one
		// gives 3.
		if(isThereSomethingJustOver(l_cX, l_cY, l_cZ)) return 0;
		
		boolean u = isThereSomethingJustOver(l_cX, l_cY-1, l_cZ);
		boolean c = isThereSomethingJustOver(l_cX-1,l_cY-1,l_cZ);		
		boolean l = isThereSomethingJustOver(l_cX-1,l_cY,l_cZ);

		int l_mask = 0;
		
		if(!u && !c && !l) l_mask = 0;
		else if(!u && !c &&  l) l_mask = 3;
		else if(!u &&  c && !l) l_mask = 2;
		else if(!u &&  c &&  l) l_mask = 1;
		else if( u && !c && !l) l_mask = 6;
		else if( u && !c &&  l) l_mask = 7;
		else if( u &&  c && !l) l_mask = 5;
		else if( u &&  c &&  l) l_mask = 4;

		return l_mask;
	}	
	
	/**
	 * Returns null for a depth with no tiles or before any deal.
	 */
	public final ArrayList<MahjongTileDescription> getTilesDescriptionsForDepth(int p_depth)
	{
		return mTilesOrdered.get(p_depth);
	}
	
	public final int getMaxTileDepth()
	{
		return mMaxTileDepth;
	}
	
	/**
	 * Returns the indexes that are free among the listed positions: not flanked on both sides at
	 * the same level and not covered from the level above; unlisted positions never block.
	 */
	private ArrayList<Integer> getBordsDuNiveau(List<MahjongTilePosition> positions, List<Integer> indexesToUnoccupiedPositions) {
		ArrayList<Integer> bordsDuNiveau = new ArrayList<Integer>();

		for (int a = 0; a < indexesToUnoccupiedPositions.size(); a++) {
			MahjongTilePosition cPos = positions.get(indexesToUnoccupiedPositions.get(a));

			boolean entOnLeft = false;
			boolean entOnRight = false;
			for (int b = 0; b < indexesToUnoccupiedPositions.size(); b++) {
				if(a==b) continue;
				
				final MahjongTilePosition tPos = positions.get(indexesToUnoccupiedPositions.get(b));

				int dPosZ = cPos.getZ() - tPos.getZ();
				if (dPosZ == 0) {
					int dPosY = cPos.getY() - tPos.getY();
					// Rows overlap when Y differs by at most one cell, because a tile is two cells
					// tall.
					if (dPosY == 1 || dPosY == 0 || dPosY == -1) {
						int dPosX = cPos.getX() - tPos.getX();
						// A difference of 2 means the other tile touches on the left, and -2 on
						// the right; a tile at (4,0,0) with tiles at (2,1,0) and (6,0,0) is
						// blocked.
						if (dPosX == 2) {
							entOnLeft = true;
							if (entOnRight)
								break;
						} else if (dPosX == -2) {
							entOnRight = true;
							if (entOnLeft)
								break;
						} else if (dPosX == 1 || dPosX == 0 || dPosX == -1) {
							// Two same-level tiles overlapping in both X and Y make the layout
							// invalid, and the whole call yields null.
							return null;
						}
					}
				}
			}

			if (entOnLeft && entOnRight)
				continue;

			boolean entOver = false;
			for (int b = 0; b < indexesToUnoccupiedPositions.size(); b++) {
				if(a==b) continue;

				final MahjongTilePosition tPos = positions.get(indexesToUnoccupiedPositions.get(b));

				int dPosZ = cPos.getZ() - tPos.getZ();
				// A tile one level higher blocks when its footprint overlaps, within one cell in
				// both X and Y.
				if (dPosZ == -1) {
					int dPosX = cPos.getX() - tPos.getX();
					int dPosY = cPos.getY() - tPos.getY();												
					if(Math.abs(dPosX)<=1 && Math.abs(dPosY)<=1)
					{
						entOver = true;
						break;
					}					
				}
			}

			if (entOver)
				continue;

			bordsDuNiveau.add(indexesToUnoccupiedPositions.get(a));
		}
		return bordsDuNiveau;
	}

	// //////////////////// ADVICE
	MahjongTileDescription previousAdvice = null;

	/**
	 * Clears all advice flags, then marks the pair found, which may be a lone tile or nothing.
	 */
	public void highlightAdvice() {
		if(levelDescription==null) return;
		for (int a = 0; a < levelDescription.length; a++)
			if(levelDescription[a]!=null) {
				levelDescription[a].setIsAdvice(false);
			}
		
		Pair<MahjongTileDescription, MahjongTileDescription> pair = null;
		// Up to ten draws, stopping early once the first tile is not associable with the previous
		// advice or no advice exists.
		int l_counter = 10;
		do {
			pair = getAnAdvice();
		} while (--l_counter > 0 && pair != null && pair.getKey() != null
				&& previousAdvice != null
				&& pair.getKey().isAssociable(previousAdvice));

		if (pair != null) {
			if (pair.getKey() != null) {
				previousAdvice = pair.getKey().clone();
			}
			if (pair.getKey() != null) {
				pair.getKey().setIsAdvice(true);				
			}
			if (pair.getValue() != null) {
				pair.getValue().setIsAdvice(true);				
			}
		}
	}

	/**
	 * Searches free tiles for an associable pair from a random start; the result is never null,
	 * but both members are null when no move exists.
	 */
	public Pair<MahjongTileDescription, MahjongTileDescription> getAnAdvice() {
		MahjongTileDescription advice0 = null;
		MahjongTileDescription advice1 = null;
		ArrayList<Integer> candidates = getListOfSuitableTilesIndexForAssociation(false);
		int firstCandidate = RandomGenerator.getInt(candidates.size());
		
		int passId = 0;

		// The first pass covers the start up to the end; only if nothing is found does the second
		// pass rescan from index 0, so with 6 candidates and start 4 it checks 4 and 5, then 0 to
		// 5.
		do {
			if(passId==1) {
				firstCandidate = 0;
			}
			for(int a=firstCandidate,an=candidates.size();a<an;a++) {
				for(int b=0;b<an;b++)
				{
					if(a==b) continue;
					
					MahjongTileDescription mt0 = levelDescription[candidates.get(a)];
					MahjongTileDescription mt1 = levelDescription[candidates.get(b)];
					
					if (mt0.isAssociable(mt1)) {
						advice0 = mt0;
						advice1 = mt1;
						// Setting a past the end stops the outer loop right after this break.
						a = an;
						break;
					}					
				}
			}
			passId++;
		} while(advice0 == null && passId==1);
		
		return new Pair<MahjongTileDescription, MahjongTileDescription>(
				advice0, advice1);
	}

	/**
	 * Needs a dealt board, since it reads levelDescription without a null check.
	 */
	public int getAvailableTiles() {
		int available = 0;
		for (MahjongTileDescription d : levelDescription)
			if (!d.isAssociated())
				available++;
		return available;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}


	/**
	 * Returns the live list, so callers' changes alter the layout directly.
	 */
	public List<MahjongTilePosition> getPos() {
		return tilePositions;
	}

	public int getSize() {
		return tilePositions.size();
	}

	public void clear() {
		tilePositions.clear();
	}


	public MahjongTileDescription[] getLevelDescription() {
		return levelDescription;
	}


	public ArrayList<MahjongTilePosition> getTilePositions() {
		return tilePositions;
	}


	public int getSeed() {
		return seed;
	}

	@Override
	public void onMessage(Message msg) {
		if(msg instanceof GameUndo
		  || msg instanceof MahjongMessageATileAssociationOccured
		  || msg instanceof MahjongMessageTilesArrivalFinished)
		{
			try {
				// An undo puts the last matched pair back before the board is recomputed below
				if(msg instanceof GameUndo) {
					// With no recorded match the undo is refused and answered with GameUndoKo, and
					// the refresh below still runs.
					if(mAssociatedTiles.isEmpty()) {
						MessageDispatcher.getInstance().postMessage(new GameUndoKo());
					}
					else {
						unselectedSelectedTiles();
						// The last two entries are always one matched pair, so both are put back
						// on the board.
						mAssociatedTiles.remove(mAssociatedTiles.size() - 1).unassociate();
						mAssociatedTiles.remove(mAssociatedTiles.size() - 1).unassociate();
						MessageDispatcher.getInstance().postMessage(new GameUndoOk());
					}
				}
				orderTiles();
				buildShadowNeighbourhood();
				// Each of the three message types carries its own children-mode flag, which sets
				// the rule for free tiles.
				boolean l_isChildrenMode = false;
				if(msg instanceof GameUndo) {
					l_isChildrenMode = ((GameUndo) msg).isChildrenMode;
				}
				if(msg instanceof MahjongMessageATileAssociationOccured) {
					l_isChildrenMode = ((MahjongMessageATileAssociationOccured) msg).isChildrenMode;
				}
				if(msg instanceof MahjongMessageTilesArrivalFinished) {
					l_isChildrenMode = ((MahjongMessageTilesArrivalFinished) msg).isChildrenMode;
				}
				if(levelDescription!=null) updateAssociableTiles(l_isChildrenMode);					
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if(msg instanceof GameAdvice) {
			highlightAdvice();
		}
	}
}

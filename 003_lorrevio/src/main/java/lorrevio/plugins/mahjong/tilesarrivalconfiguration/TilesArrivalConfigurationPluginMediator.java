/*
 * Edits a tiles-arrival configuration: a total time plus an ordered list of control points, each
 * with a position, normal, fade and rotation. The points live twice, as TilesArrivalControlPoint
 * objects in controlPoints and as CONTROLPOINT child containers of the working configuration.
 * Every edit must update both, either field by field or by rebuilding every container from the
 * list. Text fields and the combo box edit the selected point. A 2D preview, drawn into a
 * BufferedImage from a Hermite curve through the point positions, lets the mouse select, drag,
 * zoom and pan. The stopUpdatingModel flag stops widget events raised by the code's own setText
 * and combo changes from being written back.
 */
package lorrevio.plugins.mahjong.tilesarrivalconfiguration;

import lorrevio.model.Model;
import lorrevio.plugins.configuration.components.Widget;
import lorrevio.plugins.configuration.components.WidgetAbstractButton;
import lorrevio.plugins.configuration.components.WidgetButton;
import lorrevio.plugins.configuration.components.WidgetComboBox;
import lorrevio.plugins.configuration.components.WidgetLabel;
import lorrevio.plugins.configuration.components.WidgetPanel;
import lorrevio.plugins.configuration.components.WidgetTabbedPane;
import lorrevio.plugins.configuration.components.WidgetTextComponent;
import lorrevio.plugins.configuration.components.WidgetTextField;
import lorrevio.plugins.configuration.mediator.ConfigurationMediator;
import lorrevio.properties.PropertyContainer;
import lorrevio.utils.HermiteCurve;
import lorrevio.utils.dialogs.CustomDialog;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.string.StringUtils;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.ImageIcon;
import javax.swing.event.ChangeEvent;
import javax.vecmath.Vector2f;
import javax.vecmath.Vector3f;

@SuppressWarnings("serial")
public class TilesArrivalConfigurationPluginMediator extends ConfigurationMediator {

	/**
	 * Hosts the preview label, and its width and height drive every pixel/world conversion, so it
	 * must be set before any preview is drawn.
	 */
	private WidgetPanel panelEdit;
	
	//control points
	private WidgetTextField tfTotalTime;
	private WidgetButton buttonAddPoint;
	private WidgetButton buttonDelPoint;
	private WidgetButton buttonClearPoints;
	private WidgetComboBox comboPoint;
	private WidgetTextField tfFade;
	private WidgetTextField tfRotation;
	private WidgetTextField tfX;
	private WidgetTextField tfY;
	private WidgetTextField tfZ;
	
	/**
	 * Receives the working configuration on each reload so the separate preview panel can use it.
	 */
	private Model mPreviewModel=null;
	private TilesArrivalConfigurationPluginPreviewPanel mTilesArrivalConfigurationPluginPreviewPanel=null;

    /**
     * Set while widgets are filled by code, so text and selection listeners skip writing to the
     * configuration and redrawing.
     */
    private boolean stopUpdatingModel=false;

	/**
	 * Indexed the same way as the combo box items; the combo index is used directly into this
	 * list.
	 */
	ArrayList<TilesArrivalControlPoint> controlPoints=new ArrayList<TilesArrivalControlPoint>();
	
	/**
	 * Rebuilt from the point positions by updateCurve before each preview draw, so it never holds
	 * stale points when drawn.
	 */
	HermiteCurve mHermiteCurve=new HermiteCurve();
 	
 	/**
 	 * Class constructor
	 * @param localization	Localization used by the mediator
 	 */
 	public TilesArrivalConfigurationPluginMediator(Localization localization)
	{
		super(localization);
	} 

    /**
     * Acts only when the working container is named tilesarrivalconfiguration, compared
     * case-insensitively. It rebuilds controlPoints from the CONTROLPOINT containers, fills the
     * combo, selects the first point if any, refreshes the curve and publishes the configuration
     * to the preview model. A missing TOTALTIME shows as an empty field.
     */
    @Override
	public void reloadConfiguration()
    {
		if (getWorkingConfiguration().getPropertyContainer().getName().toLowerCase().equals("tilesarrivalconfiguration")
		) 
		{
			comboPoint.removeAllItems();
			controlPoints.clear();
			
			PropertyContainer pc=getWorkingConfiguration().getPropertyContainer();
			
			buttonAddPoint.setPressed(false);
			buttonDelPoint.setPressed(false);
			
			String ttime=pc.getString("TOTALTIME");
			if (ttime==null) ttime="";
			tfTotalTime.setText(ttime);
			
			ArrayList<PropertyContainer> pcs=pc.getPropertyContainers("CONTROLPOINT");
			if (pcs!=null) {
				for (PropertyContainer pc2:pcs) {
					controlPoints.add(new TilesArrivalControlPoint(pc2));
				}
			}
			
			fillCombo();
			
			if (controlPoints.size()>0)
				comboPoint.setSelectedIndex(0);
			
			updateCurve();
			
			//add the configuration to the preview model
			if (mPreviewModel!=null)
				mPreviewModel.addSimpleProperty("TilesArrivalPreviewConfigurationSelected",getWorkingConfiguration(),true);
		}
	}
	
	/**
	 * Feeds x, y and z of each point, in list order, to the curve; fade and rotation are not
	 * passed.
	 */
	private void updateCurve() {
		mHermiteCurve.clearControlPoints();
		for (TilesArrivalControlPoint ctrl:controlPoints) {
			mHermiteCurve.addControlPoint(ctrl.getPosition().x,ctrl.getPosition().y,ctrl.getPosition().z);
		}
	}
	
	/**
	 * Sorts controlPoints before listing them, so combo index i always matches
	 * controlPoints.get(i); the flag suppresses the selection events raised while the combo is
	 * emptied and refilled.
	 */
	private void fillCombo()
	{
		stopUpdatingModel=true;
		comboPoint.removeAllItems();
		Collections.sort(controlPoints);
		for (TilesArrivalControlPoint cp:controlPoints) {
			comboPoint.addItem(Integer.toString(cp.getId()));
		}
		stopUpdatingModel=false;
	}

	/**
	 * Out-of-range indices, including -1 from an empty combo, leave the fields untouched.
	 */
	private void fillCurrentPointWidgets(int pt)
	{
		if (controlPoints.size()>pt && pt>=0) {
			stopUpdatingModel=true;
			
			TilesArrivalControlPoint cp=controlPoints.get(pt);
			
			tfFade.setText(Float.toString(cp.getFade()));
			tfRotation.setText(Float.toString(cp.getRotation()));
			tfX.setText(Float.toString(cp.getPosition().x));
			tfY.setText(Float.toString(cp.getPosition().y));
			tfZ.setText(Float.toString(cp.getPosition().z));
			
			stopUpdatingModel=false;
		} 
	}
	
	/**
	 * Marks the field red when its text is not a float and black otherwise, so the user sees which
	 * value was rejected.
	 */
	private boolean checkTextFieldValid(WidgetTextField w) {
		try {
			Float.parseFloat(w.getText());
		} catch (NumberFormatException ex) {
			w.setForeground(Color.red);
			return false;
		}
		w.setForeground(Color.black);
		return true;
	}
	
	/**
	 * Writes valid field values into both the selected CONTROLPOINT container and the matching
	 * object; invalid fields are skipped, not cleared.
	 */
	private void updateModelFromTextFields() {
		if (stopUpdatingModel) return;
		PropertyContainer pc=getWorkingConfiguration().getPropertyContainer();
		
		//check values
		if (checkTextFieldValid(tfTotalTime)) pc.addSimpleProperty("TOTALTIME",tfTotalTime.getText(),true);

		//now get the container
		int index=comboPoint.getSelectedIndex();
		ArrayList<PropertyContainer> pcs=pc.getPropertyContainers("CONTROLPOINT");
		// TOTALTIME above is saved even when no point is selected; everything below needs a valid
		// selection.
		if (index<0 || pcs==null || index>=pcs.size()) return;
		
		// The same combo index picks the container and the object, so both lists must hold the
		// points in the same order.
		PropertyContainer pc2=pcs.get(index);
		TilesArrivalControlPoint cp=controlPoints.get(index);
		
		//check other values
		if (checkTextFieldValid(tfX) && checkTextFieldValid(tfY) && checkTextFieldValid(tfZ)) {
			String pos=tfX.getText()+" "+tfY.getText()+" "+tfZ.getText();
			pc2.addSimpleProperty("POSITION",pos,true);
			cp.setPosition(StringUtils.vector3fFromString(pos));
		}
		if (checkTextFieldValid(tfFade)) {
			pc2.addSimpleProperty("FADE",tfFade.getText(),true);
			cp.setFade(StringUtils.floatFromString(tfFade.getText()));
		}
		if (checkTextFieldValid(tfRotation)) {
			pc2.addSimpleProperty("ROTATION",tfRotation.getText(),true);
			cp.setRotation(StringUtils.floatFromString(tfRotation.getText()));
		}
	}
	
	/**
	 * Serialises every field of a point, including NORMAL, which no widget here edits but which
	 * must survive rebuilds.
	 */
	private PropertyContainer createPropertyContainerFromControlPoint(TilesArrivalControlPoint cp) {
		PropertyContainer pc=new PropertyContainer("CONTROLPOINT");
		pc.addSimpleProperty("ID",Integer.toString(cp.getId()),true);
		pc.addSimpleProperty("POSITION",StringUtils.stringFromVector3f(cp.getPosition()),true);
		pc.addSimpleProperty("NORMAL",StringUtils.stringFromVector3f(cp.getNormal()),true);
		pc.addSimpleProperty("FADE",Float.toString(cp.getFade()),true);
		pc.addSimpleProperty("ROTATION",Float.toString(cp.getRotation()),true);
		return pc;
	}
	
	private Vector3f mNorT0=new Vector3f();
	private Vector3f mNorT1=new Vector3f();
	
	/**
	 * Add inserts a point built from the selected one at its index, delete removes the selected
	 * one, clear removes all; each case keeps ids equal to list positions and rebuilds the
	 * containers so both copies stay in step.
	 */
	@Override
	public void onButtonClicked(WidgetAbstractButton button) {
		if (button==buttonAddPoint) {
			//check if first point
			if (comboPoint.getItemCount()==0) {
				TilesArrivalControlPoint cp=new TilesArrivalControlPoint();
				controlPoints.add(cp);
				
				PropertyContainer pc=createPropertyContainerFromControlPoint(cp);
				getWorkingConfiguration().getPropertyContainer().addPropertyContainer(pc);
				
				comboPoint.addItem("0");
				comboPoint.setSelectedIndex(0);
			}
			else {
				int index=comboPoint.getSelectedIndex();
				// No selection adds before the first point.
				if (index<0) index=0;
				
				TilesArrivalControlPoint cp=new TilesArrivalControlPoint(controlPoints.get(index));
				controlPoints.add(index,cp);
				
				//update ids
				int an=controlPoints.size();
				// Example: ids 0,1,2 with index 1 selected; after insertion the list is [0, new,
				// 1, 2] and the loop raises the old 1 and 2 to 2 and 3.
				for (int a=index+1;a<an;a++) controlPoints.get(a).setId(controlPoints.get(a).getId()+1);
				
				//rebuild property containers
				getWorkingConfiguration().getPropertyContainer().removeAllPropertyContainersOfType("CONTROLPOINT");
				for(TilesArrivalControlPoint cp1:controlPoints) {
					PropertyContainer pc=createPropertyContainerFromControlPoint(cp1);
					getWorkingConfiguration().getPropertyContainer().addPropertyContainer(pc);
				}
				
				fillCombo();
				comboPoint.setSelectedIndex(index);
			}
		}
		else
		if (button==buttonDelPoint) {
			int index=comboPoint.getSelectedIndex();
			if (index<0) {
				CustomDialog.showErrorMessage(getLocalization(),"maintab.tilesarrival.subtab.edit.propertiespanel.button.delpoint.selectAPointToDelete",false);
				return;
			}
				
			controlPoints.remove(index);
			
			//update ids
			int an=controlPoints.size();
			// Example: ids 0,1,2,3, delete index 1; the remaining 2 and 3 become 1 and 2.
			for (int a=index;a<an;a++) controlPoints.get(a).setId(controlPoints.get(a).getId()-1);
			
			//rebuild property containers
			getWorkingConfiguration().getPropertyContainer().removeAllPropertyContainersOfType("CONTROLPOINT");
			for(TilesArrivalControlPoint cp1:controlPoints) {
				PropertyContainer pc=createPropertyContainerFromControlPoint(cp1);
				getWorkingConfiguration().getPropertyContainer().addPropertyContainer(pc);
			}

			fillCombo();
			
			//select another one
			if (comboPoint.getItemCount()>index) comboPoint.setSelectedIndex(index);
			else
				if (comboPoint.getItemCount()>0) comboPoint.setSelectedIndex(index-1);
			
			
			updatePreview();
		}
		else
		if (button==buttonClearPoints) {
			controlPoints.clear();
			getWorkingConfiguration().getPropertyContainer().removeAllPropertyContainersOfType("CONTROLPOINT");
			
			fillCombo();
			
			updatePreview();
		}
	}

    @Override
	public void onTextChanged(WidgetTextComponent widget) {
    	if (
    		widget==tfTotalTime ||
    		widget==tfFade || 
    		widget==tfRotation ||
    		widget==tfX ||
    		widget==tfY ||
    		widget==tfZ
    	) {
    		// The write-back returns early while the flag is set, and the redraw is skipped then
    		// as well.
    		updateModelFromTextFields();
    		if (!stopUpdatingModel) updatePreview();
    	}
	}


    @Override
	public void onSelectionChanged(Widget widget, Object object) {
		// The base class is notified first; only combo changes made by the user refresh the fields
		// and redraw.
		super.onSelectionChanged(widget, object);
		if (widget==comboPoint) {
			if (stopUpdatingModel) return;
			fillCurrentPointWidgets(comboPoint.getSelectedIndex());
			updatePreview();
		}
	}
    
    
    
    //####################################
    //rendering
    //####################################
    
    //graphical preview
    private BufferedImage view=null;
    private Graphics2D g2d=null;
    private WidgetLabel labelPreview=null;
    
    /**
     * Sampled curve positions, refilled on every redraw.
     */
    private ArrayList<Vector3f> curvePoints=new ArrayList<Vector3f>();
    
    /**
     * Size of the visible world area in world units; the editable area spans 0 to 100 on both
     * axes.
     */
    private final float INIT_VIRTUAL_WIDTH=200.f;
    private final float INIT_VIRTUAL_HEIGHT=150.f;
    
    private float labelVirtualWidth=INIT_VIRTUAL_WIDTH;
	private float labelVirtualHeight=INIT_VIRTUAL_HEIGHT;
	/**
	 * Initial offsets centre the 100 by 100 area: (200-100)/2 = 50 horizontally and (150-100)/2 =
	 * 25 vertically.
	 */
	private float labelVirtualOffsetX=((float)labelVirtualWidth-100)/2.f;
	private float labelVirtualOffsetY=((float)labelVirtualHeight-100)/2.f;
	
	private Color COLOR_CLEAR_BACKGROUND=Color.white;
	private Color COLOR_POINT_UNSELECTED=Color.blue;
	private Color COLOR_POINT_SELECTED=Color.red;
	private Color COLOR_CURVE=Color.green;
	private Color COLOR_ID=Color.black;
	private Color COLOR_TILE_UP_VECTOR=Color.MAGENTA;
	private Color COLOR_BACKGROUND_SUB_LINES=Color.GRAY;
	private Color COLOR_BACKGROUND_MAIN_LINES=Color.DARK_GRAY;

	/**
	 * Runs its body only once: the label and image are sized from panelEdit at that moment and are
	 * never resized afterwards.
	 */
	private void initialiazePreview() {
    	if (view==null) {
    		labelPreview=new WidgetLabel();
    		labelPreview.setOpaque(true);
    		labelPreview.setBounds(0,0,panelEdit.getWidth(),panelEdit.getHeight());
    		panelEdit.add(labelPreview);
    		
			view=new BufferedImage(labelPreview.getWidth(), labelPreview.getHeight(),BufferedImage.TYPE_INT_ARGB);
			g2d=view.createGraphics();
		}
    }
    
	/**
	 * Maps world x,y to image pixels, flipping y because pixel rows grow downward. Example: panel
	 * 400x300, virtual 200x150, offsets 50 and 25; world (0,0) gives x = 50*400/200 = 100 and y =
	 * 300 - 25*300/150 - 1 = 249.
	 */
	private void convertToBICoordSys(float x, float y, Vector2f r) {
		float nx=x+labelVirtualOffsetX;
		float ny=y+labelVirtualOffsetY;
		
		r.x=(int)(((float)nx*(float)panelEdit.getWidth())/labelVirtualWidth);
		r.y=(int)((float)panelEdit.getHeight()-((float)ny*(float)panelEdit.getHeight())/labelVirtualHeight-1.f);
	}
	
	private void convertToBICoordSys(Vector3f pt,Vector2f r) {
		convertToBICoordSys(pt.x,pt.y,r);
	}

	/**
	 * Results are cast to int, so points placed or dragged with the mouse snap to whole world
	 * units.
	 */
	private void revertCoordsFromMouseToWorld(int x, int y, Vector2f r) {
		//reverse of the calculation done in convertToBICoordSys
		r.x=(int)(((float)x*labelVirtualWidth)/(float)panelEdit.getWidth()-labelVirtualOffsetX);
		r.y=(int)(((float)(panelEdit.getHeight()-y-1)*labelVirtualHeight)/(float)panelEdit.getHeight()-labelVirtualOffsetY);
	}

	GeneralPath mPath=new GeneralPath();
	BasicStroke mStroke=new BasicStroke(2.0f);
	/**
	 * Joins the sampled points with straight segments into one path, drawn with a 2-pixel stroke.
	 */
	private void renderCurve(ArrayList<Vector3f> pts) {
		if (pts==null || pts.size()==0) return;
		
		g2d.setColor(COLOR_CURVE);
		
		mPath.reset();
		
		//first point
		convertToBICoordSys(pts.get(0),mR);
		mPath.moveTo(mR.x,mR.y);
		int an=pts.size();
		for (int a=1;a<an;a++) {
			convertToBICoordSys(pts.get(a),mR);
			mPath.lineTo(mR.x,mR.y);
		}
		
		g2d.setStroke(mStroke);
		g2d.draw(mPath);
	}
	
	Font mFont=new Font("SansSerif", Font.PLAIN, 14);
	Vector3f mNor=new Vector3f();
	Vector3f mZ=new Vector3f(0,0,1);
	Vector3f mCross=new Vector3f();
	/**
	 * The selected point is found by comparing its id with the combo's selected text, which
	 * fillCombo fills with ids. It gets a 5x5 red box instead of a 3x3 blue one, with its id above
	 * and fade below.
	 */
	private void renderPoint(TilesArrivalControlPoint cp) {
		convertToBICoordSys(cp.getPosition(),mR);

		int index=StringUtils.intFromString((String)comboPoint.getSelectedItem());
		int e1=1;
		int e2=3;
		if (cp.getId()==index) {
			g2d.setColor(COLOR_POINT_SELECTED);
			e1=2;
			e2=5;
		}
		else g2d.setColor(COLOR_POINT_UNSELECTED);
		g2d.drawRect((int)mR.x-e1,(int)mR.y-e1,e2,e2);
		
		//render text
		g2d.setFont(mFont);
		g2d.setColor(COLOR_ID);
		g2d.drawString(Integer.toString(cp.getId()),(int)mR.x-4,(int)mR.y-4);
		g2d.drawString("F: "+Float.toString(cp.getFade()),(int)mR.x-30,(int)mR.y+20);
	}
	
	BasicStroke mLittleStroke=new BasicStroke(1.0f);
	BasicStroke mBigStroke=new BasicStroke(2.0f);
	Vector3f mCurveResult=new Vector3f();
	/**
	 * Redraws the whole preview: grid, the 0..100 border, the sampled curve and the points, then
	 * hands the image to the label as a new icon.
	 */
	private void updatePreview() {
		//initialize
		initialiazePreview();
		updateCurve();
		
		//clear
		g2d.setColor(COLOR_CLEAR_BACKGROUND);
		g2d.fill(new Rectangle2D.Float(0.0f, 0.0f, panelEdit.getWidth(), panelEdit.getHeight()));
		
		//background lines
		g2d.setColor(COLOR_BACKGROUND_SUB_LINES);
		g2d.setStroke(mLittleStroke);
		final int countX=10;
		// Grid squares are a tenth of the panel width, and the row count uses the same square
		// size.
		int unit=panelEdit.getWidth()/countX;
		int countY=panelEdit.getHeight()/unit;
		for (int a=0;a<countX;a++)
			for (int b=0;b<countY;b++)
			{
				g2d.drawLine(0, b*unit, panelEdit.getWidth(), b*unit);
				g2d.drawLine(a*unit, 0, a*unit, panelEdit.getHeight());
			}
		
		//render the borders of the area
		g2d.setColor(COLOR_BACKGROUND_MAIN_LINES);
		g2d.setStroke(mBigStroke);
		// Corners of the 100 by 100 world area, joined into its border.
		convertToBICoordSys(0,0,mR);
		int p0x=(int)mR.x;
		int p0y=(int)mR.y;
		convertToBICoordSys(100,0,mR);
		int p1x=(int)mR.x;
		int p1y=(int)mR.y;
		convertToBICoordSys(0,100,mR);
		int p2x=(int)mR.x;
		int p2y=(int)mR.y;
		convertToBICoordSys(100,100,mR);
		int p3x=(int)mR.x;
		int p3y=(int)mR.y;
		g2d.drawLine(p0x, p0y, p1x, p1y);
		g2d.drawLine(p0x, p0y, p2x, p2y);
		g2d.drawLine(p2x, p2y, p3x, p3y);
		g2d.drawLine(p1x, p1y, p3x, p3y);
		
		//render the curve
		curvePoints.clear();
		// About 20 samples per control point. Example: 4 points give inc = 1/80 = 0.0125, so
		// samples run from f = 0 towards 1 and stop once f passes 1.
		float inc=1.f/(((float)controlPoints.size())*20.f);
		float f=0.f;
		for (int a=0, an=controlPoints.size()*20;a<=an && f<=1.f;a++) {
			mHermiteCurve.evaluateCurve(f,mCurveResult);
			curvePoints.add(new Vector3f(mCurveResult));
			
			f+=inc;
			if (f>1.f) break;
		}
		renderCurve(curvePoints);
		
		//render points
		for (int a=0, an=controlPoints.size();a<an;a++) {
			TilesArrivalControlPoint cp=controlPoints.get(a);
			renderPoint(cp);
		}
		
		ImageIcon icon=new ImageIcon(view);
		WeakReference<ImageIcon> w=new WeakReference<ImageIcon>(icon);
		labelPreview.setIcon(icon);
	}
	
	/**
	 * Returns the index of the point closest to x,y in world units, or -1 if none is within a
	 * squared distance of 200 (about 14 units).
	 */
	private int getNearestPointFrom(float x, float y, int selected) {
		int nearest=-1;
		float dist=Float.MAX_VALUE;
		int an=controlPoints.size();
		for (int a=0;a<an;a++) {
			TilesArrivalControlPoint cp=controlPoints.get(a);
			float nx=Math.abs(x-cp.getPosition().x);
			float ny=Math.abs(y-cp.getPosition().y);
			float nr=nx*nx+ny*ny;
			// On equal distances a later point wins unless it is the selected one, so clicking
			// stacked points prefers one that is not already selected.
			if (nr<dist || (nr==dist && a!=selected)) {
				dist=nr;
				nearest=a;
			}
		}
		
		//if the (squared) distance is too great, don't get the nearest
		if (dist<200)
			return nearest;
		else
			return -1;
	}
	
	/**
	 * Last mouse position in pixels, used for pan deltas.
	 */
	int mDragLastPosX=0;
	int mDragLastPosY=0;
	/**
	 * Index of the point being dragged, or -1 when a drag should move nothing.
	 */
	int mIndexForDrag=-1;
	/**
	 * Shared scratch vector reused by all conversions; results must be read before the next
	 * conversion call.
	 */
	Vector2f mR=new Vector2f();
	/**
	 * {@inheritDoc}
	 */
    @Override
    public void onMousePressed(Widget panel,MouseEvent e) {
    	//remember last position
    	mDragLastPosX=e.getX();
		// Stored for every button, so a following ctrl-drag pans from the press point.
		mDragLastPosY=e.getY();
		
    	// Left click selects the nearest point through the combo, which also fills the fields, and
    	// arms dragging of that point.
    	if (e.getButton()==MouseEvent.BUTTON1) {
    		//select the nearest point
    		int x=e.getX();
    		int y=e.getY();
    		revertCoordsFromMouseToWorld(x,y,mR);
    		
    		int nearest=getNearestPointFrom(mR.x,mR.y,comboPoint.getSelectedIndex());
    		
    		if (nearest>=0) {
    			comboPoint.setSelectedIndex(nearest);
    			
    			//enable the drag mode
    			mIndexForDrag=nearest;
    		} else mIndexForDrag=-1;
    	} 
    	else
    	if (e.getButton()==MouseEvent.BUTTON2) {
    		// Middle click restores the initial zoom and centring.
    		labelVirtualWidth=INIT_VIRTUAL_WIDTH;
    		labelVirtualHeight=INIT_VIRTUAL_HEIGHT;
    		labelVirtualOffsetX=((float)labelVirtualWidth-100)/2.f;
    		labelVirtualOffsetY=((float)labelVirtualHeight-100)/2.f;
    		
    		updatePreview();
    	}
    }
	
    /**
     * {@inheritDoc}
     */
    @Override
    public void onMouseMoved(Widget panel,MouseEvent e) {
    	// A plain move ends any drag, so a new drag needs a fresh press on a point.
    	mIndexForDrag=-1;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void onMouseWheelMoved(Widget panel,MouseWheelEvent e) {
    	// Scrolling down enlarges the virtual area by 10 percent (zoom out), scrolling up shrinks
    	// it by 10 percent. Offsets stay fixed, so the view scales towards the left and bottom
    	// edges.
    	if (e.getScrollType()==MouseWheelEvent.WHEEL_UNIT_SCROLL) {
			int index=e.getUnitsToScroll();
			if (index>0) {
				labelVirtualWidth*=1.1f;
				labelVirtualHeight*=1.1f;
			}
			else
			if (index<0) {
				labelVirtualWidth*=0.9f;
				labelVirtualHeight*=0.9f;
			}

			updatePreview();
		}
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public void onMouseDragged(Widget panel,MouseEvent e) {
    	// With ctrl held the view pans; dy is negated because screen y grows downward while world
    	// y grows upward, and pixel deltas are scaled into virtual units.
    	if (e.isControlDown()) {	//drag the view
	    	int dx=e.getX()-mDragLastPosX;
			int dy=-(e.getY()-mDragLastPosY);
			
			labelVirtualOffsetX+=(float)dx*(float)labelVirtualWidth/(float)panelEdit.getWidth();
			labelVirtualOffsetY+=(float)dy*(float)labelVirtualHeight/(float)panelEdit.getHeight();
    	}
    	else {		//drag a point
    		// Moves x and y of the dragged point, then shows them in the fields under the flag and
    		// writes all fields to the selected container.
    		if (mIndexForDrag<0) return;
    		int x=e.getX();
    		int y=e.getY();
    		revertCoordsFromMouseToWorld(x,y,mR);
    		
    		controlPoints.get(mIndexForDrag).setPositionXY(mR.x,mR.y);
    		
    		stopUpdatingModel=true;
    		tfX.setText(Float.toString(mR.x));
    		tfY.setText(Float.toString(mR.y));
    		stopUpdatingModel=false;
    		updateModelFromTextFields();
    	}
    	updatePreview();
    	
    	//remember last position
    	mDragLastPosX=e.getX();
		mDragLastPosY=e.getY();
    }
    
    
    //events preview
    @Override
	public void onHideWindow() {
    	//stop the preview rendering (clear)
    	if (getTilesArrivalConfigurationPluginPreviewPanel()!=null) getTilesArrivalConfigurationPluginPreviewPanel().stopRendering(true);
	}
    
    @Override
    public void onSubTabChange(WidgetTabbedPane tabbedPane,ChangeEvent e) {
    	// Sub-tab index 2 is the preview tab; any other tab stops rendering without clearing it.
    	if (tabbedPane.getSelectedIndex()==2) {		//preview
    		if (getTilesArrivalConfigurationPluginPreviewPanel()!=null) getTilesArrivalConfigurationPluginPreviewPanel().startRendering();
    	}
    	else		//otherwise stop rendering
    	if (getTilesArrivalConfigurationPluginPreviewPanel()!=null) getTilesArrivalConfigurationPluginPreviewPanel().stopRendering(false);
    	
    	super.onSubTabChange(tabbedPane, e);
	}

	//getters/setters
	public WidgetPanel getPanelEdit() {
		return panelEdit;
	}

	public void setPanelEdit(WidgetPanel panelEdit) {
		this.panelEdit = panelEdit;
	}

	public WidgetTextField getTfTotalTime() {
		return tfTotalTime;
	}

	public void setTfTotalTime(WidgetTextField tfTotalTime) {
		this.tfTotalTime = tfTotalTime;
	}

	public WidgetButton getButtonAddPoint() {
		return buttonAddPoint;
	}

	public void setButtonAddPoint(WidgetButton buttonAddPoint) {
		this.buttonAddPoint = buttonAddPoint;
	}

	public WidgetButton getButtonDelPoint() {
		return buttonDelPoint;
	}

	public void setButtonDelPoint(WidgetButton buttonDelPoint) {
		this.buttonDelPoint = buttonDelPoint;
	}

	public WidgetButton getButtonClear() {
		return buttonClearPoints;
	}

	public void setButtonClear(WidgetButton buttonClear) {
		this.buttonClearPoints = buttonClear;
	}

	public WidgetComboBox getComboPoint() {
		return comboPoint;
	}

	public void setComboPoint(WidgetComboBox comboPoint) {
		this.comboPoint = comboPoint;
	}

	public WidgetTextField getTfFade() {
		return tfFade;
	}

	public void setTfFade(WidgetTextField tfFade) {
		this.tfFade = tfFade;
	}

	public WidgetTextField getTfRotation() {
		return tfRotation;
	}

	public void setTfRotation(WidgetTextField tfRotation) {
		this.tfRotation = tfRotation;
	}

	public WidgetTextField getTfX() {
		return tfX;
	}

	public void setTfX(WidgetTextField tfX) {
		this.tfX = tfX;
	}

	public WidgetTextField getTfY() {
		return tfY;
	}

	public void setTfY(WidgetTextField tfY) {
		this.tfY = tfY;
	}

	public WidgetTextField getTfZ() {
		return tfZ;
	}

	public void setTfZ(WidgetTextField tfZ) {
		this.tfZ = tfZ;
	}

	//preview panel
	public void setPreviewModel(Model model) {
		this.mPreviewModel=model;
	}
	
	public Model getPreviewModel() {
		return mPreviewModel;
	}
	
	public void setTilesArrivalConfigurationPluginPreviewPanel(TilesArrivalConfigurationPluginPreviewPanel panel) {
		this.mTilesArrivalConfigurationPluginPreviewPanel=panel;
	}
	
	public TilesArrivalConfigurationPluginPreviewPanel getTilesArrivalConfigurationPluginPreviewPanel() {
		return this.mTilesArrivalConfigurationPluginPreviewPanel;
	}

}

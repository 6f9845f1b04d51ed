/*
 * Shows an image in a fixed 600 by 600 modal dialog and lets the user choose a part of it by
 * moving or resizing a selection rectangle held by the BackgroundImage component, then confirming
 * with an OK button. When the pointer moves without a button held, a drag mode is chosen from
 * where the pointer sits relative to the rectangle. Mouse drags then move or resize that rectangle
 * by the pointer delta and repaint it. The mode flags and the last pointer position are shared
 * between the two mouse handlers. Callers show the dialog, which blocks until it is hidden, then
 * call getSelectedImage, which returns an image only after OK was pressed.
 */
package lorrevio.plugins.system.choosegame;

import lorrevio.utils.localization.Localization;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JButton;
import javax.swing.JDialog;

/**
 * A dialog which asks to select a small part of an image by drawing a rectangle
 */
public class SelectSubPartOfImage extends JDialog
{
	//================================================================================
	// Constants
	//================================================================================
	/**
	 * The width of the dialog
	 */
	private int DIALOG_WIDTH = 600;
	
	/**
	 * The height of the dialog
	 */
	private int DIALOG_HEIGHT = 600;
	
	/**
	 * The distance to a side in order to resize
	 */
	private int DISTANCE_FOR_RESIZE = 5;
	
	/**
	 * The minimal size of the thumb view
	 */
	private int MIN_SELECTION_BOX_SIZE = 64;
	
	//================================================================================
	// Members
	//================================================================================
	/**
	 * The backgroud image
	 */
	private BackgroundImage background = null;
	
	/**
	 * true, if we can move the full selection box
	 */
	boolean isMoveFull = false;
	
	/**
	 * true, if we can move the left side to change the width
	 */
	boolean isMoveLeftSide = false;
	
	/**
	 * true, if we can move the right side to change the width
	 */
	boolean isMoveRightSide = false;
	
	/**
	 * true, if we can move the top side to change the height
	 */
	boolean isMoveTopSide = false;
	
	/**
	 * true, if we can move the bottom side to change the height
	 */
	boolean isMoveBottomSide = false;
	
	/**
	 * The point where the last moving was done
	 */
	Point lastMousePosForDrag = new Point();
	
	/**
	 * true, if the image has been selected
	 */
	boolean isImageValidated = false;
	
	//================================================================================
	// Constructors
	//================================================================================
	/**
	 * @param p_localization : The localization object
	 * @param p_imagePath: The path to the image which should be displayed
	 */
	public SelectSubPartOfImage(Localization p_localization, String p_imagePath)
	{
		// The steps run in this order because updateSelection and the mouse handlers both use the
		// background component, which exists only after initializeBackgroundImage.
		this.initializeDialog(p_localization);
		this.initializeBackgroundImage(p_imagePath);
		// With the 600 by 600 size, the selection starts at (150, 150) with width and height 300,
		// centered in the dialog.
		this.background.updateSelection(DIALOG_WIDTH / 4, DIALOG_HEIGHT / 4, DIALOG_WIDTH / 2, DIALOG_HEIGHT / 2);
		this.addListeners();
	}
	
	//================================================================================
	// Methods
	//================================================================================
	/**
	 * @return the selected image, if one is available and has been validated
	 */
	public BufferedImage getSelectedImage()
	{
		// Stays null when the dialog was closed without pressing OK, so callers must handle a null
		// result.
		BufferedImage l_result = null;
		if (this.background != null)
		{
			if (this.isImageValidated)
			{
				l_result = this.background.getBufferedImageOfSelection();
			}
		}
		return l_result;
	}
	
	/**
	 * Sets up the dialog
	 * @param p_localization : The localization object
	 */
	private void initializeDialog(Localization p_localization)
	{
		// Because the dialog is modal, making it visible blocks the caller until OK or closing
		// hides it.
		this.setModal(true);
		this.setTitle(p_localization.convertString("selectsubpartofimage.title").getString());
		this.setSize(DIALOG_WIDTH, DIALOG_HEIGHT);
		Dimension dim = lorrevio.utils.System.getScreenSize();
		// Centers the dialog: on a 1920 by 1080 screen it is placed at (660, 240).
		this.setLocation((dim.width / 2) - (DIALOG_WIDTH / 2), (dim.height / 2) - (DIALOG_HEIGHT / 2));
		// The drag clamping uses the fixed DIALOG_WIDTH and DIALOG_HEIGHT, which match the window
		// only while its size cannot change.
		this.setResizable(false);
	}
	
	/**
	 * Creates and adds necessary components for choosing the background image
	 * @param p_imagePath: The path to the image which should be displayed
	 */
	private void initializeBackgroundImage(String p_imagePath)
	{
		this.setLayout(new BorderLayout());
		this.background = new BackgroundImage(p_imagePath);
		this.add(this.background, BorderLayout.CENTER);
		JButton l_ok = new JButton("OK");
		l_ok.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// The flag is set before hiding, since hiding ends the modal wait and the caller
				// may call getSelectedImage right after.
				SelectSubPartOfImage.this.isImageValidated = true;
				SelectSubPartOfImage.this.setVisible(false);
			}
		});
		// The button takes the bottom strip, so the image area is shorter than the dialog by the
		// button height as well as the insets.
		this.add(l_ok, BorderLayout.SOUTH);
	}
	
	
	/**
	 * Adds the necessary listeners
	 */
	private void addListeners()
	{
		this.addKeyListener(new KeyListener()
		{
			public void keyTyped(KeyEvent e)
			{
				
			}
			
			public void keyPressed(KeyEvent e)
			{
				
			}
			
			public void keyReleased(KeyEvent e)
			{
				
			}
		});
		
		this.addWindowListener(new WindowListener()
		{
			public void windowOpened(WindowEvent e)
			{
				
			}
			
			public void windowClosing(WindowEvent e)
			{
				
			}
			
			public void windowClosed(WindowEvent e)
			{
				
			}
			
			public void windowIconified(WindowEvent e)
			{
				
			}
			
			public void windowDeiconified(WindowEvent e)
			{
				
			}
			
			public void windowActivated(WindowEvent e)
			{
				
			}
			
			public void windowDeactivated(WindowEvent e)
			{
				
			}
		});
		
		this.addMouseMotionListener(new MouseMotionListener()
		{
			public void mouseDragged(MouseEvent e)
			{
				// The delta is measured from the last mouseMoved or mouseDragged event, since both
				// handlers store the pointer position, so each drag step applies only the movement
				// since the previous event.
				int l_dx = e.getX() - SelectSubPartOfImage.this.lastMousePosForDrag.x;
				int l_dy = e.getY() - SelectSubPartOfImage.this.lastMousePosForDrag.y;
				// The move bound subtracts the window frame insets from the dialog size so the
				// rectangle cannot be pushed past the frame edges.
				Insets l_insets = SelectSubPartOfImage.this.getInsets();
				int l_insetsWidth = l_insets.left + l_insets.right;
				int l_insetsHeight = l_insets.top + l_insets.bottom;
				if (SelectSubPartOfImage.this.isMoveFull)
				{
					Rectangle2D l_rect = SelectSubPartOfImage.this.background.selection;
					// Keeps the size and clamps the top-left corner to the range 0 to dialog size
					// minus rectangle size minus insets. For example, with x 150, width 300,
					// horizontal insets of 16 and dx 400, x becomes min(284, 550) = 284. If that
					// bound is negative, max sets the corner to 0.
					l_rect.setRect(
						Math.max(0, Math.min(DIALOG_WIDTH - l_rect.getWidth() - l_insetsWidth, l_rect.getX() + l_dx)),
						Math.max(0, Math.min(DIALOG_HEIGHT - l_rect.getHeight() - l_insetsHeight, l_rect.getY() + l_dy)),
						l_rect.getWidth(),
						l_rect.getHeight());
					SelectSubPartOfImage.this.background.repaint();
				}
				else if (SelectSubPartOfImage.this.isMoveLeftSide)
				{
					Rectangle2D l_rect = SelectSubPartOfImage.this.background.selection;
					double l_oWidth = l_rect.getWidth();
					// Width and height both change by twice the delta, clamped to 64..600, and the
					// corner moves by the delta, so the box resizes about its center. For example,
					// a 300 by 300 box at (150, 150) dragged by dx -10 becomes 320 by 320 at (140,
					// 140).
					double l_cWidth = Math.max(MIN_SELECTION_BOX_SIZE, Math.min(DIALOG_WIDTH, l_rect.getWidth() - 2 * l_dx));
					double l_cHeight = Math.max(MIN_SELECTION_BOX_SIZE, Math.min(DIALOG_HEIGHT, l_rect.getHeight() - 2 * l_dx));
					// When the clamp leaves the width as it was, the corner is not shifted, so a
					// box already 64 wide stays in place instead of sliding.
					boolean l_isWidthChanged = l_oWidth != l_cWidth;
					l_rect.setRect(
							Math.max(0, Math.min(DIALOG_WIDTH, l_rect.getX() + (l_isWidthChanged ? l_dx : 0))),
							Math.max(0, Math.min(DIALOG_HEIGHT, l_rect.getY() + (l_isWidthChanged ? l_dx : 0))),
						l_cWidth,
						l_cHeight);
					SelectSubPartOfImage.this.background.repaint();
				}
				else if (SelectSubPartOfImage.this.isMoveRightSide)
				{
					Rectangle2D l_rect = SelectSubPartOfImage.this.background.selection;
					double l_oWidth = l_rect.getWidth();
					// Mirrors the left side: moving right by dx grows both sizes by 2*dx and
					// shifts the corner back by dx, so dx 10 turns width 300 at x 150 into width
					// 320 at x 140.
					double l_cWidth = Math.max(MIN_SELECTION_BOX_SIZE, Math.min(DIALOG_WIDTH, l_rect.getWidth() + 2 * l_dx));
					double l_cHeight = Math.max(MIN_SELECTION_BOX_SIZE, Math.min(DIALOG_HEIGHT, l_rect.getHeight() + 2 * l_dx));
					boolean l_isWidthChanged = l_oWidth != l_cWidth;
					l_rect.setRect(
							Math.max(0, Math.min(DIALOG_WIDTH, l_rect.getX() - (l_isWidthChanged ? l_dx : 0))),
							Math.max(0, Math.min(DIALOG_HEIGHT, l_rect.getY() - (l_isWidthChanged ? l_dx : 0))),
						l_cWidth,
						l_cHeight);
					SelectSubPartOfImage.this.background.repaint();
				}
				else if (SelectSubPartOfImage.this.isMoveTopSide)
				{
					Rectangle2D l_rect = SelectSubPartOfImage.this.background.selection;
					double l_oWidth = l_rect.getWidth();
					// The top side uses the vertical delta with the left side's signs, so dragging
					// up (negative dy) enlarges the box about its center.
					double l_cWidth = Math.max(MIN_SELECTION_BOX_SIZE, Math.min(DIALOG_WIDTH, l_rect.getWidth() - 2 * l_dy));
					double l_cHeight = Math.max(MIN_SELECTION_BOX_SIZE, Math.min(DIALOG_HEIGHT, l_rect.getHeight() - 2 * l_dy));
					boolean l_isWidthChanged = l_oWidth != l_cWidth;
					l_rect.setRect(
							Math.max(0, Math.min(DIALOG_WIDTH, l_rect.getX() + (l_isWidthChanged ? l_dy : 0))),
							Math.max(0, Math.min(DIALOG_HEIGHT, l_rect.getY() + (l_isWidthChanged ? l_dy : 0))),
						l_cWidth,
						l_cHeight);
					SelectSubPartOfImage.this.background.repaint();
				}
				else if (SelectSubPartOfImage.this.isMoveBottomSide)
				{
					Rectangle2D l_rect = SelectSubPartOfImage.this.background.selection;
					double l_oWidth = l_rect.getWidth();
					// The bottom side uses the vertical delta with the right side's signs, so
					// dragging down enlarges the box about its center.
					double l_cWidth = Math.max(MIN_SELECTION_BOX_SIZE, Math.min(DIALOG_WIDTH, l_rect.getWidth() + 2 * l_dy));
					double l_cHeight = Math.max(MIN_SELECTION_BOX_SIZE, Math.min(DIALOG_HEIGHT, l_rect.getHeight() + 2 * l_dy));
					boolean l_isWidthChanged = l_oWidth != l_cWidth;
					l_rect.setRect(
							Math.max(0, Math.min(DIALOG_WIDTH, l_rect.getX() - (l_isWidthChanged ? l_dy : 0))),
							Math.max(0, Math.min(DIALOG_HEIGHT, l_rect.getY() - (l_isWidthChanged ? l_dy : 0))),
						l_cWidth,
						l_cHeight);
					SelectSubPartOfImage.this.background.repaint();
				}
				// Stored after whichever branch ran, so the next drag event measures its delta
				// from here.
				SelectSubPartOfImage.this.lastMousePosForDrag.setLocation(e.getX(), e.getY());
				SelectSubPartOfImage.this.adjustMouseCursor();
			}
			
			// Runs only while no button is held, so the mode picked here stays fixed for the whole
			// drag that follows.
			public void mouseMoved(MouseEvent e)
			{
				// Clearing first ensures that at most one mode flag is true when this handler
				// ends.
				SelectSubPartOfImage.this.resetMouseMoves();
				Rectangle2D l_rect = SelectSubPartOfImage.this.background.selection;
				SelectSubPartOfImage.this.lastMousePosForDrag.setLocation(e.getX(), e.getY());
				int l_x = e.getX();
				// The top inset is removed from y so it can be compared with the selection
				// rectangle's coordinates, while x is used as received.
				int l_y = e.getY() - getInsets().top;
				// The tests run in order left, right, top, bottom, then inside. Each side test
				// checks only one coordinate, with a strict distance under 5. For example, with
				// the box at x 150, a pointer at x 153 picks the left side at any height, while x
				// 155 does not.
				if (Math.abs(l_rect.getX() - l_x) < DISTANCE_FOR_RESIZE)
				{
					SelectSubPartOfImage.this.isMoveLeftSide = true;
				}
				else if (Math.abs(l_rect.getX() + l_rect.getWidth() - l_x) < DISTANCE_FOR_RESIZE)
				{
					SelectSubPartOfImage.this.isMoveRightSide = true;
				}
				else if (Math.abs(l_rect.getY() - l_y) < DISTANCE_FOR_RESIZE)
				{
					SelectSubPartOfImage.this.isMoveTopSide = true;
				}
				else if (Math.abs(l_rect.getY() + l_rect.getHeight() - l_y) < DISTANCE_FOR_RESIZE)
				{
					SelectSubPartOfImage.this.isMoveBottomSide = true;
				}
				else if (l_rect.contains(l_x, l_y))
				{
					SelectSubPartOfImage.this.isMoveFull = true;
				}
				SelectSubPartOfImage.this.adjustMouseCursor();
			}
		});
	}
	
	/**
	 * Resets the mouse moves to false
	 */
	private void resetMouseMoves()
	{
		// With every flag false, mouseDragged leaves the selection unchanged and adjustMouseCursor
		// shows the default cursor.
		this.isMoveFull = false;
		this.isMoveLeftSide = false;
		this.isMoveRightSide = false;
		this.isMoveTopSide = false;
		this.isMoveBottomSide = false;
	}
	
	/**
	 * Adjusts the mouse cursor depending on the different moves
	 */
	private void adjustMouseCursor()
	{
		// Called at the end of both mouse handlers so the cursor follows the current mode; with no
		// flag set it falls back to the default cursor.
		if (isMoveFull)
		{
			this.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
		}
		else if (isMoveLeftSide)
		{
			this.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
		}
		else if (isMoveRightSide)
		{
			this.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
		}
		else if (isMoveTopSide)
		{
			this.setCursor(Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR));
		}
		else if (isMoveBottomSide)
		{
			this.setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
		}
		else
		{
			this.setCursor(Cursor.getDefaultCursor());
		}
	}
}

/*
 * Plain panel widget that is either new or wraps an existing JPanel. It holds child widgets and
 * forwards input to the mediator. setMediator attaches key, mouse, motion and wheel listeners.
 * Typed keys, clicks, presses, releases, drags, moves and wheel turns each reach their matching
 * mediator callback, while key presses, key releases and mouse enter and exit are ignored.
 */
package lorrevio.plugins.configuration.components;

import lorrevio.plugins.configuration.mediator.Mediator;

import java.awt.LayoutManager;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JPanel;

/**
 * Panel. Don't assign background image or color here: use WidgetBackgroundImagePanel instead.
 * 
 */
public class WidgetPanel  extends Widget
{
	/**
	 * Simple panel contructor.
	 */
	public WidgetPanel()
	{
		setComponent(new JPanel());
	}
	
	/**
	 * Constructor wrapping an existing Swing panel.
	 */
	public WidgetPanel(JPanel panel)
	{
		setComponent(panel);
	}
	
	public void setLayout(LayoutManager layout)
	{
		if (getComponent() != null)
			((JPanel)getComponent()).setLayout(layout);
	}
	
	/**
	 * Only the child's Swing component goes into the panel, and a null widget is ignored.
	 */
	public void add(Widget widget)
	{
		if (getComponent() != null && widget != null)
			((JPanel)getComponent()).add(widget.getComponent());
	}
	
	/* (non-Javadoc)
	 * @see lorrevio.plugins.configuration.components.Widget#setMediator(lorrevio.plugins.configuration.mediator.Mediator) */
	@Override
	public void setMediator(Mediator mediator)
	{
		// Each call adds another full set of listeners, and earlier ones are not removed; they
		// read the mediator at event time.
		this.mediator = mediator;
		((JPanel)getComponent()).addKeyListener(new KeyListener() {
			
			@Override
			public void keyTyped(KeyEvent e)
			{
				getMediator().onKeyTyped(mThis, e);
			}
			
			@Override
			public void keyPressed(KeyEvent e)
			{
				
			}
			
			@Override
			public void keyReleased(KeyEvent e)
			{
				
			}
		});
		((JPanel)getComponent()).addMouseListener(new MouseListener() {
			
			@Override
			public void mouseClicked(MouseEvent e)
			{
				// These casts depend on mThis naming a WidgetPanel, which holds unless setThis
				// replaced it.
				getMediator().onMouseClicked((WidgetPanel)mThis, e);
			}
			
			@Override
			public void mousePressed(MouseEvent e)
			{
				getMediator().onMousePressed((WidgetPanel)mThis, e);
			}
			
			@Override
			public void mouseReleased(MouseEvent e)
			{
				getMediator().onMouseReleased((WidgetPanel)mThis, e);
			}
			
			@Override
			public void mouseEntered(MouseEvent e)
			{
				
			}
			
			@Override
			public void mouseExited(MouseEvent e)
			{
				
			}
		});
		((JPanel)getComponent()).addMouseMotionListener(new MouseMotionListener() {
			
			@Override
			public void mouseDragged(MouseEvent e)
			{
				// Drags go to onMouseDragged here, unlike the background image panel, which
				// reports them as moves.
				getMediator().onMouseDragged((WidgetPanel)mThis, e);
			}
			
			@Override
			public void mouseMoved(MouseEvent e)
			{
				getMediator().onMouseMoved((WidgetPanel)mThis, e);
			}
		});
		((JPanel)getComponent()).addMouseWheelListener(new MouseWheelListener() {
			
			@Override
			public void mouseWheelMoved(MouseWheelEvent e)
			{
				getMediator().onMouseWheelMoved((WidgetPanel)mThis, e);
			}
		});
	}
	
}

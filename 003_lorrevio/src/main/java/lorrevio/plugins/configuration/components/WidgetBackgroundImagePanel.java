/*
 * Panel widget that draws a texture behind its children. The constructor builds a
 * BackgroundImagePanel from the texture path using ImageLoader.SIZE_AUTO. add places other
 * widgets' Swing components inside the panel. setMediator connects keyboard, mouse and motion
 * events to the mediator, passing mThis as the source.
 */
package lorrevio.plugins.configuration.components;

import lorrevio.plugins.configuration.mediator.Mediator;
import lorrevio.utils.BackgroundImagePanel;
import lorrevio.utils.image.ImageLoader;

import java.awt.LayoutManager;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;

public class WidgetBackgroundImagePanel extends Widget
{
	public WidgetBackgroundImagePanel(String texturePath)
	{
		setComponent(new BackgroundImagePanel(texturePath, ImageLoader.SIZE_AUTO));
	}
	
	public final void setLayout(LayoutManager layout)
	{
		// The JPanel casts here and in add depend on BackgroundImagePanel being a JPanel.
		if (getComponent() != null)
			((JPanel)getComponent()).setLayout(layout);
	}
	
	public final void add(Widget widget)
	{
		if (getComponent() != null && widget != null)
			((JPanel)getComponent()).add(widget.getComponent());
	}
	
	/* (nonJavadoc)
	 * @see lorrevio.plugins.configuration.components.Widget#setMediator(lorrevio.plugins.configuration.mediator.Mediator) */
	@Override
	public final void setMediator(Mediator mediator)
	{
		// Each call adds a new set of listeners, and earlier ones are not removed. The listeners
		// fetch the mediator through getMediator when an event fires, so they follow whatever
		// mediator was stored last.
		this.mediator = mediator;
		
		((BackgroundImagePanel)getComponent()).addKeyListener(new KeyListener() {
			
			/* (non-Javadoc)
			 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent) */
			public void keyTyped(KeyEvent e) {
				// Only typed keys reach the mediator; key presses and releases are dropped.
				getMediator().onKeyTyped(mThis, e);
			}
			
			/* (non-Javadoc)
			 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent) */
			public void keyPressed(KeyEvent e) {}
			
			/* (non-Javadoc)
			 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent) */
			public void keyReleased(KeyEvent e) {}
		});
		((BackgroundImagePanel)getComponent()).addMouseListener(new MouseListener() {
			
			@Override
			public void mouseClicked(MouseEvent e)
			{
				getMediator().onMouseClicked(mThis, e);
			}
			
			@Override
			public void mousePressed(MouseEvent e)
			{
				getMediator().onMousePressed(mThis, e);
			}
			
			@Override
			public void mouseReleased(MouseEvent e)
			{
				getMediator().onMouseReleased(mThis, e);
			}
			
			// Enter and exit events are ignored.
			@Override
			public void mouseEntered(MouseEvent e)
			{
				
			}
			
			@Override
			public void mouseExited(MouseEvent e)
			{
				
			}
		});
		((BackgroundImagePanel)getComponent()).addMouseMotionListener(new MouseMotionListener() {
			
			/* (non-Javadoc)
			 * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent) */
			public void mouseDragged(MouseEvent e)
			{
				// A drag is passed on as a move, so the mediator receives onMouseMoved for drags
				// and no onMouseDragged from this panel.
				mouseMoved(e);
			}
			
			/* (non-Javadoc)
			 * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent) */
			public void mouseMoved(MouseEvent e)
			{
				getMediator().onMouseMoved(mThis, e);
			}
		});
	}
	
}

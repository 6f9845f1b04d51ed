/*
 * Wraps one Swing component behind a widget that the rest of the configuration code handles
 * instead of Swing. Subclasses build the component in their constructors and hand it over through
 * setComponent. The final methods here then forward bounds, tooltip, opacity, colours and
 * visibility to that component. Each forwarding method copes with a missing component by doing
 * nothing or by returning an empty rectangle, zero, null or false. Subclasses implement
 * setMediator to store the mediator and attach listeners, and those listeners report mThis as the
 * event source.
 */
package lorrevio.plugins.configuration.components;

import lorrevio.plugins.configuration.mediator.Mediator;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.JComponent;

public abstract class Widget
{
	public Widget()
	{
		// Field initializers run before this body, so the null initializer of mThis cannot undo
		// this assignment. Listeners therefore report this widget unless setThis later names
		// another one.
		mThis = this;
	}
	
	protected Widget              mThis              = null;
	
	private JComponent            component          = null;
	
	/**
	 * Component which implements abstractions of Junky GUI (Widget) Engine
	 */
	public final JComponent getComponent()
	{
		return component;
	}
	
	/**
	 * Sets engine-depended component (implements abstractions of Junky GUI (Window) Engine)
	 */
	protected final void setComponent(JComponent val)
	{
		component = val;
	}
	
	/**
	 * Returns reference to mediator for widget (mediator may modify engine-depended parts of the component)
	 */
	public final Mediator getMediator()
	{
		return mediator;
	}
	
	/**
	 * Sets mediator for widget (mediator may modify engine-depended parts of the component)
	 */
	public abstract void setMediator(Mediator mediator);
	
	/**
	 * Stays null until a subclass's setMediator stores it. Listeners read it through getMediator
	 * when an event arrives, not when they are attached.
	 */
	protected Mediator mediator           = null;
	
	public final void setBounds(int x, int y, int dx, int dy)
	{
		if (component != null)
			component.setBounds(x, y, dx, dy);
	}
	
	public final void setBounds(Rectangle r)
	{
		if (component != null)
			component.setBounds(r);
	}
	
	public final Rectangle getBounds()
	{
		// With no component the caller gets an empty rectangle at 0,0 rather than null.
		Rectangle r = new Rectangle();
		if (component != null)
			r = component.getBounds();
		return r;
	}
	
	public final int getX()
	{
		int x = 0;
		if (component != null)
			x = component.getBounds().x;
		return x;
	}
	
	public final int getY()
	{
		int y = 0;
		if (component != null)
			y = component.getBounds().y;
		return y;
	}
	
	public final int getWidth()
	{
		int width = 0;
		if (component != null)
			width = component.getBounds().width;
		return width;
	}
	
	public final int getHeight()
	{
		int height = 0;
		if (component != null)
			height = component.getBounds().height;
		return height;
	}
	
	public final void setToolTip(String text)
	{
		if (component != null)
			component.setToolTipText(text);
	}
	
	public final void setOpaque(boolean opaque)
	{
		if (component != null)
			component.setOpaque(opaque);
	}
	
	public final Widget getThis()
	{
		return mThis;
	}
	
	public final void setThis(Widget val)
	{
		mThis = val;
	}
	
	public final void setBackground(Color color)
	{
		if (component != null)
			component.setBackground(color);
	}
	
	public final void setForeground(Color color)
	{
		if (component != null)
			component.setForeground(color);
	}
	
	public final Color getBackground()
	{
		if (component == null)
			return null;
		return component.getBackground();
	}
	
	public final Color getForeground()
	{
		if (component == null)
			return null;
		return component.getForeground();
	}
	
	public final void setVisible(boolean visible)
	{
		if (component != null)
			component.setVisible(visible);
	}
	
	public final boolean isVisible()
	{
		if (component != null)
			return component.isVisible();
		else
			return false;
	}
}

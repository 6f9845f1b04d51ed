package lorrevio.plugins.configuration.components;

import lorrevio.plugins.configuration.mediator.Mediator;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Slider.
 */
public class WidgetSlider extends Widget {

	/**
	 * Constructor.
	 * @param min Minimal value.
	 * @param max Maximal value.
	 * @param snapToTicks Indicates if the component will snap or not to values.
	 * @param paintLabels Indicates if the component will paint labels or not.
	 * @param paintTicks Indicates if the component will paint ticks or not.
	 * @param paintTrack Indicates if the component will paint track or not.
	 * @param majorTickSpacing Space between two major ticks.
	 * @param minorTickSpacing Space between two minor ticks.
	 * @param horizontal Indicates if the slider is horizontal or not.
	 */
	public WidgetSlider(
			final int min, 
			final int max, 
			final boolean snapToTicks,
			final boolean paintLabels,
			final boolean paintTicks,
			final boolean paintTrack,
			final int majorTickSpacing,
			final int minorTickSpacing,
			final boolean horizontal) {
		
		//Slider:
		JSlider slider = new JSlider(min, max);
		// The range min to max is fixed by the JSlider constructor; the settings below only change
		// how it is drawn and snapped.
		slider.setSnapToTicks(snapToTicks);
		slider.setPaintLabels(paintLabels);
		slider.setPaintTicks(paintTicks);
		slider.setPaintTrack(paintTrack);
		// Tick spacing must be above zero for ticks or labels to be painted; zero leaves the
		// slider without marks.
		slider.setMajorTickSpacing(majorTickSpacing);
		slider.setMinorTickSpacing(minorTickSpacing);
		slider.setOrientation(
				(horizontal) ? JSlider.HORIZONTAL : JSlider.VERTICAL
		);
		
		//Widget:
		this.setComponent(slider);
	}
	
	/**
	 * Sets the minimum value of the slider.
	 * @param min Minimum value of the slider.
	 */
	public void setMin(final int min) {
		// Every accessor checks for a missing component, so calls before setComponent do nothing.
		if (this.getComponent() != null) {
			((JSlider) this.getComponent()).setMinimum(min);
		}
	}
	
	/**
	 * Sets the maximum value of the slider.
	 * @param max Maximum value of the slider.
	 */
	public void setMax(final int max) {
		if (this.getComponent() != null) {
			((JSlider) this.getComponent()).setMaximum(max);
		}
	}
	
	/**
	 * Sets the value of the slider.
	 * @param value Value of the slider.
	 */
	public void setValue(final int value) {
		if (this.getComponent() != null) {
			((JSlider) this.getComponent()).setValue(value);
		}
	}
	
	/**
	 * Returns the current value of the slider.
	 * @return The current value of the slider.
	 */
	public int getValue() {
		// Reads the value straight from the JSlider, so it always matches what the user sees.
		if (this.getComponent() != null) {
			return ((JSlider) this.getComponent()).getValue();
		} else {
			// Returns -1 when there is no component, and -1 is also a legal slider value when min
			// is negative.
			return -1;
		}
	}
	
	/**
	 * Sets the mediator which will handle mediated events for this widget.
	 * @param mediator Mediator which will handle mediated events for this widget.
	 */
	public void setMediator(final Mediator mediator) {
		//Sets the mediator:
		this.mediator = mediator;
		
		//Sets the mediator events:
		if (mediator != null) {
			((JSlider) this.getComponent()).addChangeListener(new ChangeListener() {
				// JSlider fires change events while the knob is dragged, so the mediator can
				// receive many calls for a single move.
				public void stateChanged(final ChangeEvent e) {
					// getMediator() is read when the event fires, not when the listener is added,
					// so it reflects the latest mediator.
					getMediator().onValueChanged((WidgetSlider) mThis);
				}
			});
		}
	}
	
}

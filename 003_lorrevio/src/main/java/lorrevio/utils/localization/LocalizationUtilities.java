package lorrevio.utils.localization;

import lorrevio.plugins.configuration.components.RadioButtonsContainer;
import lorrevio.plugins.configuration.components.Widget;
import lorrevio.plugins.configuration.components.WidgetAbstractButton;
import lorrevio.plugins.configuration.components.WidgetButton;
import lorrevio.plugins.configuration.components.WidgetCheckBox;
import lorrevio.plugins.configuration.components.WidgetLabel;
import lorrevio.plugins.configuration.components.WidgetRadioButton;
import lorrevio.plugins.configuration.components.WidgetTextComponent;
import lorrevio.plugins.configuration.components.WidgetTextField;
import lorrevio.plugins.configuration.components.WidgetToggleButton;
import lorrevio.plugins.configuration.mediator.Mediator;
import lorrevio.utils.image.ImageLoader;

import java.text.MessageFormat;
import java.util.StringTokenizer;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.text.JTextComponent;

/**
 * Classe di utilities particolare per la localizzazione, tipiche funzionalit&agrave; di visualizzazione di stringhe localizzate.
 */
public class LocalizationUtilities
{
	/**
	 * Test se applicare un font e/o colori ad un componente.
	 * 
	 * @param component
	 *            componente a cui applicare font e colori.
	 * @param infos
	 *            contenitore dati di localizzazione che potrebbe contenere font e colori.
	 */
	private static void setFontAndColor(JComponent component, LocalizationStringInfo infos)
	{
		// setta il font
		if (infos.getFont() != null)
		{
			component.setFont(infos.getFont());
		}

		if (infos.getForeground() != null)
		{
			component.setForeground(infos.getForeground());
		}

		if (infos.getBackground() != null)
		{
			component.setBackground(infos.getBackground());
		}
	}

	/**
	 * Aggiunge un bordo con titolo localizzato ad un componente.
	 * 
	 * @param comp
	 *            componente tipo specializzato (Widget).
	 * @param stringLocal
	 *            oggetto di localizzazione.
	 * @param title
	 *            stringa di localizzazione.
	 */
	public static void addBorderToComponent(Widget comp, Localization stringLocal, String title)
	{
		// Forwards the Swing component wrapped by the widget, so the border goes on that component
		// rather than on the widget object.
		addBorderToComponent(comp.getComponent(), stringLocal, title);
	}

	/**
	 * Aggiunge un bordo con titolo localizzato ad un componente.
	 * 
	 * @param comp
	 *            componente.
	 * @param stringLocal
	 *            oggetto di localizzazione.
	 * @param title
	 *            stringa di localizzazione.
	 */
	public static void addBorderToComponent(JComponent comp, Localization stringLocal, String title)
	{
		// Any title font or colour from the localization data is applied after the border is
		// built; without them the border keeps its default look.
		LocalizationStringInfo infos = stringLocal.convertString(title);
		Border etched = BorderFactory.createEtchedBorder();
		TitledBorder border = BorderFactory.createTitledBorder(etched, infos.getString());

		if (infos.getFont() != null)
		{
			border.setTitleFont(infos.getFont());
		}

		if (infos.getForeground() != null)
		{
			border.setTitleColor(infos.getForeground());
		}

		// Replaces any existing border on the component, titled or not.
		comp.setBorder(border);
	}

	/**
	 * Aggiorna titolo, font e colore del bordo con titolo di un componente, se presente.
	 * 
	 * @param comp
	 *            componente generico il cui bordo va aggiornato.
	 * @param stringLocal
	 *            oggetto di localizzazione.
	 * @param title
	 *            stringa di localizzazione.
	 */
	public static void fillBorder(JComponent comp, Localization stringLocal, String title)
	{
		// A null component or one with no border is left untouched, so this only updates a border
		// that addBorderToComponent or other code has already installed.
		if ((comp == null) || (comp.getBorder() == null))
		{
			return;
		}

		TitledBorder border = null;

		// Borders of any other type, including a titled border nested in a compound border, are
		// not changed.
		if ((comp.getBorder() instanceof TitledBorder) == true)
		{
			border = (TitledBorder) comp.getBorder();
		}

		if (border == null)
		{
			return;
		}

		LocalizationStringInfo infos = stringLocal.convertString(title);

		if (infos.getFont() != null)
		{
			border.setTitleFont(infos.getFont());
		}

		if (infos.getForeground() != null)
		{
			border.setTitleColor(infos.getForeground());
		}

		// A null localized string keeps the old title, so a missing key never blanks an existing
		// one.
		if (infos.getString() != null)
		{
			border.setTitle(infos.getString());
		}
	}

	/**
	 * Stampa a video, in un oggetto di tipo testuale, una stringa localizzata, opportunamente sostituita dai parametri passati.
	 * 
	 * @param comp
	 *            componente di tipo testuale su cui stampare la stringa localizzata.
	 * @param stringLocal
	 *            oggetto di localizzazione.
	 * @param text
	 *            stringa di localizzazione.
	 * @param params
	 *            array di parametri con cui sostituire la stringa.
	 */
	public static void fillTextComponent(JTextComponent comp, Localization stringLocal, String text, String[] params)
	{
		if (comp == null)
		{
			return;
		}

		// The text is set only when the lookup yields a string; otherwise the old text stays, but
		// font and colours are still applied.
		LocalizationStringInfo infos = stringLocal.convertString(text);
		String str = infos.getString();

		if (str != null)
		{
			if (params != null)
			{
				// With params the string is used as a MessageFormat pattern: {0} takes params[0],
				// so "Hi {0}" with {"Ann"} gives "Hi Ann". Single quotes in the pattern are
				// treated as quoting, so a literal apostrophe must be written twice. Without
				// params the string is shown exactly as stored, quotes included.
				str = MessageFormat.format(str, (Object[]) params);
			}

			comp.setText(str);
		}

		setFontAndColor(comp, infos); // setta font e colore
	}

	/**
	 * Stampa a video, in un oggetto di tipo testuale, una stringa localizzata, opportunamente sostituita dai parametri passati.
	 * 
	 * @param comp
	 *            componente testuale tipo specializzato (Widget) su cui stampare la stringa localizzata.
	 * @param stringLocal
	 *            oggetto di localizzazione.
	 * @param title
	 *            stringa di localizzazione.
	 * @param params
	 *            array di parametri con cui sostituire la stringa.
	 */
	public static void fillTextComponent(WidgetTextComponent comp, Localization stringLocal, String title, String[] params)
	{
		// The cast expects the widget to wrap a JTextComponent; any other wrapped type throws
		// ClassCastException.
		fillTextComponent((JTextComponent) comp.getComponent(), stringLocal, title, params);
	}

	/**
	 * Crea e riempie un oggetto WidgetButton da un oggetto di localizzazione.
	 * 
	 * @param stringLocal
	 *            oggetto di localizzazione utilizzato per riempire il bottone.
	 * @param name
	 *            id di localizzazione del nome del bottone.
	 * @param toolTip
	 *            id di localizzazione del tooltip del bottone.
	 * @param imageName
	 *            id di localizzazione dell'icona del bottone.
	 * @param mediator
	 *            mediator a cui appoggiare il bottone.
	 * @return Bottone particolare (Widget).
	 */
	public static WidgetButton buildWidgetButton(Localization stringLocal, String name, String toolTip, String imageName, Mediator mediator)
	{
		WidgetButton widget = new WidgetButton();

		// Each build method only creates the widget subtype and delegates, so all button kinds get
		// the same text, tooltip, icon, mediator and styling.
		fillWidgetAbstractButton(widget, stringLocal, name, toolTip, imageName, mediator);

		return widget;
	}

	/**
	 * Crea e riempie un oggetto WidgetToggleButton da un oggetto di localizzazione.
	 * 
	 * @param stringLocal
	 *            oggetto di localizzazione utilizzato per riempire il bottone.
	 * @param name
	 *            id di localizzazione del nome del bottone.
	 * @param toolTip
	 *            id di localizzazione del tooltip del bottone.
	 * @param imageName
	 *            id di localizzazione dell'icona del bottone.
	 * @param mediator
	 *            mediator a cui appoggiare il bottone.
	 * @return Bottone particolare (Widget).
	 */
	public static WidgetToggleButton buildWidgetToggleButton(Localization stringLocal, String name, String toolTip, String imageName, Mediator mediator)
	{
		WidgetToggleButton widget = new WidgetToggleButton();

		fillWidgetAbstractButton(widget, stringLocal, name, toolTip, imageName, mediator);

		return widget;
	}

	/**
	 * Crea e riempie un oggetto WidgetCheckBox da un oggetto di localizzazione.
	 * 
	 * @param stringLocal
	 *            oggetto di localizzazione utilizzato per riempire il bottone.
	 * @param name
	 *            id di localizzazione del nome del bottone.
	 * @param toolTip
	 *            id di localizzazione del tooltip del bottone.
	 * @param imageName
	 *            id di localizzazione dell'icona del bottone.
	 * @param mediator
	 *            mediator a cui appoggiare il bottone.
	 * @return Bottone particolare (Widget).
	 */
	public static WidgetCheckBox buildWidgetCheckBox(Localization stringLocal, String name, String toolTip, String imageName, Mediator mediator)
	{
		WidgetCheckBox widget = new WidgetCheckBox();

		fillWidgetAbstractButton(widget, stringLocal, name, toolTip, imageName, mediator);

		return widget;
	}

	/**
	 * Crea e riempie un oggetto WidgetRadioButton da un oggetto di localizzazione.
	 * 
	 * @param rbc
	 *            contenitore radio button.
	 * @param stringLocal
	 *            oggetto di localizzazione utilizzato per riempire il bottone.
	 * @param name
	 *            id di localizzazione del nome del bottone.
	 * @param toolTip
	 *            id di localizzazione del tooltip del bottone.
	 * @param imageName
	 *            id di localizzazione dell'icona del bottone.
	 * @param mediator
	 *            mediator a cui appoggiare il bottone.
	 * @return radio button particolare (Widget).
	 */
	public static WidgetRadioButton buildWidgetRadioButton(RadioButtonsContainer rbc, Localization stringLocal, String name, String toolTip, String imageName,
			Mediator mediator)
	{
		// The radio button is built with its container before being filled, so it already belongs
		// to its group when the mediator is set.
		WidgetRadioButton widget = new WidgetRadioButton(rbc);

		fillWidgetAbstractButton(widget, stringLocal, name, toolTip, imageName, mediator);

		return widget;
	}

	/**
	 * Riempie un bottone generico con dati localizzati.
	 * 
	 * @param widget
	 *            bottone da riempire.
	 * @param stringLocal
	 *            oggetto di localizzazione utilizzato per riempire il bottone.
	 * @param name
	 *            id di localizzazione del nome del bottone.
	 * @param toolTip
	 *            id di localizzazione del tooltip del bottone.
	 * @param imageName
	 *            id di localizzazione dell'icona del bottone.
	 * @param mediator
	 *            mediator a cui appoggiare il bottone.
	 */
	private static void fillWidgetAbstractButton(WidgetAbstractButton widget, Localization stringLocal, String name, String toolTip, String imageName,
			Mediator mediator)
	{
		// The widget is made non-opaque so the parent's background shows through.
		widget.setOpaque(false);

		LocalizationStringInfo infosName = stringLocal.convertString(name);
		LocalizationStringInfo infosToolTip = stringLocal.convertString(toolTip);
		LocalizationStringInfo infosImageIcon = stringLocal.convertString(imageName);
		// Text and tooltip are set even when the lookup gives null, which clears any earlier
		// value, unlike fillLabel.
		AbstractButton button = (AbstractButton) widget.getComponent();

		// setta il nome
		button.setText(infosName.getString());

		// setta il tooltip
		button.setToolTipText(infosToolTip.getString());

		// setta l'icona
		if ((infosImageIcon.getString() != null) && (infosImageIcon.getString().length() > 0))
		{
			ImageLoader.loadImageIcon(infosImageIcon.getString(), button, ImageLoader.SIZE_AUTO, false);
		}

		// setta il mediator
		widget.setMediator(mediator);

		// Only the name entry's font and colours are used; those of the tooltip and icon entries
		// are ignored.
		setFontAndColor(button, infosName); // setta font e colori
	}

	/**
	 * Crea un'etichetta dati l'assoluto nella finestra e la stringa raw localizzata dell'etichetta.
	 * 
	 * @param stringLocal
	 *            oggetto di localizzazione.
	 * @param x
	 *            coordinata x assoluta.
	 * @param y
	 *            coordinata y assoluta.
	 * @param w
	 *            larghezza.
	 * @param h
	 *            altezza.
	 * @param text
	 *            stringa di localizzazione.
	 * @param alternative
	 *            stringa di localizzazione del tooltip dell'etichetta.
	 * @return etichetta.
	 */
	public static final WidgetLabel createTextLabel(Localization stringLocal, int x, int y, int w, int h, String text, String alternative)
	{
		// Fixed bounds are set, so the label is meant for a container that places children by
		// absolute coordinates.
		WidgetLabel label = new WidgetLabel();
		label.setOpaque(false);
		label.setBounds(x, y, w, h);
		// No params are passed, so the label text is shown as stored and never run through
		// MessageFormat.
		fillLabel(label, stringLocal, text, alternative, null);
		return label;
	}

	/**
	 * Crea un campo di testo dati l'assoluto nella finestra e la stringa raw localizzata del testo da inserire.<br/>
	 * 
	 * @param stringLocal
	 *            oggetto di localizzazione.
	 * @param x
	 *            coordinata x assoluta.
	 * @param y
	 *            coordinata y assoluta.
	 * @param w
	 *            larghezza.
	 * @param h
	 *            altezza.
	 * @param text
	 *            stringa di localizzazione.
	 * @param params
	 *            parametri da sostituire.
	 * @return campo di testo.
	 */
	public static final WidgetTextField createTextField(Localization stringLocal, int x, int y, int w, int h, String text, String[] params)
	{
		// Same absolute placement as createTextLabel; the text may be parameterized.
		WidgetTextField textField = new WidgetTextField();
		textField.setOpaque(false);
		textField.setBounds(x, y, w, h);
		fillTextComponent(textField, stringLocal, text, params);
		return textField;
	}

	/**
	 * Crea un'area di testo dati l'assoluto nella finestra e la stringa raw localizzata del testo da inserire.
	 * 
	 * @param stringLocal
	 *            oggetto di localizzazione.
	 * @param x
	 *            coordinata x assoluta.
	 * @param y
	 *            coordinata y assoluta.
	 * @param w
	 *            larghezza.
	 * @param h
	 *            altezza.
	 * @param text
	 *            stringa di localizzazione.
	 * @param params
	 *            parametri da sostituire.
	 * @return area di testo.
	 */
	public static final JTextArea createTextArea(Localization stringLocal, int x, int y, int w, int h, String text, String[] params)
	{
		// Unlike the other creators this returns a plain JTextArea, not a widget wrapper.
		JTextArea textArea = new JTextArea();
		textArea.setOpaque(false);
		textArea.setBounds(x, y, w, h);
		fillTextComponent(textArea, stringLocal, text, params);
		return textArea;
	}

	/**
	 * Crea e riempie un oggetto WidgetLabel da un oggetto di localizzazione.
	 * 
	 * @param stringLocal
	 *            oggetto di localizzazione utilizzato per riempire l'etichetta.
	 * @param label
	 *            id di localizzazione del nome dell'etichetta.
	 * @param alternative
	 *            id di localizzazione del tooltip dell'etichetta.
	 * @param icon
	 *            id di localizzazione dell'icona dell'etichetta.
	 * @param params
	 *            array parametri da sostituire nella stringa.
	 * @return Etichetta particolare (Widget).
	 */
	public static WidgetLabel buildWidgetLabel(Localization stringLocal, String label, String alternative, String icon, String[] params)
	{
		WidgetLabel widget = new WidgetLabel();

		fillLabel(widget, stringLocal, label, alternative, params);

		// A null icon id skips the lookup entirely; a non-null id whose string is null or empty
		// also leaves the label without an icon.
		if (icon != null)
		{
			LocalizationStringInfo infosIcon = stringLocal.convertString(icon);

			if ((infosIcon.getString() != null) && (infosIcon.getString().length() > 0))
			{
				ImageLoader.loadImageIcon(infosIcon.getString(), widget.getComponent(), ImageLoader.SIZE_AUTO, false);
			}
		}

		return widget;
	}

	/**
	 * Stampa a video, in un'etichetta, una stringa localizzata, opportunamente sostituita dai parametri passati.
	 * 
	 * @param comp
	 *            componente di tipo etichetta su cui stampare la stringa localizzata.
	 * @param stringLocal
	 *            oggetto di localizzazione.
	 * @param label
	 *            stringa di localizzazione.
	 * @param alternative
	 *            stringa di localizzazione del tooltip dell'etichetta.
	 * @param params
	 *            array di parametri con cui sostituire la stringa.
	 */
	public static void fillLabel(JLabel comp, Localization stringLocal, String label, String alternative, String[] params)
	{
		// Both ids are looked up even when only one is used, so the localization object must
		// accept the alternative id as given.
		LocalizationStringInfo infosLabel = stringLocal.convertString(label);
		LocalizationStringInfo infosAlternative = stringLocal.convertString(alternative);
		String str = infosLabel.getString();

		if (str != null)
		{
			if (params != null)
			{
				str = MessageFormat.format(str, (Object[]) params);
			}

			comp.setText(str);
		}

		// The tooltip is replaced only when a localized string exists; otherwise any earlier
		// tooltip stays.
		if (infosAlternative.getString() != null)
		{
			comp.setToolTipText(infosAlternative.getString());
		}

		setFontAndColor(comp, infosLabel); // setta font e colori
	}

	/**
	 * Stampa a video, in un oggetto etichetta, una stringa localizzata, opportunamente sostituita dai parametri passati.
	 * 
	 * @param comp
	 *            componente etichetta da stampare a video.
	 * @param stringLocal
	 *            oggetto di localizzazione.
	 * @param params
	 *            array di parametri con cui sostituire la stringa.
	 * @param base
	 *            radice del ramo di questa stringa, a cui vengono accodati "name", "description" e "icon".
	 */
	public static void fillLabelEx(JLabel comp, Localization stringLocal, String base, String[] params)
	{
		// The three keys are formed by plain concatenation, so base must already carry any
		// separator: base "menu.open." gives "menu.open.name", "menu.open.description" and
		// "menu.open.icon".
		LocalizationStringInfo infosName = stringLocal.convertString(base + "name");
		LocalizationStringInfo infosDescription = stringLocal.convertString(base + "description");
		LocalizationStringInfo infosIcon = stringLocal.convertString(base + "icon");
		String str = infosName.getString();

		if (str != null)
		{
			if (params != null)
			{
				str = MessageFormat.format(str, (Object[]) params);
			}

			comp.setText(str);
		}

		if (infosDescription.getString() != null)
		{
			comp.setToolTipText(infosDescription.getString());
		}

		// Here the icon is loaded whenever the string is non-null, even if empty, unlike
		// buildWidgetLabel which also skips empty names.
		if (infosIcon.getString() != null)
		{
			comp.setIcon(ImageLoader._loadImageIcon(infosIcon.getString(), ImageLoader.SIZE_AUTO));
		}

		setFontAndColor(comp, infosName); // setta font e colori
	}

	/**
	 * Stampa a video, in un bottone stringa localizzata, opportunamente sostituita dai parametri passati.
	 * 
	 * @param comp
	 *            bottone da stampare a video.
	 * @param stringLocal
	 *            oggetto di localizzazione.
	 * @param params
	 *            array di parametri con cui sostituire la stringa.
	 * @param base
	 *            radice del ramo di questa stringa, a cui vengono accodati "name", "description" e "icon".
	 * @return true se sono state ottenute informazioni di localizzazione.
	 */
	public static boolean fillButtonEx(AbstractButton comp, Localization stringLocal, String base, String[] params)
	{
		// Same key scheme as fillLabelEx: base is followed directly by "name", "description" and
		// "icon".
		LocalizationStringInfo infosName = stringLocal.convertString(base + "name");
		LocalizationStringInfo infosDescription = stringLocal.convertString(base + "description");
		LocalizationStringInfo infosIcon = stringLocal.convertString(base + "icon");
		String str = infosName.getString();

		if (str != null)
		{
			if (params != null)
			{
				str = MessageFormat.format(str, (Object[]) params);
			}

			comp.setText(str);
		}

		if (infosDescription.getString() != null)
		{
			comp.setToolTipText(infosDescription.getString());
		}

		if (infosIcon.getString() != null)
		{
			comp.setIcon(ImageLoader._loadImageIcon(infosIcon.getString(), ImageLoader.SIZE_AUTO));
		}

		setFontAndColor(comp, infosName); // setta font e colori

		// The result depends only on whether the three lookups returned info objects, not on
		// whether those objects hold any string.
		return ((infosName != null) || (infosDescription != null) || (infosIcon != null));
	}

	/**
	 * Stampa a video, in un'etichetta, una stringa localizzata, opportunamente sostituita dai parametri passati.
	 * 
	 * @param comp
	 *            componente di tipo etichetta specializzata (Widget) su cui stampare la stringa localizzata.
	 * @param stringLocal
	 *            oggetto di localizzazione.
	 * @param title
	 *            stringa di localizzazione.
	 * @param alternative
	 *            stringa di localizzazione del tooltip dell'etichetta.
	 * @param params
	 *            array di parametri con cui sostituire la stringa.
	 */
	public static void fillLabel(WidgetLabel comp, Localization stringLocal, String title, String alternative, String[] params)
	{
		// The cast expects the widget to wrap a JLabel.
		fillLabel((JLabel) comp.getComponent(), stringLocal, title, alternative, params);
	}

	/**
	 * Riempie una combobox con una stringa di dati localizzati.
	 * 
	 * @param comp
	 *            la combobox da riempire.
	 * @param stringLocal
	 *            oggetto di localizzazione.
	 * @param str
	 *            id di localizzazione. La stringa localizzata puo' contenere piu' voci separate dal simbolo "::" (es.: string1::string2).
	 */
	public static void fillComboBox(JComboBox comp, Localization stringLocal, String str)
	{
		LocalizationStringInfo infos = stringLocal.convertString(str);

		if (infos.getString() != null)
		{
			// StringTokenizer treats each ':' as its own delimiter and skips empty tokens, so
			// "a::b" and "a:b" both give "a" and "b", and an item can never contain a colon.
			StringTokenizer st = new StringTokenizer(infos.getString(), "::");
			while (st.hasMoreTokens())
			{
				// Items are appended, so calling this twice on the same combo box duplicates the
				// entries.
				comp.addItem(st.nextToken());
			}
		}

		setFontAndColor(comp, infos); // setta font e colori
	}

	/**
	 * Riempie i dati in un tab.
	 * 
	 * @param tab
	 *            il tab da riempire.
	 * @param index
	 *            indice del tab da riempire.
	 * @param stringLocal
	 *            oggetto di localizzazione.
	 * @param title
	 *            id di localizzazione per il titolo del tab.
	 * @param tooltip
	 *            id di localizzazione per il tooltip del tab.
	 */
	public static void fillTab(JTabbedPane tab, int index, Localization stringLocal, String title, String tooltip)
	{
		LocalizationStringInfo titleInfos = stringLocal.convertString(title);
		LocalizationStringInfo tooltipInfos = stringLocal.convertString(tooltip);

		// index must be a valid tab index, or JTabbedPane throws IndexOutOfBoundsException; a null
		// string clears the title or tooltip.
		tab.setTitleAt(index, titleInfos.getString());
		tab.setToolTipTextAt(index, tooltipInfos.getString());

		// Font and colours are set on the whole tabbed pane, so they affect every tab, not only
		// the one at index.
		setFontAndColor(tab, titleInfos); // setta font e colori
	}
}

package lorrevio.utils.messages.system;

import lorrevio.utils.messages.Message;

/**
 * This message asks the interface to add a control button. A click on the
 * button posts a new instance of the message class named by
 * pathToMessageToPost, which needs a public no-argument constructor.
 *
 */
public class CreateApplicationControlButton
	extends Message
{
	private String			name = null;
	private String			description = null;
	/**
	 * Stored as given; nothing here checks that the icon exists.
	 */
	private String			iconPath = null;
	private String			pathToMessageToPost = null;

	public					CreateApplicationControlButton(String name, String description, String iconPath, String pathToMessageToPost)
	{
		this.name = name;
		this.description = description;
		this.iconPath = iconPath;
		this.pathToMessageToPost = pathToMessageToPost;
	}

	public String			toString() 
	{
		// The description and icon path are left out of this text.
		return "CreateApplicationControlButton: " + getName() + ", message: " + getPathToMessageToPost();
	}

	public String			getName()
	{
		return name;
	}

	public String			getDescription()
	{
		return description;
	}

	public String			getIconPath()
	{
		return iconPath;
	}

	public String			getPathToMessageToPost()
	{
		return pathToMessageToPost;
	}
}

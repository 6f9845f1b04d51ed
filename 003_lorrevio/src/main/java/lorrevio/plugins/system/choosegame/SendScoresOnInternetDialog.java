/*
 * Shows a modal dialog with up to four player panels, each holding the player's picture and a tick
 * box, plus a progress bar and two buttons for publishing scores and opening the scores page.
 * Pressing submit locks the controls, then a background thread collects the ticked names, and
 * sendScores posts each chosen player's per-level totals to a web server in five form-encoded
 * requests, moving the progress bar as it goes. Pictures are kept in Statistics as Base64 PNG
 * text: changeUserPicture writes them, and loadImageIntoLabel and the fifth request read them. The
 * shared flag disableComponentListeners stops picture clicks from opening the chooser while a send
 * is running. After a successful send, or when the second button is pressed, showScores opens the
 * scores page in a browser and closes the dialog.
 */
package lorrevio.plugins.system.choosegame;

import com.Ostermiller.util.Base64;
import com.Ostermiller.util.Browser;

import lorrevio.plugins.common.statistics.core.Statistics;
import lorrevio.plugins.common.statistics.core.StatisticsInterpreter;
import lorrevio.utils.BackgroundImagePanel;
import lorrevio.utils.FileChooser;
import lorrevio.utils.dialogs.CustomDialog;
import lorrevio.utils.image.ImageSize;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.localization.LocalizationUtilities;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.border.EtchedBorder;

/**
 * Dialog that lets the players publish their scores on the internet and show the scores page
 */
public class SendScoresOnInternetDialog extends JDialog {

	/**
	 * Fixed pixel sizes. The dialog uses a null layout, so these values alone set its size and the
	 * main panel's bounds.
	 */
	private int DIALOG_WIDTH = 350;
	private int DIALOG_HEIGHT = 440;
	private int PLAYER_PANEL_WIDTH = 150;
	private int PLAYER_PANEL_HEIGHT = 145;
	/**
	 * Caps the number of player panels. Exactly this many panels are always built, and blank ones
	 * fill the gap when there are fewer players.
	 */
	private int MAX_PLAYERS = 4;
	private JPanel mainPanel = null;
	private Localization localization = null;
	private Statistics statistics = null;
	private String gameName = null;
	private String platform = null;
	/**
	 * Sent as the isregistered field, but only in the first request for each player.
	 */
	private boolean isRegistered = false;
	private JProgressBar progressBar = null;

	private final JButton l_btSubmit = new JButton();
	private final JButton l_btShowWeb = new JButton();
	/**
	 * Set to true while a send runs, and the picture label's click and hover handlers do nothing
	 * while it is true. The send thread writes it and the event handlers read it.
	 */
	private boolean disableComponentListeners = false;

	public SendScoresOnInternetDialog(Localization p_localization,
			Statistics p_statistics, String p_gameName, String p_platform,
			boolean p_isRegistered) {
		localization = p_localization;
		statistics = p_statistics;
		gameName = p_gameName;
		platform = p_platform;
		isRegistered = p_isRegistered;

		setLayout(null);
		setModal(true);
		setTitle(localization.convertString("internetscores.title").getString());
		setSize(DIALOG_WIDTH, DIALOG_HEIGHT);

		// setLocation relatively the center of the primary screen
		Dimension dim = lorrevio.utils.System.getScreenSize();
		// Centers the dialog on the screen. On a 1920x1080 screen this gives (960 - 175, 540 -
		// 220) = (785, 320).
		setLocation(((dim.width / 2) - (DIALOG_WIDTH / 2)), ((dim.height / 2) - (DIALOG_HEIGHT / 2)));

		setResizable(false);
		getInsets();

		ArrayList<String> l_playersNames = statistics.getAListOfPlayers(true);
		// Only the first four names get a panel. Any further players never appear in the dialog,
		// so they can never be ticked for publishing.
		int l_countOfPlayers = Math.min(MAX_PLAYERS, l_playersNames.size());

		// Init the main panel
		mainPanel = new BackgroundImagePanel(localization.convertString("centerimagestatspath").getString(), new ImageSize(DIALOG_WIDTH, DIALOG_HEIGHT));
		mainPanel.setOpaque(true);
		mainPanel.setLayout(new FlowLayout());
		mainPanel.setSize(DIALOG_WIDTH, DIALOG_HEIGHT);
		mainPanel.setBounds(0, 0, DIALOG_WIDTH, DIALOG_HEIGHT);

		final ArrayList<MyPlayerPanel> l_listOfPlayerPanels = new ArrayList<MyPlayerPanel>();
		for (int i = 0; i < MAX_PLAYERS; i++) {
			// Slots beyond the number of players get an empty name, which yields a panel with no
			// picture, link or tick box.
			String l_playerName = "";
			if (i < l_countOfPlayers) {
				l_playerName = l_playersNames.get(i);
			}

			MyPlayerPanel l_child = createPanelForPlayer(i, l_playerName);
			mainPanel.add(l_child);
			l_listOfPlayerPanels.add(l_child);
		}

		// Add the progress bar
		progressBar = new JProgressBar();
        // The bar is 300 pixels wide, the width of two 150-pixel panels, which is the most that
        // fit on one flow-layout row of the 350-pixel dialog.
        progressBar.setPreferredSize(new Dimension(2 * PLAYER_PANEL_WIDTH, 25));
		progressBar.setString("0%");
		progressBar.setStringPainted(true);
		mainPanel.add(progressBar);

		// Add the SUBMIT button
		LocalizationUtilities.fillButtonEx(l_btSubmit, localization, "internetscores.button.submit.", null);
        l_btSubmit.setPreferredSize(new Dimension(2 * PLAYER_PANEL_WIDTH, 25));
		mainPanel.add(l_btSubmit);

		// Captured so that the inner thread can switch the dialog's cursor.
		final Component l_parent = this;
        l_btSubmit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Every control is locked before the thread starts, so a second submit or a
				// picture change cannot begin while requests are in flight.
				disableComponentListeners = true;
				l_btSubmit.setEnabled(false);
				l_btShowWeb.setEnabled(false);
				for (int i = 0, panelCount = l_listOfPlayerPanels.size(); i < panelCount; i++) {
					l_listOfPlayerPanels.get(i).disableToBePublished();
				}
				l_parent.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

				// The network work runs off the event thread. The controls are unlocked only after
				// sendScores returns, whether it succeeded or not.
				new Thread(new Runnable() {
					public void run() {
						ArrayList<String> l_listOfPlayerToPublish = new ArrayList<String>();
						for (int i = 0, panelCount = l_listOfPlayerPanels.size(); i < panelCount; i++) {
							MyPlayerPanel l_child = l_listOfPlayerPanels.get(i);
							// Blank panels have no tick box and report false, so only named,
							// ticked players are collected.
							if (l_child.getIsToBePublished()) {
								l_listOfPlayerToPublish.add(l_child.getPlayerName());
							}
						}

						boolean l_isSendScoresOk = sendScores(l_listOfPlayerToPublish);

						disableComponentListeners = false;
						l_btSubmit.setEnabled(true);
						l_btShowWeb.setEnabled(true);
						l_parent.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						for (int i = 0, panelCount = l_listOfPlayerPanels.size(); i < panelCount; i++) {
							l_listOfPlayerPanels.get(i).enableToBePublished();
						}

						// On success the scores page opens, which also disposes the dialog. On
						// failure the dialog stays open with its controls re-enabled.
						if (l_isSendScoresOk) {
							showScores();
						}
					}
				}).start();

			}
		});

		// Add the button that shows the scores page
		LocalizationUtilities.fillButtonEx(l_btShowWeb, localization, "internetscores.button.showscorespage.", null);
        l_btShowWeb.setPreferredSize(new Dimension(2 * PLAYER_PANEL_WIDTH, 25));
		mainPanel.add(l_btShowWeb);

		// Tells what to do when the scores page button is pressed
        l_btShowWeb.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Opens the scores page and closes the dialog without sending anything.
				showScores();
			}
		});

		add(mainPanel);
	}

	/**
	 * /////////////////////////////////////////////////////// Panel showing a player's picture and whether the player is to be published
	 */
	private class MyPlayerPanel extends JPanel {

		private JCheckBox isToBePublished = null;
		private String playerName = null;

		public MyPlayerPanel(int p_index, final String p_name) {
			playerName = p_name;

			// Set the panel background color to transparent
			setOpaque(false);

			// Underscores in the name appear as spaces only in the border title. The stored name
			// keeps them, because it is the key used for Statistics and for the upload.
			setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), p_name.replace("_", " ")));
			setSize(PLAYER_PANEL_WIDTH, PLAYER_PANEL_HEIGHT);
			setPreferredSize(new Dimension(PLAYER_PANEL_WIDTH, PLAYER_PANEL_HEIGHT));

			// Only a non-blank name gets the picture, link and tick box. Otherwise isToBePublished
			// stays null, which the methods below treat as not published.
			if (p_name != null && p_name.trim().length() > 0) {
				final JLabel l_imageLabel = new JLabel();
				// The value is handed to loadImageIntoLabel, which Base64-decodes it.
				// changeUserPicture stores Base64 PNG text under the same key.
				String l_imagepath = statistics.getImageForPlayer(p_name);
				loadImageIntoLabel(l_imageLabel, l_imagepath);

				l_imageLabel.addMouseListener(new MouseListener() {

					public void mouseClicked(MouseEvent e) {
						// Ignored while a send runs, so the stored picture cannot change in the
						// middle of an upload that reads it in the last pass.
						if (!disableComponentListeners) {
							changeUserPicture(p_name, l_imageLabel);
						}
					}

					public void mousePressed(MouseEvent e) {
					}

					public void mouseReleased(MouseEvent e) {
					}

					public void mouseEntered(MouseEvent e) {
						if (!disableComponentListeners) {
							MyPlayerPanel.this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
						}
					}

					public void mouseExited(MouseEvent e) {
						if (!disableComponentListeners) {
							MyPlayerPanel.this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						}
					}
				});
				add(l_imageLabel);

				// Add the label that selects the picture
				LinkLabel l_label = new LinkLabel();
				LocalizationUtilities.fillLabelEx(l_label, localization, "internetscores.button.selectphoto.", null);
				l_label.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						if (!disableComponentListeners) {
							changeUserPicture(p_name, l_imageLabel);
						}
					}
				});
				add(l_label);

				// Add the tick box to select if the player must be published on the internet
				isToBePublished = new JCheckBox();
				// Ticked by default, so every named player is published unless the box is cleared.
				isToBePublished.setSelected(true);
				LocalizationUtilities.fillButtonEx(isToBePublished, localization, "internetscores.checkbox.isToBePublished.", null);
				add(isToBePublished);
				isToBePublished.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						if (isToBePublished.isSelected()) {
							l_imageLabel.setEnabled(true);
						} else {
							l_imageLabel.setEnabled(false);
						}
						// The arguments (0,1,0,0,false) give max = max(1, 0) = 1 and value = 1, so
						// the bar shows 100% after the tick box changes.
						updateProgressBar(0, 1, 0, 0, false);
					}
				});
			}
		}

		public void enableToBePublished() {
			if (isToBePublished != null) {
				isToBePublished.setEnabled(true);
			}
		}

		public void disableToBePublished() {
			if (isToBePublished != null) {
				isToBePublished.setEnabled(false);
			}
		}

		public boolean getIsToBePublished() {
			// Returns false for blank panels, whose tick box was never created.
			return isToBePublished == null ? false : isToBePublished.isSelected();
		}

		public String getPlayerName() {
			return playerName;
		}
	}

	private MyPlayerPanel createPanelForPlayer(int p_index, String p_name) {
		MyPlayerPanel l_player = new MyPlayerPanel(p_index, p_name);
		return l_player;
	}

	/**
	* /////////////////////////////////////////////////////// Let the user pick a new picture for the player
	*/
	private void changeUserPicture(String p_name, JLabel p_imageLabel) {
		FileChooser fc = new FileChooser(null, FileChooser.IMAGES);
		fc.showOpenDialog(null);
		File selFile = fc.getSelectedFile();
		// Only a chosen file goes on to the cropping dialog.
		if (selFile != null) {
			String l_imagepath = selFile.getAbsolutePath();
			SelectSubPartOfImage l_dialog = new SelectSubPartOfImage(localization, l_imagepath);
			l_dialog.setVisible(true);
			BufferedImage l_selectedPicture = l_dialog.getSelectedImage();
			// A null result from the cropping dialog leaves the old picture in place.
			if (l_selectedPicture != null) {
				ByteArrayOutputStream l_out = new ByteArrayOutputStream();
				try {
					// The cropped region is stored as PNG bytes in Base64 text, the same form that
					// loadImageIntoLabel decodes and the fifth upload pass sends. The statistics
					// are saved at once, before any submit.
					ImageIO.write(l_selectedPicture, "png", l_out);
					String l_encodedImage = Base64.encodeToString(l_out.toByteArray());
					statistics.setImageForPlayer(p_name, l_encodedImage);
					statistics.save();
					loadImageIntoLabel(p_imageLabel, l_encodedImage);
				}
				catch (IOException ex) {
					// A write failure is only logged. The label and the stored picture stay as
					// they were, because both updates come after the write.
					Logger.getLogger(SendScoresOnInternetDialog.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		}
	}

	/**
	 * Decodes p_path as Base64 image bytes and sets them as the icon. A null value leaves the
	 * label's current icon untouched.
	 */
	private BufferedImage loadImageIntoLabel(JLabel p_label, String p_path) {
		BufferedImage l_image = null;
		p_label.setOpaque(false);
		if (p_path != null) {
			byte[] l_imageBytes = Base64.decodeToBytes(p_path);
			p_label.setIcon(new ImageIcon(l_imageBytes));
		}
		return l_image;
	}

	/**
	* /////////////////////////////////////////////////////// Scores of a player for each level
	*/
	class PlayerStat {

		/**
		 * Used as the key into Statistics, and checked against the publish list in sendScores.
		 */
		public String playerName;
		public Map<String, Integer> noviceLevels;					// Result for each level (novice)
		public Map<String, Integer> expertLevels;					// Result for each level (expert)
	};

	/**
	 * Builds one entry per player from the statistics list, skipping null and the literal name
	 * "none". Each entry takes the first element of the extracted pair, cast to a map from level
	 * to total. This is done once with argument 1 for novice and once with 8 for expert, as the
	 * field comments label them.
	 */
	private ArrayList<PlayerStat> computePlayersStats() throws UnsupportedEncodingException {
		ArrayList<PlayerStat> l_playersStats = new ArrayList<PlayerStat>();

		ArrayList<String> l_playersNames = statistics.getAListOfPlayers(true);
		for (int i = 0, nameCount = l_playersNames.size(); i < nameCount; i++) {
			String l_playerName = l_playersNames.get(i);
			if (l_playerName != null && !l_playerName.equals("none")) {
				PlayerStat l_ps = new PlayerStat();
				l_ps.playerName = l_playerName;

				StatisticsInterpreter l_siNovice = new StatisticsInterpreter(statistics, gameName, l_playerName, 1);
				l_ps.noviceLevels = (Map<String, Integer>) l_siNovice.extractTotalScoreAndTotalTimeOfWonGames(null, 20000101, 99990101).getKey();

				StatisticsInterpreter l_siExpert = new StatisticsInterpreter(statistics, gameName, l_playerName, 8);
				l_ps.expertLevels = (Map<String, Integer>) l_siExpert.extractTotalScoreAndTotalTimeOfWonGames(null, 20000101, 99990101).getKey();

				l_playersStats.add(l_ps);
			}
		}
		return l_playersStats;
	}

	/**
	* /////////////////////////////////////////////////////// Appends an encoded "key=value;" pair to the buffer
	*/
	private void encodeURL(StringBuffer p_buffer, String p_type, String p_value) throws UnsupportedEncodingException {
		// Both parts are URL-encoded and the pair ends with ';'. For example, ("difficulty",
		// "novice") appends difficulty=novice; and a key of "a b" becomes a+b.
		String l_string = URLEncoder.encode(p_type, "UTF-8") + "=" + URLEncoder.encode(p_value, "UTF-8") + ";";
		p_buffer.append(l_string);
	}

	/**
	* /////////////////////////////////////////////////////// Update the progress bar
	*/
	private void updateProgressBar(int p_currentPlayerIndex, int p_countOfPlayers, int p_pass, int p_countOfPasses, boolean p_isSending) {
		// Each request counts as two steps per pass, one before the write and one after it. With 2
		// players and 5 passes, max = 20, and player 1 in pass 3 while sending gives value 10 + 6
		// + 0 = 16, which is 80%. Math.max keeps the divisor at least 1 when the pass count is
		// zero.
		int l_max = Math.max(1, p_countOfPlayers * p_countOfPasses * 2);
		int l_value = p_currentPlayerIndex * p_countOfPasses * 2 + p_pass * 2 + (p_isSending ? 0 : 1);

		float l_coef = (float) l_value / (float) l_max;
		final int l_coefPercent = (int) (l_coef * 100);
		progressBar.setMinimum(0);
		progressBar.setMaximum(100);
		progressBar.setValue(l_coefPercent);
		progressBar.setString("" + l_coefPercent + "%");
	}

	/**
	 * /////////////////////////////////////////////////////// Submit scores
	 */
	private boolean sendScores(ArrayList<String> p_playersToPublish) {
		// Stays true unless an exception aborts the loop. A server reply never turns it false.
		boolean l_result = true;
		statistics.getAListOfPlayers(true);
		
		try {
			// Extract the version number from the version string
			int l_versionIndex = "Mahjong Mac Sample Studio - v4.2 - 2011".indexOf("- v");
			// A null publish list skips all sending and still reports success.
			if (l_versionIndex > 0 && p_playersToPublish != null) {

				String l_currentVersion = "Mahjong Mac Sample Studio - v4.2 - 2011".substring(l_versionIndex + 3, l_versionIndex + 7).trim();

				ArrayList<PlayerStat> l_playersStats = computePlayersStats();
				// i and statsCount count every player with statistics, including those not ticked,
				// so the bar moves by position in that full list.
				for (int i = 0, statsCount = l_playersStats.size(); i < statsCount; i++) {
					final PlayerStat l_playerStat = l_playersStats.get(i);
					if (!p_playersToPublish.contains(l_playerStat.playerName)) {
						continue;
					}
					final int passCount = 5;

					//
					// Split the data between several passes (avoids having data too long receivable at once)
					//
					// There are 5 passes: 
					//		0 - General information and novice levels - part 1
					//		1 - Novice levels - part 2
					//		2 - Expert levels - part 1
					//		3 - Expert levels - part 2
					//		4 - Player picture
					//
					for (int l_pass = 0; l_pass < passCount; l_pass++) {
						updateProgressBar(i, statsCount, l_pass, passCount, true);

						// Message type, identifier, difficulty level and the corresponding scores
						StringBuffer l_options = new StringBuffer();
						// Every pass starts with msgtype and uniqueid. Pass 4 carries nothing else
						// inside the message, because its picture goes in the outer img field.
						encodeURL(l_options, "msgtype", "MahjongStats");
						encodeURL(l_options, "uniqueid", Integer.toString(statistics.getUniqueIdentifier()));

						// Send general information
						if (l_pass == 0) {
							encodeURL(l_options, "version", l_currentVersion);
							encodeURL(l_options, "iswindows", Boolean.toString(platform.equals("Windows") ? true : false));
							encodeURL(l_options, "isregistered", Boolean.toString(isRegistered));
						}

						// Send scores for the novice levels (one pass for the 1st part, one for the 2nd part)
						if (l_pass == 0 || l_pass == 1) {
							encodeURL(l_options, "difficulty", "novice");
							int l_counter = 0;
							for (Map.Entry<String, Integer> e : l_playerStat.noviceLevels.entrySet()) {
								// Entries are split by their position in the map's iteration
								// order. With 30 levels, pass 0 sends entries 0 to 24 and pass 1
								// sends entries 25 to 29, and anything past 50 also goes in the
								// second pass.
								if (l_pass == 0 && l_counter < 25 || l_pass == 1 && l_counter >= 25) {
									// Ampersands are removed from level names before encoding.
									String l_key = e.getKey().replace("&", "");
									String l_value = Integer.toString(e.getValue());
									encodeURL(l_options, l_key, l_value);
								}
								l_counter++;
							}
						}

						// Send scores for the expert levels (one pass for the 1st part, one for the 2nd part)
						if (l_pass == 2 || l_pass == 3) {
							encodeURL(l_options, "difficulty", "expert");
							int l_counter = 0;
							for (Map.Entry<String, Integer> e : l_playerStat.expertLevels.entrySet()) {
								if (l_pass == 2 && l_counter < 25 || l_pass == 3 && l_counter >= 25) {
									String l_key = e.getKey().replace("&", "");
									String l_value = Integer.toString(e.getValue());
									encodeURL(l_options, l_key, l_value);
								}
								l_counter++;
							}
						}

						// The ';'-separated options travel Base64-encoded inside the single
						// message field.
						String l_options64 = Base64.encode(l_options.toString());

						// Computes a checksum
						int l_crc = 0;
						for (int j = 0, charCount = l_options64.length(); j < charCount; j++) {
							l_crc += l_options64.charAt(j);
						}

						StringBuffer l_bufferToSend = new StringBuffer();

						// Player name
						l_bufferToSend.append(URLEncoder.encode("name", "UTF-8") + "=" + URLEncoder.encode(l_playerStat.playerName, "UTF-8") + "&");

						// Country
						l_bufferToSend.append(URLEncoder.encode("country", "UTF-8") + "=" + URLEncoder.encode(statistics.getCountryForPlayer(l_playerStat.playerName), "UTF-8") + "&");

						// Data to check the redundancy
						l_bufferToSend.append(URLEncoder.encode("dtc", "UTF-8") + "=" + URLEncoder.encode(Integer.toString(l_crc), "UTF-8") + "&");

						// Player picture (last pass only)
						if (l_pass == 4) {
							// Only the fifth pass carries the picture, as the Base64 text stored
							// by changeUserPicture.
							String l_imageBuffer = statistics.getImageForPlayer(l_playerStat.playerName);
							l_bufferToSend.append(URLEncoder.encode("img", "UTF-8") + "=" + URLEncoder.encode(l_imageBuffer, "UTF-8") + "&");
						}

						// Option
						l_bufferToSend.append(URLEncoder.encode("option", "UTF-8") + "=" + URLEncoder.encode("com_ipmahjongscores", "UTF-8") + "&");
						// Task
						l_bufferToSend.append(URLEncoder.encode("task", "UTF-8") + "=" + URLEncoder.encode("addScores", "UTF-8") + "&");
						// Message
						l_bufferToSend.append(URLEncoder.encode("message", "UTF-8") + "=" + URLEncoder.encode(l_options64, "UTF-8"));

						// *****************
						// Send data
						// *****************
						String l_bufferToSendAsString = l_bufferToSend.toString();
						// The body, and later each response line, are echoed to standard output.
						System.out.println(l_bufferToSendAsString);

						URL url = new URL("http://www.mahjong-scores.example/index.php");
						URLConnection conn = url.openConnection();
						// Enabling output makes the request a POST that carries the form body.
						conn.setDoOutput(true);
						OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
						wr.write(l_bufferToSendAsString);
						wr.flush();

						// Marks the pass as sent, moving the bar one step before the reply is
						// read.
						updateProgressBar(i, statsCount, l_pass, passCount, false);

						// Get the response
						BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
						StringBuffer l_strBuffer = new StringBuffer();
						String line;
						while ((line = rd.readLine()) != null) {
							l_strBuffer.append(line);
							System.out.println(line);
						}
						wr.close();
						rd.close();

						// Handle the response
						String l_responseString = null;
						if (l_strBuffer.toString().toString() != null) {
							l_responseString = l_strBuffer.toString();
						}

						if (l_responseString != null) {
							// A reply containing this marker shows a message naming the player.
							// Sending still continues with the next pass, and the overall result
							// stays true.
							if (l_responseString.contains("RESPONSE_SAME_NAME_AS_OTHER")) {
								String l_msg = localization.convertString("internetscores.playerduplicated").getString(new String[]{l_playerStat.playerName});
								CustomDialog.showMessage(localization, l_msg, true);
							}
						}
					}
				}

				// The arguments (1,1,0,0,false) give max 1 and value 1, so the bar ends at 100%.
				updateProgressBar(1, 1, 0, 0, false);
			}
		} catch (Exception e) {
			// Any exception stops every remaining request. The arguments (0,0,0,0,false) also
			// compute to 100%, then an error dialog is shown and false is returned.
			updateProgressBar(0, 0, 0, 0, false);
			CustomDialog.showErrorMessage(localization, "internetscores.connectiondown", false);
			l_result = false;
		}

		return l_result;
	}

	/**
	* /////////////////////////////////////////////////////// Show scores stored on the internet
	*/
	private void showScores() {
		try {
			Browser.init();
			StringBuffer l_bufferToSend = new StringBuffer();
			l_bufferToSend.append(URLEncoder.encode("option", "UTF-8") + "=" + URLEncoder.encode("com_ipmahjongscores", "UTF-8") + "&");
			l_bufferToSend.append(URLEncoder.encode("task", "UTF-8") + "=" + URLEncoder.encode("showScores", "UTF-8") + "&");
			l_bufferToSend.append(URLEncoder.encode("uniqueid", "UTF-8") + "=" + URLEncoder.encode(Integer.toString(statistics.getUniqueIdentifier()), "UTF-8") + "&");
			// The players parameter joins every player from the statistics with commas, for
			// example A,B,C, not just those that were published. The whole list is then
			// URL-encoded as one value.
			StringBuffer l_players = new StringBuffer();
			ArrayList<String> l_playerList = statistics.getAListOfPlayers(true);
			if (!l_playerList.isEmpty()) {
				l_players.append((String) l_playerList.get(0));
				for (int i = 1, playerCount = l_playerList.size(); i < playerCount; i++) {
					l_players.append("," + l_playerList.get(i));
				}
			}
			l_bufferToSend.append(URLEncoder.encode("players", "UTF-8") + "=" + URLEncoder.encode(l_players.toString(), "UTF-8"));

			String l_finalURL = "http://www.mahjong-scores.example/index.php?" + l_bufferToSend.toString();
			// The dialog is disposed only if the browser call returns without an exception. An I/O
			// failure is logged and the dialog stays open.
			Browser.displayURL(l_finalURL);
			dispose();
		}
		catch (IOException ex) {
			Logger.getLogger(SendScoresOnInternetDialog.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
}

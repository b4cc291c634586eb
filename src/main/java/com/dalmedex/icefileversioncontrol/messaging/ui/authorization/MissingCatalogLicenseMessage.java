/*
 * Builds the wording and behaviour of a message shown when installed catalogs have no license. The
 * constructor sorts the given list in place. The header, content, details and click listener all
 * read that sorted list. The content shows at most five names, and when there are more it adds a
 * clickable line whose listener opens a dialog with the full list. A null list gives the generic
 * header and empty content.
 */
package com.dalmedex.icefileversioncontrol.messaging.ui.authorization;

import com.dalmedex.icefileversioncontrol.messaging.ui.VersionControlErrorMessage;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import net.dirtt.icelib.constants.CursorConstants;

/**
 * 
 * A warning message UI that indicates Ice was unable to read a license for a set of catalogs on the user's filesystem
 * 
 *
 */
public class MissingCatalogLicenseMessage extends VersionControlErrorMessage {
	
	private List<String> catalogsNotLicensed;
	
	public MissingCatalogLicenseMessage(List<String> catalogsNotLicensed) {
		this.catalogsNotLicensed = catalogsNotLicensed;
		if (this.catalogsNotLicensed != null) {
			// This sorts the caller's own list, not a copy, so the caller sees the new order too.
			Collections.sort(this.catalogsNotLicensed);
		}
	}
	
	@Override
	public String getHeaderLabel() {
		if (catalogsNotLicensed != null && !catalogsNotLicensed.isEmpty()) {
			return "<html>" +
						"<body>You have the following catalogs installed, but you are not licensed to use them.</body>" +
					"</html>";
		} else {
			return "<html>" +
						"<body>You have catalogs installed that you are not licensed to use.</body>" +
					"</html>";
		}			
	}

	@Override
	public String getContentLabel() {
		// count caps the loop at five names. With seven names, names one to five are appended, the
		// loop breaks, and because 7 > 5 the "Click to show full list" line is added.
		int count = 0;
		String message = "<html><body>";
		if (catalogsNotLicensed != null) {
			for (String catalogInfo : catalogsNotLicensed) {
				message += "<br/>- " + catalogInfo;
				++count;
				if (count == 5) {
					break;
				}
			}
			if (catalogsNotLicensed.size() > 5) {
				message += "<br/>-<font color=\"blue\"> Click to show full list...</font>";
			}
		}
		message += "</body></html>";
		return message;
	}
	
	@Override
	public void addContentLabelListener(final Component host, Component contentComponent) {
		// Uses the same more-than-five test as getContentLabel, so the click hint and this
		// listener are always present together.
		if (catalogsNotLicensed != null && catalogsNotLicensed.size() > 5) {
			contentComponent.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseExited(MouseEvent e) {					
					// The cursor is set on this message component rather than on contentComponent,
					// so the hand cursor applies to the whole message.
					MissingCatalogLicenseMessage.this.setCursor(CursorConstants.cursorDefault);
				}
				
				@Override
				public void mouseEntered(MouseEvent e) {
					MissingCatalogLicenseMessage.this.setCursor(CursorConstants.cursorHand);
				}
				
				@Override
				public void mouseClicked(MouseEvent e) {
					JPanel panel = new JPanel(new GridBagLayout());
					
					String message = "\n";
					for (String catalogInfo : catalogsNotLicensed) {
						message += " - " + catalogInfo + "\n";
					}		
	
					GridBagConstraints gbc = new GridBagConstraints();
					gbc.anchor = GridBagConstraints.FIRST_LINE_START;
					gbc.weightx = 1;
												
					JTextArea label = new JTextArea(message);
					label.setEditable(false);
					// A fully transparent background together with setOpaque(false) lets the text
					// area take on the dialog's own background.
					label.setBackground(new Color(0, 0, 0, 0));
					label.setOpaque(false);
					label.setBorder(null);
					label.setDisabledTextColor(Color.black);
							
					panel.add(label, gbc);

					// The host component is the dialog's parent, which positions the dialog
					// relative to it.
					JOptionPane.showMessageDialog(host, label, "Catalogs missing licenses", JOptionPane.PLAIN_MESSAGE);
				}
			});
		}
	}

	@Override
	public String getFooterLabel() {
		return "";
	}

	@Override
	public String getImagePath() {
		return HARD_CONFLICT_BLUE_PENGUIN_IMAGE;
	}

	@Override
	public String getErrorDetails() {
		// Unlike the content label, the details list every catalog with no five-name cap, each on
		// its own line.
		String message = "User has catalogs installed that require a licenses that are missing ";
		if (catalogsNotLicensed != null) {
			for (String catalogInfo : catalogsNotLicensed) {
				message += "\n " + catalogInfo + " ";
			}
		}			
		return message;
	}

	@Override
	protected int getPriority() {
		return HARD_STOP_1;
	}
}

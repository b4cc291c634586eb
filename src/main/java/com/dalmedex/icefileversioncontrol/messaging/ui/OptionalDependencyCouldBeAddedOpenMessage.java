/*
 * Builds the notice shown on open when this installation has catalogs the file does not reference.
 * The constructor sorts the caller's list in place. The content label shows at most the first
 * three catalogs, plus a blue "Click to show full list" line when there are more. In exactly that
 * case addContentLabelListener makes the content component clickable, opening a dialog with the
 * whole list. Both methods use the same threshold of three, so the prompt appears exactly when a
 * click handler is registered.
 */
package com.dalmedex.icefileversioncontrol.messaging.ui;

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

public class OptionalDependencyCouldBeAddedOpenMessage extends VersionControlErrorMessage {
	
	private List<String> newCatalogs;

	public OptionalDependencyCouldBeAddedOpenMessage(List<String> newCatalogs)
	{
		this.newCatalogs = newCatalogs;
		Collections.sort(this.newCatalogs);
	}
	
	@Override
	public String getHeaderLabel() {
		return "<html><body>This installation of ICE has catalogs installed not present in the file being opened.<br/><br/>If content is added from these catalogs, ICE will remind you when the file is saved, and users without those catalogs will not be able to view the content.</body></html>";
	}

	@Override
	public String getContentLabel() {
		
		// The loop stops after three entries. With five sorted catalogs A to E the label lists A,
		// B and C followed by the click prompt; with exactly three it lists all three and shows no
		// prompt.
		int count=0;
		String message = "<html><body>";
		for(String catalogInfo:this.newCatalogs)
		{
			message+="<br/>- " + catalogInfo;
			count++;
			if(count==3)
			{
				break;
			}
		}
		if(this.newCatalogs.size()>3)
		{
			message+="<br/>-<font color=\"blue\"> Click to show full list...</font>";
		}
		
		message+="</body></html>";
		
		return message;
	}

	/**
	 * Attaches hover and click handling only when there are more than three catalogs, so nothing
	 * is registered when the full list is already visible. Each call adds another listener, so
	 * call it once per content component; host becomes the dialog's parent.
	 */
	@Override
	public void addContentLabelListener(final Component host, Component contentComponent)
	{
		//Add a click-able listener for more information.
		if(newCatalogs.size() > 3)
		{
			contentComponent.addMouseListener(new MouseAdapter()
			{
				@Override
				public void mouseExited(MouseEvent e)
				{
					// MouseAdapter has no setCursor, so this resolves to the enclosing message
					// object's inherited method, not the component's.
					setCursor(CursorConstants.cursorDefault);
				}
				
				@Override
				public void mouseEntered(MouseEvent e)
				{
					setCursor(CursorConstants.cursorHand);
				}
				
				@Override
				public void mouseClicked(MouseEvent e)
				{
					// The text is rebuilt from the whole list on every click: a leading blank
					// line, then one " - name" line per catalog.
					final JPanel panel = new JPanel(new GridBagLayout());
					String message = "\n";
					for(String catalog:newCatalogs)
					{
						message+= " - " + catalog + "\n";
					}

					final GridBagConstraints gbc = new GridBagConstraints();
					gbc.anchor = GridBagConstraints.FIRST_LINE_START;
					gbc.weightx = 1;
					
					// A read-only text area with a fully transparent background reads like a plain
					// label while keeping the newline-separated lines.
					final JTextArea label = new JTextArea(message);
					label.setEditable(false);
					label.setBackground(new Color(0,0,0, 0));
					label.setOpaque(false);
					label.setBorder(null);
					label.setDisabledTextColor(Color.black);

					panel.add(label, gbc);

					// showMessageDialog is modal, so the click handler waits here until the user
					// closes the dialog, which is positioned relative to host.
					JOptionPane.showMessageDialog(host, label, "All additional catalogs", JOptionPane.PLAIN_MESSAGE);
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
		return SOFT_CONFLICT_BLUE_PENGUIN_IMAGE;
	}

	@Override
	public String getErrorDetails() {
		// Each catalog is placed on its own line, after a newline and a space.
		String message = "User has optional dependencies that are not present in the file being opened. Future users could potentionally see a penguin";
		for(String catalogInfo:this.newCatalogs)
		{
			message+="\n " + catalogInfo + " ";
		}
		return message;
	}
	
	protected int getPriority()
	{
		return SOFT_STOP_3;
	}


}

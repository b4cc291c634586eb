/*
 * Builds the warning shown before opening a file whose content from uninstalled catalogs will be
 * stripped. It supplies HTML labels, an image, a plain-text detail and a priority to the base
 * message type. The constructor sorts the caller's list in place, so the label and the details
 * both list catalogs in sorted order.
 */
package com.dalmedex.icefileversioncontrol.messaging.ui;

import java.util.Collections;
import java.util.List;

public class ContentWillBeRemovedOnOpenMessage extends VersionControlErrorMessage {

	private List<String> missingCatalogs;

	public ContentWillBeRemovedOnOpenMessage(List<String> missingCatalogs)
	{
		this.missingCatalogs = missingCatalogs;
		Collections.sort(this.missingCatalogs);
	}
	
	@Override
	public String getHeaderLabel() {
		return "<html><body>ICE will not be able to display content from the catalogs below because they are not installed in this version of ICE.</body></html>";
	}

	@Override
	public String getContentLabel() {

			// An empty list still yields the bare "<html><body></body></html>" wrapper here, not
			// an empty string. ["B","A"] gives "<html><body><br/>- A<br/>- B</body></html>".
			String message = "<html><body>";
			for(String catalogInfo:missingCatalogs)
			{
				message+="<br/>- " + catalogInfo;
			}
			message+="</body></html>";
			return message;
		
	}

	@Override
	public String getFooterLabel() {
		return "<html><body><br/>Saving this file permanently removes any content from the above catalogs.</body></html>";
	}

	@Override
	public String getImagePath() 
	{
		return SOFT_CONFLICT_BLUE_PENGUIN_IMAGE;
	}
	
	@Override
	public String getErrorDetails() 
	{
		
			// Each catalog name is followed by one space, so ["A","B"] ends the text with "missing
			// A B ".
			String message = "Content has to be stripped in order to open this file because the following catalogs are missing ";
			for(String catalogInfo:missingCatalogs)
			{
				message+=catalogInfo + " ";
			}
			return message;		
	}
	
	@Override
	protected int getPriority()
	{
		return SOFT_STOP_2;
	}
}

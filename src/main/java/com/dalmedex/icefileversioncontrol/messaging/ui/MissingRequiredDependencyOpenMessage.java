/*
 * Builds the blocking message shown when a file depends on catalogs that are not installed. The
 * constructor sorts the caller's list in place. The content label renders that order as an HTML
 * bullet list, and getErrorDetails renders it as space-separated plain text.
 */
package com.dalmedex.icefileversioncontrol.messaging.ui;

import java.util.Collections;
import java.util.List;

public class MissingRequiredDependencyOpenMessage extends VersionControlErrorMessage {

	private List<String> requiredCatalogsList;
	
	public MissingRequiredDependencyOpenMessage(List<String> requiredCatalogsList)
	{
		this.requiredCatalogsList = requiredCatalogsList;
		Collections.sort(this.requiredCatalogsList);
	}
	
	@Override
	public String getHeaderLabel() {
		return "<html><body><br/>This file cannot be opened. The following catalogs must be installed to open it:</body></html>";
	}

	@Override
	public String getContentLabel() {
		String message = "<html><body>";
		// The first entry gets no leading <br/>, so the list starts right under the header.
		// ["C","A"] renders as "<html><body>- A<br/>- C</body></html>".
		int count = 0;
		for(String catalogInfo:requiredCatalogsList)
		{
			if(count==0)
			{
				message+="- " +catalogInfo;
			}
			else
			{
				message+="<br/>- " +catalogInfo;
			}
			count++;
			
		}
		message = message + "</body></html>";
		return message;
	}

	@Override
	public String getFooterLabel() {
		return "<html><body>To open this file install the most recent versions of the catalogs above.</body></html>";
	}

	@Override
	public String getImagePath() {
		return HARD_CONFLICT_BLUE_PENGUIN_IMAGE;
	}

	@Override
	public String getErrorDetails() {
		// Each name is followed by a space, so ["A","C"] ends with "missing A C ".
		String message = "File cannot be opened because these required catalogs are missing ";
		for(String catalogInfo: requiredCatalogsList)
		{
			message += catalogInfo + " ";
		}		
		return message;
	}
	
	protected int getPriority()
	{
		return HARD_STOP_4;
	}



}

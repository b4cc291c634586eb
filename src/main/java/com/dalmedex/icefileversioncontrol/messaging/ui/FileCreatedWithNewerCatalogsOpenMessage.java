/*
 * Builds the blocking message shown when a file needs newer versions of some catalogs before it
 * can open. The constructor sorts the caller's list in place. That order is then rendered as an
 * HTML bullet list for display and as a space-separated plain-text detail string.
 */
package com.dalmedex.icefileversioncontrol.messaging.ui;

import java.util.Collections;
import java.util.List;

public class FileCreatedWithNewerCatalogsOpenMessage extends VersionControlErrorMessage {

	private List<String> catalogsToUpdateData;
	
	public FileCreatedWithNewerCatalogsOpenMessage(List<String> catalogsToUpdateData)
	{
		this.catalogsToUpdateData = catalogsToUpdateData;
		Collections.sort(this.catalogsToUpdateData);
	}
	
	@Override
	public String getHeaderLabel() {
		return "<html><body><br/>This file cannot be opened. It requires the following catalogs to be updated:</body></html>";
	}

	@Override
	public String getContentLabel() 
	{
		String message = "<html><body>";
		// count marks the first entry so it gets no leading <br/>, and the list starts directly
		// under the header. ["B","A"] becomes "<html><body>- A<br/>- B</body></html>"; an empty
		// list gives only the wrapper.
		int count = 0;
		for(String catalogInfo:catalogsToUpdateData)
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
		return "<html><body>To open this file update the catalogs above to their most recent versions.</body></html>";
	}

	@Override
	public String getImagePath() {
		return HARD_CONFLICT_BLUE_PENGUIN_IMAGE;
	}

	@Override
	public String getErrorDetails() {
		
		// Each name gets a trailing space, so ["A","B"] gives "...to open this file A B ".
		String message = "The following catalogs need to be upgraded in order to open this file ";
		for(String catalogInfo:catalogsToUpdateData)
		{
			message+=catalogInfo+" ";
		}
		return message;
	}
	
	protected int getPriority()
	{
		return HARD_STOP_3;
	}
	

}

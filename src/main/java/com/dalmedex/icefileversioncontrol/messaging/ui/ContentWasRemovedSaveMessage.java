/*
 * Builds the warning shown when a file is saved after content from uninstalled catalogs was
 * dropped at load. It hands the base message type an HTML header, a catalog list, a footer, an
 * image, a plain-text detail and a priority. The constructor sorts the given list, so both
 * getContentLabel and getErrorDetails list catalogs in natural String order, which is
 * case-sensitive.
 */
package com.dalmedex.icefileversioncontrol.messaging.ui;

import java.util.Collections;
import java.util.List;

public class ContentWasRemovedSaveMessage extends VersionControlErrorMessage {

	private List<String> missingCatalogs;

	public ContentWasRemovedSaveMessage(List<String> missingCatalogs)
	{
		// The list is kept by reference and sorted in place, so the caller's list is reordered
		// too. Collections.sort throws UnsupportedOperationException for a list that cannot be
		// modified.
		this.missingCatalogs = missingCatalogs;
		Collections.sort(this.missingCatalogs);
	}
	
	@Override
	public String getHeaderLabel() {
		return "<html><body>ICE was not able to display content from the catalogs below because they were not installed in this version of ICE.</body></html>";
	}

	@Override
	public String getContentLabel() {
		// An empty list gives the empty string. Otherwise each catalog gets its own <br/> line;
		// ["B","A"] yields "<html><body><br/>- A<br/>- B</body></html>".
		if(missingCatalogs !=null && !missingCatalogs.isEmpty())
		{
			String message = "<html><body>";
			for(String catalogInfo:missingCatalogs)
			{
				message+="<br/>- " + catalogInfo;
			}
			message+="</body></html>";
			return message;
		}
		else
		{
			return "";
		}
		
	}

	@Override
	public String getFooterLabel() {
		return "<html><body><br/><br/>Saving this file permanently removes any content from the above catalogs.</body></html>";
	}

	@Override
	public String getImagePath() 
	{
		return SOFT_CONFLICT_ORANGE_PENGUIN_IMAGE;
	}
	
	@Override
	public String getErrorDetails() 
	{
		// Plain-text form of the list, without markup. ["A","B"] gives "...on load A B  and now
		// the user is trying to save", with a doubled space before "and".
		if(missingCatalogs !=null && !missingCatalogs.isEmpty())
		{
			String message = "Content from the following catalogs was removed on load ";
			for(String catalogInfo:missingCatalogs)
			{
				message+=catalogInfo + " ";
			}
			message+=" and now the user is trying to save";
			return message;
		}
		else
		{
			return "Unknown content was removed from this file and the user is trying to save.";
		}		
	}
	
	protected int getPriority()
	{
		return SOFT_STOP_2;
	}

}

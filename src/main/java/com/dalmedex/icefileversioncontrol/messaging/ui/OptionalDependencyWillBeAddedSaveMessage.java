/*
 * Builds the save-time notice listing catalogs that are installed here but were absent when the
 * file was opened; per its details, their optional content will be added on save. The constructor
 * sorts the caller's list in place. The HTML bullet list and the space-separated details both
 * follow that order.
 */
package com.dalmedex.icefileversioncontrol.messaging.ui;

import java.util.Collections;
import java.util.List;

public class OptionalDependencyWillBeAddedSaveMessage extends VersionControlErrorMessage {

	private List<String> newCatalogs;

	public OptionalDependencyWillBeAddedSaveMessage(List<String> newCatalogs)
	{
		this.newCatalogs = newCatalogs;
		Collections.sort(this.newCatalogs);
	}
	
	@Override
	public String getHeaderLabel() {
		return "<html><body>This installation of ICE has catalogs installed not present in the file when it was opened. These additional catalogs are installed:</body></html>";
	}

	@Override
	public String getContentLabel() {
		// Every entry, including the first, starts with <br/>, which leaves a line break directly
		// under the header. ["B","A"] gives "<html><body><br/>- A<br/>- B</body></html>".
		String message = "<html><body>";
		for(String catalogInfo:this.newCatalogs)
		{
			message+="<br/>- " + catalogInfo;
		}
		message+="</body></html>";
		return message;
	}

	
	@Override
	public String getFooterLabel() {

		return "<html><body><br/>Content from these catalogs will be removed when the file is opened in versions of ICE without the catalogs installed.</body></html>";
	}

	@Override
	public String getImagePath() {
		return SOFT_CONFLICT_ORANGE_PENGUIN_IMAGE;
	}

	@Override
	public String getErrorDetails() {
		// ["A","B"] yields "...added on save A B ", ending with a trailing space.
		String message = "Optional content from these catalogs will be added on save ";
		for(String catalogInfo:this.newCatalogs)
		{
			message+=catalogInfo + " ";
		}
		return message;
	}
	
	protected int getPriority()
	{
		return SOFT_STOP_3;
	}
	

}

/*
 * Builds the save-time notice for catalogs that are installed here but were absent when the file
 * was opened. Their content will be added on save as required, so the saved file needs them
 * afterwards. The constructor sorts the caller's list in place, so the labels and details list
 * catalogs in sorted order.
 */
package com.dalmedex.icefileversioncontrol.messaging.ui;

import java.util.Collections;
import java.util.List;

public class RequiredDependencyWillBeAddedSaveMessage extends VersionControlErrorMessage {

	private List<String> newCatalogs;

	public RequiredDependencyWillBeAddedSaveMessage(List<String> newCatalogs)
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
		// A <br/> precedes every entry, including the first; ["B","A"] gives "<html><body><br/>-
		// A<br/>- B</body></html>".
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

		return "<html><body><br/>After saving this file, it cannot be opened with versions of ICE that do not include the catalogs above.</body></html>";
	}

	@Override
	public String getImagePath() {
		return SOFT_CONFLICT_ORANGE_PENGUIN_IMAGE;
	}

	@Override
	public String getErrorDetails() {
		// Names here are separated by spaces rather than newlines; ["A","B"] gives "...added on
		// save A B ".
		String message = "Required content from these catalogs will be added on save ";
		for(String catalogInfo:this.newCatalogs)
		{
			message+=catalogInfo + " ";
		}
		return message;
	}
	
	protected int getPriority()
	{
		return SOFT_STOP_1;
	}

}

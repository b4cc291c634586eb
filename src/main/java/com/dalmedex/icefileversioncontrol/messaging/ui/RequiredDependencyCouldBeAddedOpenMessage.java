/*
 * Builds the notice shown on open when this installation has catalogs the file does not use yet;
 * its footer warns that after saving, the file cannot be opened without them. The constructor
 * sorts the caller's list in place. That order is rendered as an HTML bullet list for display and
 * as newline-separated text in the details.
 */
package com.dalmedex.icefileversioncontrol.messaging.ui;

import java.util.Collections;
import java.util.List;

public class RequiredDependencyCouldBeAddedOpenMessage extends VersionControlErrorMessage {

	private List<String> newCatalogs;

	public RequiredDependencyCouldBeAddedOpenMessage(List<String> newCatalogs)
	{
		this.newCatalogs = newCatalogs;
		Collections.sort(this.newCatalogs);
	}
	
	@Override
	public String getHeaderLabel() {
		return "<html><body>This installation of ICE has catalogs installed not present in the file being opened. These additional catalogs are installed:</body></html>";
	}

	@Override
	public String getContentLabel() {
		// A <br/> precedes each entry, so ["B","A"] gives "<html><body><br/>- A<br/>-
		// B</body></html>". An empty list gives only the wrapper.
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
		return SOFT_CONFLICT_BLUE_PENGUIN_IMAGE;
	}

	@Override
	public String getErrorDetails() {
		// Each catalog goes on its own line after a newline and a space. ["A"] ends the text with
		// "blocked \n A ".
		String message = "User has required dependencies that are not present in the file being opened. Future users could potentionally be blocked ";
		for(String catalogInfo:this.newCatalogs)
		{
			message+="\n " + catalogInfo + " ";
		}
		return message;
	}
	
	protected int getPriority()
	{
		return SOFT_STOP_1;
	}


}

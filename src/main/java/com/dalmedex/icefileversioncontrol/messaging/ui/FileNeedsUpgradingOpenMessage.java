/*
 * Builds the blocking message for a file that must be upgraded before it can open. It holds no
 * data, so its header, image, details and priority are fixed, and its content and footer labels
 * are empty strings.
 */
package com.dalmedex.icefileversioncontrol.messaging.ui;

public class FileNeedsUpgradingOpenMessage extends VersionControlErrorMessage {

	@Override
	public String getHeaderLabel() {
		return "<html><body><br/><br/>This file was saved with a specific version of ICE and needs to be upgraded.</body></html>";
	}

	@Override
	public String getContentLabel() {
		return "";
	}

	@Override
	public String getFooterLabel() {
		return "";
	}
	
	@Override
	public String getImagePath()
	{
		return HARD_CONFLICT_BLUE_PENGUIN_IMAGE;
	}
	
	@Override
	public String getErrorDetails() 
	{
		return "This file was created with a very specific version of ICE and needs to be upgraded before it can be opened";
	}
	
	protected int getPriority()
	{
		return HARD_STOP_1;
	}


}

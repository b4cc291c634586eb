package com.dalmedex.icefileversioncontrol.messaging.ui.authorization;

import com.dalmedex.icefileversioncontrol.messaging.ui.VersionControlErrorMessage;

/**
 * 
 * An error message UI that indicates Ice was unable to generate a valid license for the user
 * 
 *
 */
public class MissingIceLicenseMessage extends VersionControlErrorMessage {

	@Override
	public String getHeaderLabel() {
		// The two line breaks push the header down, since this message has no content label below
		// it.
		return "<html>" +
					"<body><br/><br/>We are not able to generate a valid license for you.</body>" +
				"</html>";					
	}
	
	@Override
	public String getContentLabel() {
		// no content
		return "";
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
		// Text for the error details only; the user sees the header label.
		return "No ICE license could be found. ICE cannot be ran.";
	}
	
	@Override
	protected int getPriority() {
		return HARD_STOP_1;
	}
}

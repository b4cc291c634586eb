/*
 * Builds the blocking message shown when a file was saved by a newer ICE than the one running. It
 * keeps both versions, shows only the running version to the user, and puts both into the
 * plain-text details.
 */
package com.dalmedex.icefileversioncontrol.messaging.ui;

import net.dalmedex.common.utilities.IceVersion;

public class FileCreatedWithNewerICEOpenMessage extends VersionControlErrorMessage {

	private IceVersion fileIceVersion;
	private IceVersion currentVersion;
	
	public FileCreatedWithNewerICEOpenMessage(IceVersion currentVersion, IceVersion fileIceVersion)
	{
		this.currentVersion = currentVersion;
		this.fileIceVersion = fileIceVersion;
	}
	
	@Override
	public String getHeaderLabel() {
		return "<html><body><br/>This file cannot be opened because it was saved from a newer version of ICE</body></html>";
	}

	@Override
	public String getContentLabel() {
		// Every "-dev" occurrence is stripped from the running version's text for display, so
		// "X-dev" shows as "X". getErrorDetails keeps the raw text of both versions.
		final String prettyVersion = this.currentVersion.toString().replace("-dev", ""); 
		return "<html><body>Your ICE version: " + prettyVersion + "</body></html>"; 
	}

	@Override
	public String getFooterLabel() {
		return "<html><body>To open this file update to the most recent version of ICE</body></html>";
	}

	@Override
	public String getImagePath() {
		return HARD_CONFLICT_BLUE_PENGUIN_IMAGE;
	}

	@Override
	public String getErrorDetails() {
		// Both version fields must be non-null by this point, because toString is called on each.
		return "File was saved with a newer version of ICE. Current version is " + currentVersion.toString() + " file version is " + fileIceVersion.toString();
	}
	
	protected int getPriority()
	{
		return HARD_STOP_2;
	}

}

/*
 * Holds the fixed text, Swing icon keys and lookup maps for the version control messages. Some
 * catalog messages contain the placeholder token, which callers swap for a catalog name. The two
 * presentable-name maps start empty here. The expired-plugins map gets one entry in the static
 * block.
 */
package com.dalmedex.icefileversioncontrol.messaging;

import java.util.HashMap;

/**
 * Constants for the version control messaging system
 *
 */
public class ICEFileVersionControlConstants
{
	// Messages
	public static final String NEEDS_UPGRADING_MESSAGE = "This file was created with a specific version of ICE and must be updated before opening. For assistance updating the file contact ICE support.";
	public static final String UPGRADE_ICE_MESSAGE = "This file was created with a newer version of ICE. Please upgrade your ICE software.";
	/**
	 * The placeholder appears twice in each catalog message, so every occurrence must be replaced,
	 * not just the first.
	 */
	public static final String MISSING_REQUIRED_CATALOG_MESSAGE = "This file was created with the required catalog XXXXX. Please install the latest XXXXX catalog.";
	public static final String UPDATE_CATALOG_MESSAGE = "This file contains content from a XXXXX catalog newer than the XXXXX catalog installed. Please install the latest XXXXX catalog.";
	/**
	 * The message ends in a newline so that a list of catalog names can be appended straight after
	 * it.
	 */
	public static final String MISSING_CATALOG_MESSAGE = "This file contains content from catalogs that are missing.\n\nYou may continue, but missing content from the following catalogs will be removed from the ICE file.\n";

	public static final String CATALOG_NAME_REPLACEMENT_VARIABLE = "XXXXX";

	public static final String ERROR_MESSAGE_SEPARATOR = "------------------------------------------------------------------------------------------";
	
	// UI
	public static final String ERROR_ICON = "OptionPane.errorIcon";
	/**
	 * These are UIManager keys, not images; the dialog turns ERROR_ICON into an icon with
	 * UIManager.getIcon.
	 */
	public static final String WARNING_ICON = "OptionPane.warningIcon";


	/**
	 * The leading newline puts this text on its own line when it is appended to another message.
	 */
	public static final String NOT_ABLE_TO_SAVE_MESSAGE = "\nIf you proceed, Save will be disabled to prevent modification to the original file and Save As must be used.";
	
	public static final String ICE_SUPPORT_EMAIL = "support@vendor.example";
	
	/**
	 * No entries are added to either presentable-name map here, so lookups return null unless
	 * other code fills them.
	 */
	public static final HashMap<String,String> PRESENTABLE_PLUGIN_NAME_LOOKUP = new HashMap<String,String>();
	
	public static final HashMap<String,String> PRESENTABLE_RESOURCE_NAME_LOOKUP = new HashMap<String,String>();
	
	public static HashMap<String,String> EXPIRED_PLUGINS_UPDATE_LOOKUP = new HashMap<String,String>();
	/**
	 * Runs once when the class loads, and maps "Data Centers" to "Mission Critical".
	 */
	static 
	{
		EXPIRED_PLUGINS_UPDATE_LOOKUP.put("Data Centers","Mission Critical");
	}
	
	
}

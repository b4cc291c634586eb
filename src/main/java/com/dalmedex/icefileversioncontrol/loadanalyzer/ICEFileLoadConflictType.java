/*
 * Lists the load-conflict kinds, each carrying a readable description that toString returns;
 * ICEFileLoadConflict builds its text and sort order from that description.
 */
package com.dalmedex.icefileversioncontrol.loadanalyzer;

/**
 * These are the types of conflicts that would prevent a user from loading an ICE file. 
 *
 */
public enum ICEFileLoadConflictType {

	MISSING_CLASS("Missing Class"),
	MISSING_TYPE("Missing Type"),
	MISSING_LW_TYPE("Missing LW Type"),
	MISSING_OPTION("Missing Option"),
	MISSING_CATALOG_FILE("Missing Catalog Information"),
	NEEDS_TO_BE_UPGRADED("ICE File was saved in a specific version of ICE and needs to be upgraded"),
	SAVED_IN_NEWER_ICE_VERSION("User tried to load an ICE file that was created in newer version of ICE"),
	SAVED_WITH_NEWER_CATALOG_VERSIONS("User has an outdated version of a catalog used by this ICE file"), 
	MISSING_REQUIRED_CATALOG("User tried to load an ICE file while missing a catalog required by the ICE file");
	
	
	
	private String desc = "";

	ICEFileLoadConflictType(String desc){
		this.desc = desc;
	}

	/**
	 * Replaces the constant name with the description, so editing a description also changes
	 * conflict text and how conflicts compare.
	 */
	@Override
	public String toString() {
		return this.desc;
	}
	


}

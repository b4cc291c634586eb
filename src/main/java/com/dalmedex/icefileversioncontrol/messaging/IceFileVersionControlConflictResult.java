/*
 * Lists four load outcomes, from no conflicts to a hard stop, and toString returns each one's
 * readable description instead of the constant name.
 */
package com.dalmedex.icefileversioncontrol.messaging;

public enum IceFileVersionControlConflictResult {
	NO_CONFLICTS("No conflicts present"), 
	WARNINGS_EXIST("Safe to open with some minor warnings"), 
	CONTENT_WILL_BE_MISSING("Safe to open but content will be removed."), HARD_STOP("File ran into hard stop. Cannot open file.");
	private String desc = "";
	IceFileVersionControlConflictResult(String desc) {
		this.desc = desc;
	}
	
	public String toString(){
		return desc;
	}
	
}

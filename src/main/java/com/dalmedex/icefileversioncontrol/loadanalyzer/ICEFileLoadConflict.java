package com.dalmedex.icefileversioncontrol.loadanalyzer;

import com.google.common.base.Objects;

/**
 * Represents the conflict type encountered that would prevent a user from loading a certain ICE file.
 *
 */
public class ICEFileLoadConflict implements Comparable<ICEFileLoadConflict> {
	
	/**
	 * The type of problem encountered
	 */
	private ICEFileLoadConflictType conflictType = null;
	
	/**
	 * The resource name that was not found, could be a class missing, a type missing, option missing, catalog missing information 
	 */
	private String conflictedResourceName = null;

	public ICEFileLoadConflict(ICEFileLoadConflictType conflictType, String conflictedResourceName) {
		this.conflictType = conflictType;
		this.conflictedResourceName = conflictedResourceName;
	}
	
	@Override
	public String toString() {
		// Both fields go through string concatenation, so a null type or name prints as "null"
		// instead of throwing.
		return conflictType+": "+conflictedResourceName;
	}

	/**
	 * Orders by the display text, so conflicts sort by the type description first and then by
	 * resource name.
	 */
	public int compareTo(ICEFileLoadConflict o) {
		return this.toString().compareTo(o.toString());
	}

	
	
	public ICEFileLoadConflictType getConflictType() {
		return conflictType;
	}

	public String getConflictedResourceName() {
		return conflictedResourceName;
	}

	@Override
	public int hashCode(){
		// Null fields are skipped, which keeps hashCode consistent with equals, where two nulls
		// count as equal.
		int hash = 3;
		if(this.conflictType != null){
			hash = 13 * hash + this.conflictType.hashCode();
		}
		if(this.conflictedResourceName != null){
			hash = 13 * hash + this.conflictedResourceName.hashCode();
		}
		return hash;
	}
	
	@Override
	public boolean equals(Object obj){
		// A null argument fails instanceof here, so equals(null) returns false.
		if(!(obj instanceof ICEFileLoadConflict)){
			return false;
		}
		
		ICEFileLoadConflict otherConflict = (ICEFileLoadConflict)obj;
		
		return Objects.equal(this.conflictType, otherConflict.conflictType)
			&& Objects.equal(this.conflictedResourceName, otherConflict.conflictedResourceName);
		
	}	
	
}

package com.dalmedex.icefileversioncontrol.loadanalyzer;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;

/**
 * This container stores and manages all the conflicts encountered when trying to load a particular ICE file. 
 *
 */
public class ICEFileLoadConflictsContainer {

	/**
	 * Each type maps to a HashSet, so equal conflicts are stored once and come back in no fixed
	 * order.
	 */
	private HashMap<ICEFileLoadConflictType, Collection<ICEFileLoadConflict>> conflicts = new HashMap<ICEFileLoadConflictType, Collection<ICEFileLoadConflict>>();
	
	
	/**
	 * Adds a new conflict to the container
	 * @param type
	 * @param conflict
	 */
	public void addConflict(ICEFileLoadConflictType type, ICEFileLoadConflict conflict){
		// The map key is the type argument, not conflict.getConflictType(), so a conflict can be
		// filed under a different type than the one it holds.
		Collection<ICEFileLoadConflict> conflictsList = conflicts.get(type);
		if ( conflictsList == null ){
			conflictsList = new HashSet<ICEFileLoadConflict>();
			conflicts.put(type, conflictsList);
		}
		conflictsList.add(conflict);
	}
	
	
	/**
	 * Returns a collection of conflicts of the specifed type
	 * @param type
	 * @return
	 */
	public Collection<ICEFileLoadConflict> getConflicts(ICEFileLoadConflictType type){
		Collection<ICEFileLoadConflict> conflictsList = conflicts.get(type);
		if ( conflictsList == null ){
			// An unknown type gets a new empty set that is not stored, so adding to it does not
			// change the container.
			return new HashSet<ICEFileLoadConflict>();
		}
		
		// This is the stored set itself, so callers that modify it change the container's
		// contents.
		return conflictsList;
	}
	
	
	/**
	 * Returns all the conflicts
	 * @return
	 */
	public Collection<ICEFileLoadConflict> getAllConflicts(){
		// Merging into one set collapses a conflict that was added under two types into a single
		// entry.
		Collection<ICEFileLoadConflict> allConflicts = new HashSet<ICEFileLoadConflict>();
		for ( Collection<ICEFileLoadConflict> conflictsList : conflicts.values() ){
			allConflicts.addAll(conflictsList);
		}
		return allConflicts;
	}
	
	/**
	 * Gets all conflicts with the Catalog ones first
	 * @return
	 */
	public Collection<ICEFileLoadConflict> getAllConflictsCatalogsFirst(){
		
		Collection<ICEFileLoadConflict> catalogConflicts = new HashSet<ICEFileLoadConflict>();
		Collection<ICEFileLoadConflict> otherConflicts = new HashSet<ICEFileLoadConflict>();
		
		// insertion order is kept so the catalog conflicts come first
		Collection<ICEFileLoadConflict> allConflicts = new LinkedHashSet<ICEFileLoadConflict>();
		// Only MISSING_CATALOG_FILE entries go first; each group keeps HashSet order and is not
		// sorted.
		for ( ICEFileLoadConflictType conflictType : conflicts.keySet() ){
			if ( ICEFileLoadConflictType.MISSING_CATALOG_FILE.equals(conflictType) ){
				Collection<ICEFileLoadConflict> catalogData = conflicts.get(conflictType);
				if ( catalogData != null ){
					catalogConflicts.addAll(catalogData);
				}
			}
			else{
				Collection<ICEFileLoadConflict> data = conflicts.get(conflictType);
				if ( data != null ){
					otherConflicts.addAll(data);
				}
			}
			
		}
		allConflicts.addAll(catalogConflicts);
		allConflicts.addAll(otherConflicts);
		return allConflicts;
	}
	
	/**
	 * Clears all the conflict data
	 */
	public void clear(){
		conflicts.clear();
	}
	
}

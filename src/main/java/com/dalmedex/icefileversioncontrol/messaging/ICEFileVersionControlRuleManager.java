/*
 * Sorts file-load conflicts into those that manufacturer exception tables do not cover. The public
 * method checks five conflict types, each against its own table from ICEFileVersionControlRules,
 * and adds each unmatched conflict to the caller's unresolvedConflicts container. Matched
 * conflicts are simply left out; the input container is not changed.
 */
package com.dalmedex.icefileversioncontrol.messaging;

import com.dalmedex.icefileversioncontrol.loadanalyzer.ICEFileLoadConflict;
import com.dalmedex.icefileversioncontrol.loadanalyzer.ICEFileLoadConflictType;
import com.dalmedex.icefileversioncontrol.loadanalyzer.ICEFileLoadConflictsContainer;

import java.util.Collection;
import java.util.Map;

public class ICEFileVersionControlRuleManager {
	private ICEFileVersionControlRules rules = new ICEFileVersionControlRules();

	public void processRules(final ICEFileLoadConflictsContainer conflicts, ICEFileLoadConflictsContainer unresolvedConflicts) {
		processRules(rules.getClassExceptions(), conflicts.getConflicts(ICEFileLoadConflictType.MISSING_CLASS),unresolvedConflicts);
		processRules(rules.getTypeExceptions(), conflicts.getConflicts(ICEFileLoadConflictType.MISSING_TYPE),unresolvedConflicts);
		processRules(rules.getOptionExceptions(), conflicts.getConflicts(ICEFileLoadConflictType.MISSING_OPTION),unresolvedConflicts);
		processRules(rules.getLwtypeExceptions(), conflicts.getConflicts(ICEFileLoadConflictType.MISSING_LW_TYPE),unresolvedConflicts);
		processRules(rules.getCatalogExceptions(), conflicts.getConflicts(ICEFileLoadConflictType.MISSING_CATALOG_FILE),unresolvedConflicts);
	}

	/**
	 * The mapped exception type is not inspected, so any non-null entry excuses the conflict. A
	 * name with no entry, or one mapped to null, is recorded under the conflict's own type.
	 */
	private void processRules(Map<String,ICEFileVersionControlExceptionType> rules, Collection<ICEFileLoadConflict> collection, ICEFileLoadConflictsContainer unresolvedConflicts) {
		for (ICEFileLoadConflict conflict :collection){
			String conflictedResourcename = conflict.getConflictedResourceName();
			ICEFileVersionControlExceptionType exceptionType = rules.get(conflictedResourcename);
			
			if (exceptionType ==null){
				unresolvedConflicts.addConflict(conflict.getConflictType(), conflict);
			}
		}
		
	}

}

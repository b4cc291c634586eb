/*
 * Builds five lookup tables, keyed by resource name, for classes, types, options, lightweight
 * types and catalog files. The constructor has each of seven manufacturer rule sets add its
 * entries to all five tables. The getters hand out the map fields themselves, so callers such as
 * the rule manager see and share the same live tables. The filter methods report whether a key
 * maps to a non-null exception.
 */
package com.dalmedex.icefileversioncontrol.messaging;

import com.dalmedex.icefileversioncontrol.messaging.manufacturerexceptions.AllsteelExceptions;
import com.dalmedex.icefileversioncontrol.messaging.manufacturerexceptions.DMLExceptions;
import com.dalmedex.icefileversioncontrol.messaging.manufacturerexceptions.DirttExceptions;
import com.dalmedex.icefileversioncontrol.messaging.manufacturerexceptions.InteriorConceptsExceptions;
import com.dalmedex.icefileversioncontrol.messaging.manufacturerexceptions.KnollExceptions;
import com.dalmedex.icefileversioncontrol.messaging.manufacturerexceptions.ManufacturerExceptionRules;
import com.dalmedex.icefileversioncontrol.messaging.manufacturerexceptions.PanduitExceptions;
import com.dalmedex.icefileversioncontrol.messaging.manufacturerexceptions.SSIExceptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ICEFileVersionControlRules {

	private Map<String, ICEFileVersionControlExceptionType> classExceptions = new HashMap<String, ICEFileVersionControlExceptionType>();
	private Map<String, ICEFileVersionControlExceptionType> typeExceptions = new HashMap<String, ICEFileVersionControlExceptionType>();
	private Map<String, ICEFileVersionControlExceptionType> optionExceptions = new HashMap<String, ICEFileVersionControlExceptionType>();
	private Map<String, ICEFileVersionControlExceptionType> lwtypeExceptions = new HashMap<String, ICEFileVersionControlExceptionType>();
	private Map<String, ICEFileVersionControlExceptionType> catalogExceptions = new HashMap<String, ICEFileVersionControlExceptionType>();

	public ICEFileVersionControlRules() {
		List<ManufacturerExceptionRules> manufacturerRules = new ArrayList<>();
		manufacturerRules.add(new DirttExceptions());
		manufacturerRules.add(new DMLExceptions());
		manufacturerRules.add(new AllsteelExceptions());
		manufacturerRules.add(new KnollExceptions());
		manufacturerRules.add(new InteriorConceptsExceptions());
		manufacturerRules.add(new PanduitExceptions());
		manufacturerRules.add(new SSIExceptions());
		// Each rule set fills all five tables in the same fixed order, and the sets are applied in
		// list order.
		for (ManufacturerExceptionRules rule:manufacturerRules){
			rule.addClassExceptions(classExceptions);
			rule.addTypeExceptions(typeExceptions);
			rule.addOptionExceptions(optionExceptions);
			rule.addLWTypeExceptions(lwtypeExceptions);
			rule.addCatalogExceptions(catalogExceptions);
		}
	}

	public Map<String, ICEFileVersionControlExceptionType> getClassExceptions() {
		return classExceptions;
	}

	public Map<String, ICEFileVersionControlExceptionType> getTypeExceptions() {
		return typeExceptions;
	}

	public Map<String, ICEFileVersionControlExceptionType> getOptionExceptions() {
		return optionExceptions;
	}

	public Map<String, ICEFileVersionControlExceptionType> getLwtypeExceptions() {
		return lwtypeExceptions;
	}

	public Map<String, ICEFileVersionControlExceptionType> getCatalogExceptions() {
		return catalogExceptions;
	}

	/**
	 * Returns true only when the ID has a non-null entry; an unknown ID gives false.
	 */
	public boolean typeFiltered(final String typeID) {
		return typeExceptions.get(typeID) != null;
	}

	public boolean optionFiltered(final String optionID) {
		return optionExceptions.get(optionID) != null;
	}

	public boolean lwtypeFiltered(final String lwtypeID) {
		return lwtypeExceptions.get(lwtypeID) != null;
	}
}

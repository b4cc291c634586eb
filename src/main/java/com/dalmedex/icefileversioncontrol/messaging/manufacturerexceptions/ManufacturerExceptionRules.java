/*
 * Declares the contract by which a manufacturer's rule set writes its exception entries, keyed by
 * name, into five caller-supplied maps, one each for class, type, option, LW-type and catalog.
 */
package com.dalmedex.icefileversioncontrol.messaging.manufacturerexceptions;

import com.dalmedex.icefileversioncontrol.messaging.ICEFileVersionControlExceptionType;

import java.util.Map;

public interface ManufacturerExceptionRules {
	
	/**
	 * The shown implementations only add to the map in place and return nothing.
	 */
	public void addClassExceptions(Map<String,ICEFileVersionControlExceptionType> classExceptions);
	
	public void addTypeExceptions(Map<String,ICEFileVersionControlExceptionType> typeExceptions);
	
	public void addOptionExceptions(Map<String,ICEFileVersionControlExceptionType> optionExceptions);
	
	public void addLWTypeExceptions(Map<String,ICEFileVersionControlExceptionType> lwtypeExceptions);
	
	public void addCatalogExceptions(Map<String,ICEFileVersionControlExceptionType> catalogExceptions);

}

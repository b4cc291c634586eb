/*
 * Implements the manufacturer exception rules, but each of its five methods has an empty body and
 * leaves the given map as it was. This manufacturer therefore adds no class, type, option,
 * lightweight type or catalog name to any exception map.
 */
package com.dalmedex.icefileversioncontrol.messaging.manufacturerexceptions;

import com.dalmedex.icefileversioncontrol.messaging.ICEFileVersionControlExceptionType;

import java.util.Map;

public class DirttExceptions implements ManufacturerExceptionRules{

	@Override
	public void addClassExceptions(
			Map<String, ICEFileVersionControlExceptionType> classExceptions) {

	}

	@Override
	public void addTypeExceptions(
			Map<String, ICEFileVersionControlExceptionType> typeExceptions) {

	}

	@Override
	public void addOptionExceptions(
			Map<String, ICEFileVersionControlExceptionType> optionExceptions) {
		
	}

	@Override
	public void addLWTypeExceptions(
			Map<String, ICEFileVersionControlExceptionType> lwtypeExceptions) {
		
	}

	@Override
	public void addCatalogExceptions(
			Map<String, ICEFileVersionControlExceptionType> catalogExceptions) {

	}

}

/*
 * Implements ManufacturerExceptionRules with five empty methods, so this manufacturer adds no
 * exception of any category to the maps it is given.
 */
package com.dalmedex.icefileversioncontrol.messaging.manufacturerexceptions;

import com.dalmedex.icefileversioncontrol.messaging.ICEFileVersionControlExceptionType;

import java.util.Map;

/**
 * Because no method touches its argument, calling any of them with a null, empty or unmodifiable
 * map has no effect and throws nothing.
 */
public class KnollExceptions implements ManufacturerExceptionRules{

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

/*
 * Registers IGNORE entries for three names, a freight manager, an install manager and a project
 * gross profit margin, in the caller's type, option and LW-type maps, leaving the class and
 * catalog maps as passed in.
 */
package com.dalmedex.icefileversioncontrol.messaging.manufacturerexceptions;

import com.dalmedex.icefileversioncontrol.messaging.ICEFileVersionControlExceptionType;

import java.util.Map;

public class SSIExceptions implements ManufacturerExceptionRules{

	@Override
	public void addClassExceptions(
			Map<String, ICEFileVersionControlExceptionType> classExceptions) {

	}

	@Override
	public void addTypeExceptions(
			Map<String, ICEFileVersionControlExceptionType> typeExceptions) {
		typeExceptions.put("SSI_Freight_Manager_Type", ICEFileVersionControlExceptionType.IGNORE);
		typeExceptions.put("SSI_Install_Manager_Type", ICEFileVersionControlExceptionType.IGNORE);
		typeExceptions.put("SSI_Project_Gross_Profit_Margin_Type", ICEFileVersionControlExceptionType.IGNORE);
	}

	@Override
	public void addOptionExceptions(
			Map<String, ICEFileVersionControlExceptionType> optionExceptions) {
		// Option keys are the type keys with the _Type suffix removed.
		optionExceptions.put("SSI_Freight_Manager", ICEFileVersionControlExceptionType.IGNORE);
		optionExceptions.put("SSI_Install_Manager", ICEFileVersionControlExceptionType.IGNORE);
		optionExceptions.put("SSI_Project_Gross_Profit_Margin", ICEFileVersionControlExceptionType.IGNORE);

	}

	@Override
	public void addLWTypeExceptions(
			Map<String, ICEFileVersionControlExceptionType> lwtypeExceptions) {
		// The LW-type keys repeat the three type keys exactly, and put overwrites rather than
		// duplicates, so adding them to a map that already holds one of these keys still leaves a
		// single IGNORE entry.
		lwtypeExceptions.put("SSI_Freight_Manager_Type", ICEFileVersionControlExceptionType.IGNORE);
		lwtypeExceptions.put("SSI_Install_Manager_Type", ICEFileVersionControlExceptionType.IGNORE);
		lwtypeExceptions.put("SSI_Project_Gross_Profit_Margin_Type", ICEFileVersionControlExceptionType.IGNORE);
	}

	@Override
	public void addCatalogExceptions(
			Map<String, ICEFileVersionControlExceptionType> catalogExceptions) {

	}

}

/*
 * Adds two IGNORE entries each to the caller's type, option and LW-type maps, for a grounding
 * system and a global attribute provider, and leaves the class and catalog maps unchanged.
 */
package com.dalmedex.icefileversioncontrol.messaging.manufacturerexceptions;

import com.dalmedex.icefileversioncontrol.messaging.ICEFileVersionControlExceptionType;

import java.util.Map;

public class PanduitExceptions implements ManufacturerExceptionRules{

	@Override
	public void addClassExceptions(
			Map<String, ICEFileVersionControlExceptionType> classExceptions) {

	}

	@Override
	public void addTypeExceptions(
			Map<String, ICEFileVersionControlExceptionType> typeExceptions) {
		typeExceptions.put("Panduit_Grounding_System_Type", ICEFileVersionControlExceptionType.IGNORE);
		typeExceptions.put("Panduit_Global_Attribute_Provider_Type", ICEFileVersionControlExceptionType.IGNORE);
	}

	@Override
	public void addOptionExceptions(
			Map<String, ICEFileVersionControlExceptionType> optionExceptions) {
		// The grounding option key contains Data_Center, as does its LW-type key below, but the
		// type key above does not, so the three grounding names do not share one stem.
		optionExceptions.put("Panduit_Data_Center_Grounding_System", ICEFileVersionControlExceptionType.IGNORE);
		optionExceptions.put("Panduit_Global_Attribute_Provider", ICEFileVersionControlExceptionType.IGNORE);
	}

	@Override
	public void addLWTypeExceptions(
			Map<String, ICEFileVersionControlExceptionType> lwtypeExceptions) {
		// Both LW-type keys end in _Type; the attribute provider one equals its type key exactly.
		lwtypeExceptions.put("Panduit_Data_Center_Grounding_System_Type", ICEFileVersionControlExceptionType.IGNORE);
		lwtypeExceptions.put("Panduit_Global_Attribute_Provider_Type", ICEFileVersionControlExceptionType.IGNORE);
	}

	@Override
	public void addCatalogExceptions(
			Map<String, ICEFileVersionControlExceptionType> catalogExceptions) {

	}

}

/*
 * Adds three IGNORE entries each to the type, LW-type and option maps the caller passes in, for
 * the solution, vertical chase group and worksurface solver names, and leaves the class and
 * catalog maps as they were.
 */
package com.dalmedex.icefileversioncontrol.messaging.manufacturerexceptions;

import com.dalmedex.icefileversioncontrol.messaging.ICEFileVersionControlExceptionType;

import java.util.Map;

public class InteriorConceptsExceptions implements ManufacturerExceptionRules{

	@Override
	public void addClassExceptions(
			Map<String, ICEFileVersionControlExceptionType> classExceptions) {

	}

	@Override
	public void addTypeExceptions(
			Map<String, ICEFileVersionControlExceptionType> typeExceptions) {
		typeExceptions.put("ICD_Solution_Type", ICEFileVersionControlExceptionType.IGNORE);
		typeExceptions.put("ICD_Vertical_Chase_Group_Type", ICEFileVersionControlExceptionType.IGNORE);
		typeExceptions.put("ICD_Worksurface_Solver_Type", ICEFileVersionControlExceptionType.IGNORE);
	}

	@Override
	public void addLWTypeExceptions(
			Map<String, ICEFileVersionControlExceptionType> lwtypeExceptions) {
		// Only the solution key differs from its type counterpart by carrying an extra _LW
		// segment; the other two LW-type keys equal the type keys exactly.
		lwtypeExceptions.put("ICD_Solution_LW_Type", ICEFileVersionControlExceptionType.IGNORE);
		lwtypeExceptions.put("ICD_Vertical_Chase_Group_Type", ICEFileVersionControlExceptionType.IGNORE);
		lwtypeExceptions.put("ICD_Worksurface_Solver_Type", ICEFileVersionControlExceptionType.IGNORE);
	}

	@Override
	public void addCatalogExceptions(
			Map<String, ICEFileVersionControlExceptionType> catalogExceptions) {

	}

	@Override
	public void addOptionExceptions(
			Map<String, ICEFileVersionControlExceptionType> optionExceptions) {
		// Each option key is the matching type key with its _Type suffix removed.
		optionExceptions.put("ICD_Solution", ICEFileVersionControlExceptionType.IGNORE);
		optionExceptions.put("ICD_Vertical_Chase_Group", ICEFileVersionControlExceptionType.IGNORE);
		optionExceptions.put("ICD_Worksurface_Solver", ICEFileVersionControlExceptionType.IGNORE);
	}

}

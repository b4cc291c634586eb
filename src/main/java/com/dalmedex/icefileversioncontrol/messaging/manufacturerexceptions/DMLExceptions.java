/*
 * Registers this manufacturer's exception entries by writing into caller-owned maps: eight type
 * names, the same eight as LW-type names and eight matching option names, each mapped to IGNORE,
 * while the class and catalog methods add nothing. Each method only puts into the map it receives
 * and reads no state, so the calls can come in any order, and existing entries stay unless they
 * share a key, which then becomes IGNORE.
 */
package com.dalmedex.icefileversioncontrol.messaging.manufacturerexceptions;

import com.dalmedex.icefileversioncontrol.messaging.ICEFileVersionControlExceptionType;

import java.util.Map;

public class DMLExceptions implements ManufacturerExceptionRules{

	@Override
	public void addClassExceptions(
			Map<String, ICEFileVersionControlExceptionType> classExceptions) {

	}

	@Override
	public void addTypeExceptions(
			Map<String, ICEFileVersionControlExceptionType> typeExceptions) {
		// Map.put replaces any value already stored under a key, so running this twice, or after
		// another rule set used the same name, still leaves one IGNORE entry; a null map fails
		// here with a NullPointerException, and an unmodifiable one rejects the put.
		typeExceptions.put("CustomHPLMaterialLibrary_Type", ICEFileVersionControlExceptionType.IGNORE);
		typeExceptions.put("CustomHPLEntity_Type", ICEFileVersionControlExceptionType.IGNORE);
		typeExceptions.put("CustomHPLBranch_Type", ICEFileVersionControlExceptionType.IGNORE);
		typeExceptions.put("DML_COMMillworkDoorHardware_Library_Type", ICEFileVersionControlExceptionType.IGNORE);
		typeExceptions.put("DML_COMCustomMillworkDoorHardware_Entity_Type", ICEFileVersionControlExceptionType.IGNORE);
		typeExceptions.put("DML_PreDrilledByDirtt_Type", ICEFileVersionControlExceptionType.IGNORE);
		typeExceptions.put("DML_MillworkDoor_CustomHardwareSetupType", ICEFileVersionControlExceptionType.IGNORE);
		typeExceptions.put("DML_Installation_Drawing_Type", ICEFileVersionControlExceptionType.IGNORE);
	}

	@Override
	public void addLWTypeExceptions(
			Map<String, ICEFileVersionControlExceptionType> lwtypeExceptions) {
		// These LW-type keys repeat the eight type keys above character for character, so editing
		// one list without the other makes the two categories diverge.
		lwtypeExceptions.put("CustomHPLMaterialLibrary_Type", ICEFileVersionControlExceptionType.IGNORE);
		lwtypeExceptions.put("CustomHPLEntity_Type", ICEFileVersionControlExceptionType.IGNORE);
		lwtypeExceptions.put("CustomHPLBranch_Type", ICEFileVersionControlExceptionType.IGNORE);
		lwtypeExceptions.put("DML_COMMillworkDoorHardware_Library_Type", ICEFileVersionControlExceptionType.IGNORE);
		lwtypeExceptions.put("DML_COMCustomMillworkDoorHardware_Entity_Type", ICEFileVersionControlExceptionType.IGNORE);
		lwtypeExceptions.put("DML_PreDrilledByDirtt_Type", ICEFileVersionControlExceptionType.IGNORE);
		lwtypeExceptions.put("DML_MillworkDoor_CustomHardwareSetupType", ICEFileVersionControlExceptionType.IGNORE);
		lwtypeExceptions.put("DML_Installation_Drawing_Type", ICEFileVersionControlExceptionType.IGNORE);
	}

	@Override
	public void addCatalogExceptions(
			Map<String, ICEFileVersionControlExceptionType> catalogExceptions) {

	}

	@Override
	public void addOptionExceptions(
			Map<String, ICEFileVersionControlExceptionType> optionExceptions) {
		// Most option keys are the type keys without the trailing _Type, but the pre-drilled entry
		// ends in _Yes_Opt instead, and the custom hardware setup type key ends in SetupType with
		// no underscore, so its option key drops only Type.
		optionExceptions.put("CustomHPLMaterialLibrary", ICEFileVersionControlExceptionType.IGNORE);
		optionExceptions.put("CustomHPLEntity", ICEFileVersionControlExceptionType.IGNORE);
		optionExceptions.put("CustomHPLBranch", ICEFileVersionControlExceptionType.IGNORE);
		optionExceptions.put("DML_COMMillworkDoorHardware_Library", ICEFileVersionControlExceptionType.IGNORE);
		optionExceptions.put("DML_COMCustomMillworkDoorHardware_Entity", ICEFileVersionControlExceptionType.IGNORE);
		optionExceptions.put("DML_PreDrilledByDirtt_Yes_Opt", ICEFileVersionControlExceptionType.IGNORE);
		optionExceptions.put("DML_MillworkDoor_CustomHardwareSetup", ICEFileVersionControlExceptionType.IGNORE);
		optionExceptions.put("DML_Installation_Drawing", ICEFileVersionControlExceptionType.IGNORE);
	}

}

// Stand-in for the host design application, which is not part of this library.
package net.dirtt.icelib.main;

import java.util.HashMap;

/**
 * What the host has loaded: types, options and lightweight types by name, and the installed
 * catalogs by catalog code.
 */
public class Solution {

	private static HashMap<String, TypeObject> types = new HashMap<String, TypeObject>();
	private static HashMap<String, OptionObject> options = new HashMap<String, OptionObject>();
	private static HashMap<String, LightWeightTypeObject> lwTypes = new HashMap<String, LightWeightTypeObject>();
	private static HashMap<String, Object> catalogs = new HashMap<String, Object>();

	public static TypeObject typeObjectByName(String name) {
		return types.get(name);
	}

	public static OptionObject optionObjectByName(String name) {
		return options.get(name);
	}

	public static LightWeightTypeObject lwTypeObjectByName(String name) {
		return lwTypes.get(name);
	}

	public static HashMap<String, Object> getCatalogs() {
		return catalogs;
	}

	public static void addType(TypeObject type) {
		types.put(type.getId(), type);
	}

	public static void addOption(OptionObject option) {
		options.put(option.getId(), option);
	}

	public static void addLWType(LightWeightTypeObject lwType) {
		lwTypes.put(lwType.getId(), lwType);
	}

	public static void addCatalog(Catalog catalog) {
		catalogs.put(catalog.getAttributeValueAsString(Catalog.PREFIX), catalog);
	}

	public static void clear() {
		types.clear();
		options.clear();
		lwTypes.clear();
		catalogs.clear();
	}
}

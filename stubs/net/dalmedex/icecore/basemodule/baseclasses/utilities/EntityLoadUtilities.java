// Stand-in for the host design application, which is not part of this library.
package net.dalmedex.icecore.basemodule.baseclasses.utilities;

import java.io.IOException;

import net.dirtt.icelib.filehandling.ICEBroker;
import net.dirtt.icelib.filehandling.exceptions.MissingTypeException;
import net.dirtt.icelib.main.Catalog;
import net.dirtt.icelib.main.TypeObject;
import net.dalmedex.icecore.plugin.PluginManager;

public class EntityLoadUtilities {

	/**
	 * The host's table of renamed entity classes; the stand-in host has no renames.
	 */
	public static String upgradeClassName(String className) {
		return className;
	}

	/**
	 * The class name an entity loads with; throws when no loaded plugin provides that class.
	 */
	public static String getClassNameForLoading(TypeObject type, String className) throws ClassNotFoundException {
		PluginManager.getIceClassInstantiator().forName(className);
		return className;
	}

	/**
	 * Looks the type up in the catalog. The library always passes null as the last argument.
	 */
	public static TypeObject getCatalogType(Catalog catalog, ICEBroker broker, String typeName, Object owner) throws MissingTypeException, IOException {
		TypeObject type = catalog.getType(typeName);
		if (type == null) {
			throw new MissingTypeException("Catalog " + catalog.getName() + " holds no type " + typeName);
		}
		return type;
	}
}

// Stand-in for the host design application, which is not part of this library.
package net.dalmedex.icecore.plugin;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;

import net.dirtt.icelib.main.Catalog;
import net.dalmedex.icecore.plugin.systemInterfaces.IceVersionAdapter;
import net.dalmedex.installer.common.Version;

/**
 * The loaded plugins, each with its display name and version adapter, and the classes that the
 * host and its plugins provide for a design file's tag names.
 */
public class PluginManager {

	private static PluginManager instance = new PluginManager();
	private static IceClassInstantiator iceClassInstantiator = new IceClassInstantiator();
	private static IceBoxMainPanelCustomizer iceBoxMainPanelCustomizer = new IceBoxMainPanelCustomizer();

	private LinkedHashMap<String, IceVersionAdapter> adapters = new LinkedHashMap<String, IceVersionAdapter>();
	private HashMap<String, String> displayNames = new HashMap<String, String>();

	public static PluginManager getInstance() {
		return instance;
	}

	public static IceClassInstantiator getIceClassInstantiator() {
		return iceClassInstantiator;
	}

	public static IceBoxMainPanelCustomizer getIceBoxMainPanelCustomizer() {
		return iceBoxMainPanelCustomizer;
	}

	public void loadPlugin(String displayName, IceVersionAdapter adapter) {
		adapters.put(adapter.getApplicationName(), adapter);
		displayNames.put(adapter.getApplicationName(), displayName);
	}

	public void unloadAll() {
		adapters.clear();
		displayNames.clear();
	}

	public HashMap<String, Version> getAllLoadedPlugins() {
		HashMap<String, Version> plugins = new HashMap<String, Version>();
		for (IceVersionAdapter adapter : adapters.values()) {
			plugins.put(adapter.getApplicationName(), adapter.getCurrentVersion());
		}
		return plugins;
	}

	/**
	 * The application name itself for a plugin that is not loaded.
	 */
	public String getPluginDisplayNameByApplicationName(String applicationName) {
		String displayName = displayNames.get(applicationName);
		return displayName == null ? applicationName : displayName;
	}

	public static class IceClassInstantiator {

		private HashMap<String, Class<?>> classes = new HashMap<String, Class<?>>();

		IceClassInstantiator() {
			register("Catalog", Catalog.class);
		}

		public void register(String tagName, Class<?> clazz) {
			classes.put(tagName, clazz);
		}

		public Class<?> forName(String tagName) throws ClassNotFoundException {
			Class<?> clazz = classes.get(tagName);
			if (clazz == null) {
				throw new ClassNotFoundException(tagName);
			}
			return clazz;
		}
	}

	public static class IceBoxMainPanelCustomizer {

		public Collection<IceVersionAdapter> getIceVersionAdapters() {
			return instance.adapters.values();
		}
	}
}

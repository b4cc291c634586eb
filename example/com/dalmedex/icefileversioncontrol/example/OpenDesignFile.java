package com.dalmedex.icefileversioncontrol.example;

import com.dalmedex.icefileversioncontrol.loadanalyzer.ICEFileLoadConflict;
import com.dalmedex.icefileversioncontrol.loadanalyzer.IceFileLoadAnalyzer;
import com.dalmedex.icefileversioncontrol.messaging.ICEFileVersionControlManager;

import java.io.File;

import net.dirtt.IceApp;
import net.dirtt.icebox.IceBoxApp;
import net.dirtt.icelib.main.Catalog;
import net.dirtt.icelib.main.LightWeightTypeObject;
import net.dirtt.icelib.main.OptionObject;
import net.dirtt.icelib.main.Solution;
import net.dirtt.icelib.main.TypeObject;
import net.dalmedex.common.utilities.IceVersion;
import net.dalmedex.icecore.plugin.PluginManager;
import net.dalmedex.icecore.plugin.systemInterfaces.IceVersionAdapter;
import net.dalmedex.icecore.versioncontrol.ICEFileOpenState;
import net.dalmedex.installer.common.Version;

/**
 * Plays the host application's part of opening design files: sets up the stand-in host's
 * installed state, then analyzes each file named on the command line and decides whether it
 * opens. Run it from the project's root, where the screens find their images.
 */
public class OpenDesignFile {

	/**
	 * The entity class that the loaded plugins provide for the tag name Wall.
	 */
	public static class Wall {
	}

	/**
	 * An IceVersionAdapter whose name, version and required flag are fixed at construction. The
	 * version string is parsed once, here.
	 */
	public static class Plugin implements IceVersionAdapter {

		private String applicationName;
		private Version version;
		private boolean required;

		public Plugin(String applicationName, String version, boolean required) {
			this.applicationName = applicationName;
			this.version = new Version(version);
			this.required = required;
		}

		public String getApplicationName() {
			return applicationName;
		}

		public Version getCurrentVersion() {
			return version;
		}

		public boolean ignoreSaveLoadDependency() {
			return false;
		}

		public boolean isRequiredDependency() {
			return required;
		}
	}

	/**
	 * The installed state of the stand-in host: application, plugins, catalog and loaded content.
	 */
	public static void installHost() {
		IceApp.setIceVersion(new IceVersion("1.12.400.0"));
		IceBoxApp.setDIRTTVisible(true);
		// walls (2.3.0) is required and furniture (1.4.0) is optional. The tests depend on these
		// names and versions: a file listing walls-2.4.0 conflicts, but furniture-1.4.0 does not.
		PluginManager.getInstance().loadPlugin("Acme Walls", new Plugin("walls", "2.3.0", true));
		PluginManager.getInstance().loadPlugin("Acme Furniture", new Plugin("furniture", "1.4.0", false));
		// Only the tag Wall resolves to a class, so entities tagged otherwise, such as Panel, are
		// reported as missing classes.
		PluginManager.getIceClassInstantiator().register("Wall", Wall.class);
		// Glass_Wall_Type and part GW-100 live only in this catalog, while Solid_Wall_Type,
		// Solid_Wall and Wall_Finish_LW are added to the solution directly.
		Catalog catalog = new Catalog("WAL", "Acme Interiors", "Acme Walls");
		catalog.addType(new TypeObject("Glass_Wall_Type"));
		catalog.addPart("GW-100", new OptionObject("Glass_Wall"));
		Solution.addCatalog(catalog);
		Solution.addType(new TypeObject("Solid_Wall_Type"));
		Solution.addOption(new OptionObject("Solid_Wall"));
		Solution.addLWType(new LightWeightTypeObject("Wall_Finish_LW"));
	}

	public static void main(String[] args) {
		installHost();
		for (String fileName : args) {
			// A new analyzer per file keeps one file's conflicts and dependencies out of the next
			// file's listing.
			IceFileLoadAnalyzer analyzer = new IceFileLoadAnalyzer();
			analyzer.analyzeFileForVersionControl(new File(fileName), PluginManager.getIceBoxMainPanelCustomizer().getIceVersionAdapters());
			// The missing content check runs after the version check on the same analyzer, the
			// same order TestHost.analyze uses.
			analyzer.analyzeFileForMissingContent();
			System.out.println(fileName);
			for (ICEFileLoadConflict conflict : analyzer.getLoadConflicts().getAllConflictsCatalogsFirst()) {
				System.out.println("  conflict: " + conflict);
			}
			try {
				// With a display this can show a dialog and wait for the user's choice.
				ICEFileOpenState state = new ICEFileVersionControlManager().processLoadConflicts(null, analyzer.getLoadConflicts(),
						analyzer.getPluginDependencies(), analyzer.getLastPluginConfiguration(), true, true);
				System.out.println("  open state: " + state);
			} catch (IllegalStateException e) {
				System.out.println("  not opened: " + e.getMessage());
			}
		}
	}
}

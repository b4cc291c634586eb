/*
 * Decides whether a file being opened may load, given the conflicts found while reading it, the
 * plugin versions it was saved with and the plugins loaded now. processLoadConflicts first
 * compares the file's plugins with the loaded ones, filling the missing and outdated maps.
 * collectErrorDetails then runs checks in a fixed order, each appending a message to a shared
 * error list, and reduces them to one result. That result picks the dialog buttons, or in a
 * headless session whether to throw, and the user's choice sets the returned open state. The maps,
 * the catalog set and the unresolved container are instance state rebuilt on each
 * processLoadConflicts call, so the getters and showDebugWindow report the most recent file.
 */
package com.dalmedex.icefileversioncontrol.messaging;

import com.dalmedex.icefileversioncontrol.loadanalyzer.ICEFileLoadConflict;
import com.dalmedex.icefileversioncontrol.loadanalyzer.ICEFileLoadConflictType;
import com.dalmedex.icefileversioncontrol.loadanalyzer.ICEFileLoadConflictsContainer;
import com.dalmedex.icefileversioncontrol.messaging.ui.ContentWillBeRemovedOnOpenMessage;
import com.dalmedex.icefileversioncontrol.messaging.ui.FileCreatedWithNewerCatalogsOpenMessage;
import com.dalmedex.icefileversioncontrol.messaging.ui.FileCreatedWithNewerICEOpenMessage;
import com.dalmedex.icefileversioncontrol.messaging.ui.FileNeedsUpgradingOpenMessage;
import com.dalmedex.icefileversioncontrol.messaging.ui.MissingRequiredDependencyOpenMessage;
import com.dalmedex.icefileversioncontrol.messaging.ui.OptionalDependencyCouldBeAddedOpenMessage;
import com.dalmedex.icefileversioncontrol.messaging.ui.RequiredDependencyCouldBeAddedOpenMessage;
import com.dalmedex.icefileversioncontrol.messaging.ui.VersionControlErrorMessage;
import com.dalmedex.icefileversioncontrol.messaging.ui.VersionControlMessageViewer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import net.dirtt.IceApp;
import net.dalmedex.common.utilities.IceVersion;
import net.dalmedex.icecore.plugin.PluginManager;
import net.dalmedex.icecore.plugin.systemInterfaces.IceVersionAdapter;
import net.dalmedex.icecore.versioncontrol.ICEFileOpenState;
import net.dalmedex.installer.common.Version;

import org.apache.log4j.Logger;

public class ICEFileVersionControlManager {

	private static Logger logger = Logger
			.getLogger(ICEFileVersionControlManager.class);
	/**
	 * File plugins loaded under the same name at an older version than the file records, mapped to
	 * the file's version.
	 */
	private HashMap<String, Version> updatedVersionsOfPlugins = new HashMap<String, Version>();
	/**
	 * File plugins found under neither their own name nor their replacement name, mapped to the
	 * version the file records.
	 */
	private HashMap<String, Version> pluginsMissing = new HashMap<String, Version>();
	/**
	 * Presentable names of missing catalog files reported by the most recent call.
	 */
	private HashSet<String> oldCatalogsMissing = new HashSet<String>();
	/**
	 * Conflicts left in this container by the rule manager for the last file; read by
	 * showDebugWindow and the getter.
	 */
	private ICEFileLoadConflictsContainer unresolvedConflicts = new ICEFileLoadConflictsContainer();

	/**
	 * pluginDependencies must not be null, since validation reads its key set first. Returns
	 * FILE_OPENED_SUCCESSFULLY when there are no errors. It also returns that when errors exist
	 * but showMessage is false in a windowed session. The same holds in a headless session that
	 * does not throw, meaning the result is neither HARD_STOP nor CONTENT_WILL_BE_MISSING, or the
	 * file lists no plugin dependencies.
	 */
	public ICEFileOpenState processLoadConflicts(Component messageHost, ICEFileLoadConflictsContainer conflicts, 
			HashMap<String, Version> pluginDependencies, Map<String, Version> lastKnownPluginConfiguration, boolean showMessage, boolean testForNewDependencies) {
		//reset unresolvedConflicts and what the last file left
		unresolvedConflicts = new ICEFileLoadConflictsContainer();
		updatedVersionsOfPlugins.clear();
		pluginsMissing.clear();
		oldCatalogsMissing.clear();
		
		HashMap<String, Version> loadedPluginVersions = PluginManager
				.getInstance().getAllLoadedPlugins();
		// Must run before collectErrorDetails, whose outdated-plugin and missing-content checks
		// read the maps this fills.
		validateLoadedPluginsToFilePlugins(loadedPluginVersions,
				pluginDependencies);
		List<VersionControlErrorMessage> versionControlErrors = new ArrayList<VersionControlErrorMessage>();
		
		// The field unresolvedConflicts is passed in, so the rule manager's output lands in the
		// container that the getter and debug window later read.
		IceFileVersionControlConflictResult conflictResult = collectErrorDetails(
				conflicts, versionControlErrors, pluginDependencies,
				unresolvedConflicts, loadedPluginVersions, testForNewDependencies, lastKnownPluginConfiguration);

		ICEFileOpenState state = ICEFileOpenState.FILE_OPENED_SUCCESSFULLY;
		if (versionControlErrors.size() > 0) {
			logger.warn("The file being opened has version control errors");
			logErrors(versionControlErrors);
			if (!GraphicsEnvironment.isHeadless()) {
				if (showMessage) {
					// Warnings and stripped content let the user choose. With NO_CONFLICTS the
					// error list is empty, so this block is not reached.
					if (IceFileVersionControlConflictResult.WARNINGS_EXIST.equals(conflictResult)
							|| IceFileVersionControlConflictResult.CONTENT_WILL_BE_MISSING.equals(conflictResult)) {
						int choice = showVersionControlErrors(messageHost,
								versionControlErrors,
								VersionControlMessageViewer.OPENFILE_CANCEL);
						// Only Open File opens the file. Cancel, closing the viewer, or a failed
						// viewer call all count as declining.
						if (choice == VersionControlMessageViewer.OPEN_FILE_CHOICE) {
							state = ICEFileOpenState.FILE_OPENED_WITH_CONFLICTS;
						} else {
							state = ICEFileOpenState.FILE_CONTAINED_CONFLICTS_AND_USER_DECLINED_LOAD;
						}
					} else if (IceFileVersionControlConflictResult.HARD_STOP.equals(conflictResult)) {
						// A hard stop offers only Cancel, so the returned choice is ignored and
						// the file cannot be opened.
						showVersionControlErrors(messageHost,
								versionControlErrors,
								VersionControlMessageViewer.CANCEL);
						state = ICEFileOpenState.FILE_CANNOT_BE_OPENED;
					}
				}
			} else {
				// Headless sessions never show a dialog. A file that declares no plugin
				// dependencies is let through even on a hard stop.
				if (!pluginDependencies.isEmpty()) {
					if (IceFileVersionControlConflictResult.HARD_STOP.equals(conflictResult)) {
						throw new IllegalStateException(
								"File had hard stop version control.");
					} else if (IceFileVersionControlConflictResult.CONTENT_WILL_BE_MISSING.equals(conflictResult)) {
						throw new IllegalStateException(
								"File had stripped content version control.");
					}
				}
			}
		}
		
		return state;
	}

	/**
	 * Blocks the calling thread until the viewer closes, since invokeAndWait runs the viewer on
	 * the event dispatch thread and waits for it. Called from the event dispatch thread itself,
	 * invokeAndWait throws an Error, which the catch below does not cover. userChoices picks the
	 * buttons, such as OPENFILE_CANCEL or CANCEL.
	 */
	public static int showVersionControlErrors(Component messageHost,
			final List<VersionControlErrorMessage> versionControlErrors,
			final int userChoices) {
		// A one-element array lets the anonymous Runnable hand its result back. The cancel choice
		// stays if the viewer never sets a value.
		final Integer[] value = new Integer[] { VersionControlMessageViewer.CANCEL_CHOICE };
		try {
			SwingUtilities.invokeAndWait(new Runnable() {
				@Override
				public void run() {
					VersionControlMessageViewer viewer = new VersionControlMessageViewer(
							versionControlErrors, userChoices);
					viewer.setLocationRelativeTo(messageHost);
					viewer.setVisible(true);
					value[0] = viewer.getUserChoice();
				}
			});
		} catch (Exception e) {
			// Any failure to show the viewer counts as cancel, which callers treat as declining.
			value[0] = VersionControlMessageViewer.CANCEL_CHOICE;
		}

		return value[0];
	}

	/**
	 * Writes each message's details as its own warning, in list order.
	 */
	public static void logErrors(List<VersionControlErrorMessage> errors) {
		for (VersionControlErrorMessage error : errors) {
			logger.warn(error.getErrorDetails());
		}
	}

	/**
	 * Lists the unresolved conflicts from the most recent processLoadConflicts call in a
	 * scrollable 800 by 400 message dialog. The four missing-type kinds become lines of Java
	 * source that add an IGNORE entry to a matching exception map. For example, a MISSING_OPTION
	 * conflict named X becomes
	 * optionExceptions.put("X",ICEFileVersionControlExceptionType.IGNORE); and any other kind
	 * shows its bare resource name.
	 */
	public void showDebugWindow(Component messageHost) {
		List<String> data = new ArrayList<String>();
		for (ICEFileLoadConflict conflict : unresolvedConflicts
				.getAllConflicts()) {
			if (conflict.getConflictType().equals(
					ICEFileLoadConflictType.MISSING_TYPE)) {
				data.add("typeExceptions.put(\""
						+ conflict.getConflictedResourceName()
						+ "\",ICEFileVersionControlExceptionType.IGNORE);");
			} else if (conflict.getConflictType().equals(
					ICEFileLoadConflictType.MISSING_LW_TYPE)) {
				data.add("lwtypeExceptions.put(\""
						+ conflict.getConflictedResourceName()
						+ "\",ICEFileVersionControlExceptionType.IGNORE);");
			} else if (conflict.getConflictType().equals(
					ICEFileLoadConflictType.MISSING_OPTION)) {
				data.add("optionExceptions.put(\""
						+ conflict.getConflictedResourceName()
						+ "\",ICEFileVersionControlExceptionType.IGNORE);");
			} else if (conflict.getConflictType().equals(
					ICEFileLoadConflictType.MISSING_CATALOG_FILE)) {
				data.add("catalogExceptions.put(\""
						+ conflict.getConflictedResourceName()
						+ "\",ICEFileVersionControlExceptionType.IGNORE);");
			} else {
				data.add(conflict.getConflictedResourceName());
			}
			// Each conflict's entry is followed by a newline string, so entries come out one per
			// line.
			data.add("\n");
		}
		JTextArea dataArea = new JTextArea();
		String dataString = "";
		for (String d : data) {
			dataString += d;
		}
		dataArea.setText(dataString);

		JScrollPane pane = new JScrollPane(dataArea);
		pane.setPreferredSize(new Dimension(800, 400));
		JOptionPane.showMessageDialog(messageHost, pane);
	}

	/**
	 * The result starts as HARD_STOP. A file that needs upgrading skips every later check, so the
	 * upgrade message is the only one. Otherwise, any message from the newer-version,
	 * outdated-plugin or missing-required checks keeps HARD_STOP, and the softer checks run only
	 * when none was added. Missing content outranks new dependencies: if both add messages, the
	 * result is CONTENT_WILL_BE_MISSING.
	 */
	public IceFileVersionControlConflictResult collectErrorDetails(
			ICEFileLoadConflictsContainer conflicts,
			List<VersionControlErrorMessage> versionControlErrors,
			HashMap<String, Version> filePluginDependencies,
			ICEFileLoadConflictsContainer unresolvedConflicts,
			HashMap<String, Version> loadedPluginVersions,
			boolean testForNewDependencies,
			Map<String, Version> lastKnownPluginConfiguration) {
		IceFileVersionControlConflictResult conflictResult = IceFileVersionControlConflictResult.HARD_STOP;
		boolean needsUpgrading = checkForFileNeedsUpgrading(conflicts,
				versionControlErrors);
		if (!needsUpgrading) {
			checkForNewerICE(conflicts, versionControlErrors);
			checkForOutdatedPlugins(versionControlErrors);
			checkForMissingRequiredPlugins(conflicts, versionControlErrors);
			if (versionControlErrors.size() == 0) {//if there aren't hard stop errors keep going.
				conflictResult = IceFileVersionControlConflictResult.NO_CONFLICTS;
				boolean hasMissingContent = checkForMissingContent(conflicts,
						versionControlErrors, filePluginDependencies,
						unresolvedConflicts);
				// The && short-circuits, so when testForNewDependencies is false the check is not
				// run and adds no messages.
				boolean newDependenciesExist = testForNewDependencies &&  checkForNewDependencies(
						versionControlErrors, filePluginDependencies,
						loadedPluginVersions, lastKnownPluginConfiguration);
				if (hasMissingContent) {
					conflictResult = IceFileVersionControlConflictResult.CONTENT_WILL_BE_MISSING;
				} else if (newDependenciesExist) {
					conflictResult = IceFileVersionControlConflictResult.WARNINGS_EXIST;
				}
			}
		}
		return conflictResult;
	}

	/**
	 * Finds loaded plugins the file does not list whose adapter does not ignore save/load
	 * dependency; loaded plugins without an adapter are skipped. Required ones always produce a
	 * message. Optional ones produce one only when the last known configuration is non-empty and
	 * lacks at least one loaded plugin. Example: loaded A and B, file lists A, B optional; with
	 * last known {A} the optional message is added, with last known {A, B} it is not.
	 */
	private boolean checkForNewDependencies(
			List<VersionControlErrorMessage> versionControlErrors,
			HashMap<String, Version> filePluginDependencies,
			HashMap<String, Version> loadedPluginVersions, Map<String, Version> lastKnownPluginConfiguration) {
		Collection<IceVersionAdapter> loadedVersionAdapters = PluginManager
				.getIceBoxMainPanelCustomizer().getIceVersionAdapters();

		List<String> newRequiredCatalogs = new ArrayList<String>();
		List<String> newOptionalCatalogs = new ArrayList<String>();
		for (String loadedPlugin : loadedPluginVersions.keySet()) {
			if (filePluginDependencies != null) {
				if (filePluginDependencies.get(loadedPlugin) == null) {
					IceVersionAdapter versionAdapter = getVersionAdapter(
							loadedVersionAdapters, loadedPlugin);
					if (versionAdapter != null
							&& !versionAdapter.ignoreSaveLoadDependency()) {
						if (versionAdapter.isRequiredDependency()) {
							newRequiredCatalogs.add(loadedPlugin);
						} else {
							newOptionalCatalogs.add(loadedPlugin);
						}
					}
				}
			}
		}
		boolean hasDependencies = false;
		if (newRequiredCatalogs.size() > 0) {
			versionControlErrors
					.add(new RequiredDependencyCouldBeAddedOpenMessage(
							newRequiredCatalogs));
			hasDependencies = true;
		}
		if (newOptionalCatalogs.size() > 0){
			if (lastKnownPluginConfiguration != null
					&& lastKnownPluginConfiguration.size() > 0) {
				boolean differentConfigExists = false;
				// Every loaded plugin is checked here, not only the optional candidates, so a
				// required newcomer absent from the last configuration also lets the optional
				// message through.
				for (String loadedPlugin : loadedPluginVersions.keySet()) {
					if (lastKnownPluginConfiguration
							.get(loadedPlugin) == null) {
						differentConfigExists = true;
						break;
					}
				}
				if (differentConfigExists) {
					versionControlErrors
							.add(new OptionalDependencyCouldBeAddedOpenMessage(
									newOptionalCatalogs));
					hasDependencies = true;
				}
			}
		}
		return hasDependencies;
	}

	/**
	 * Linear search that returns the first adapter whose application name equals pluginName, or
	 * null when none matches.
	 */
	private IceVersionAdapter getVersionAdapter(
			Collection<IceVersionAdapter> loadedVersionAdapters, String pluginName) {
		for (IceVersionAdapter versionAdapter : loadedVersionAdapters) {
			if (versionAdapter.getApplicationName().equals(pluginName)) {
				return versionAdapter;
			}
		}
		return null;
	}

	/**
	 * All MISSING_REQUIRED_CATALOG conflicts go into a single message naming each resource; with
	 * none, nothing is added.
	 */
	private void checkForMissingRequiredPlugins(
			ICEFileLoadConflictsContainer conflicts,
			List<VersionControlErrorMessage> versionControlErrors) {
		Collection<ICEFileLoadConflict> conflictValues = conflicts
				.getConflicts(ICEFileLoadConflictType.MISSING_REQUIRED_CATALOG);
		if (conflictValues.size() > 0) {
			List<String> requiredCatalogsList = new ArrayList<String>();
			for (ICEFileLoadConflict conflict : conflictValues) {
				requiredCatalogsList.add(conflict.getConflictedResourceName());
			}
			versionControlErrors
					.add(new MissingRequiredDependencyOpenMessage(
							requiredCatalogsList));
		}
	}

	/**
	 * Returns true when any NEEDS_TO_BE_UPGRADED conflict exists, after adding one upgrade message
	 * no matter how many there are.
	 */
	private boolean checkForFileNeedsUpgrading(
			ICEFileLoadConflictsContainer conflicts,
			List<VersionControlErrorMessage> versionControlErrors) {
		if (conflicts.getConflicts(
				ICEFileLoadConflictType.NEEDS_TO_BE_UPGRADED).size() > 0) {
			versionControlErrors.add(new FileNeedsUpgradingOpenMessage());
			return true;
		}
		return false;
	}

	public void checkForNewerICE(ICEFileLoadConflictsContainer conflicts,
			List<VersionControlErrorMessage> versionControlErrors) {
		Collection<ICEFileLoadConflict> iceVersionConflicts = conflicts
				.getConflicts(ICEFileLoadConflictType.SAVED_IN_NEWER_ICE_VERSION);
		if (iceVersionConflicts.size() > 0) {
			//only the first ice version conflict is used.
			ICEFileLoadConflict iceVersionConflict = iceVersionConflicts.iterator().next();
			// For this conflict type the resource name holds the version string the file was saved
			// with. It is parsed into an IceVersion and shown beside the running version.
			String versionInFile = iceVersionConflict.getConflictedResourceName();
			versionControlErrors
					.add(new FileCreatedWithNewerICEOpenMessage(
							IceApp.getIceVersion(),
							new IceVersion(versionInFile)));
		}
	}

	/**
	 * Reads updatedVersionsOfPlugins, so it reflects what the last
	 * validateLoadedPluginsToFilePlugins run filled in. Called before any processLoadConflicts, it
	 * finds an empty map and adds nothing.
	 */
	public void checkForOutdatedPlugins(
			List<VersionControlErrorMessage> versionControlErrors) {
		if (updatedVersionsOfPlugins.size() > 0) {
			List<String> catalogsToUpdateData = new ArrayList<String>();
			for (String catalogName : updatedVersionsOfPlugins.keySet()) {
				String updatedName = getPresentableNameForPlugin(catalogName,
						true);
				catalogsToUpdateData.add(updatedName);
			}
			versionControlErrors
					.add(new FileCreatedWithNewerCatalogsOpenMessage(
							catalogsToUpdateData));
		}
	}

	/**
	 * When called from processLoadConflicts, pluginsMissing only holds keys of pluginDependencies.
	 * If that map is empty the first block is skipped; if it is not, the second block is skipped.
	 * So the rule manager runs at most once per call and unresolvedConflicts is filled once.
	 */
	private boolean checkForMissingContent(
			ICEFileLoadConflictsContainer conflicts,
			List<VersionControlErrorMessage> versionControlErrors,
			HashMap<String, Version> pluginDependencies,
			ICEFileLoadConflictsContainer unresolvedConflicts) {
		boolean needWarning = false;
		// quick check for missing plugin conflicts
		if (pluginsMissing.size() > 0) {
			// The warning depends on the container after rule processing: missing plugins alone
			// add no message unless some conflict ends up unresolved.
			filterConflicts(conflicts, unresolvedConflicts);
			if (unresolvedConflicts.getAllConflicts().size() > 0) {
				List<String> catalogsToDisplay = getCatalogsToDisplay(
						pluginsMissing, unresolvedConflicts);
				versionControlErrors.add(new ContentWillBeRemovedOnOpenMessage(
						catalogsToDisplay));
				needWarning = true;
			}
		}

		// if errors are empty dive deeper to see what is really broken
		if (versionControlErrors.size() == 0 && pluginDependencies.isEmpty()
				&& conflicts.getConflicts(ICEFileLoadConflictType.MISSING_CATALOG_FILE).size() > 0) {
			// The message is built from unresolvedConflicts after the rule manager runs, not from
			// the raw conflicts, so only MISSING_CATALOG_FILE entries that end up there are
			// reported.
			filterConflicts(conflicts, unresolvedConflicts);
			if (unresolvedConflicts.getConflicts(ICEFileLoadConflictType.MISSING_CATALOG_FILE).size() > 0) {
				List<String> missingCatalogInformation = new ArrayList<String>();
				for (ICEFileLoadConflict conflict : unresolvedConflicts
						.getConflicts(ICEFileLoadConflictType.MISSING_CATALOG_FILE)) {
					String name = getPresentableNameFromResource(conflict
							.getConflictedResourceName());
					// oldCatalogsMissing is cleared at the start of each processLoadConflicts call.
					oldCatalogsMissing.add(name);
					missingCatalogInformation.add(name);
				}
				versionControlErrors.add(new ContentWillBeRemovedOnOpenMessage(
						missingCatalogInformation));
				needWarning = true;
			}
		}
		return needWarning;
	}

	/**
	 * Missing plugins come first, as presentable display names, followed by the unresolved missing
	 * catalog files. Other unresolved conflict types are not listed.
	 */
	public List<String> getCatalogsToDisplay(
			HashMap<String, Version> pluginsMissing,
			ICEFileLoadConflictsContainer unresolvedConflicts) {
		List<String> catalogsToDisplay = new ArrayList<String>();
		for (String pluginName : pluginsMissing.keySet()) {
			catalogsToDisplay
					.add(getPresentableNameForPlugin(pluginName, true));
		}
		for (ICEFileLoadConflict conflict : unresolvedConflicts
				.getConflicts(ICEFileLoadConflictType.MISSING_CATALOG_FILE)) {
			catalogsToDisplay.add(getPresentableNameFromResource(conflict
					.getConflictedResourceName()));
		}
		return catalogsToDisplay;
	}

	/**
	 * With update true, the application name is first turned into the plugin manager's display
	 * name, and then the constant table may replace that. A miss in the table keeps the current
	 * name. Both callers here pass true.
	 */
	private String getPresentableNameForPlugin(String name, boolean update) {
		String newName = name;
		if(update){
			newName = PluginManager.getInstance().getPluginDisplayNameByApplicationName(newName);
		}
		String tempName = ICEFileVersionControlConstants.PRESENTABLE_PLUGIN_NAME_LOOKUP
				.get(newName);
		if (tempName != null) {
			newName = tempName;
		}
		return newName;
	}

	/**
	 * Maps a resource name through the constant table, keeping the name unchanged when there is no
	 * entry.
	 */
	private String getPresentableNameFromResource(String resourceName) {
		String newName = resourceName;
		String tempName = ICEFileVersionControlConstants.PRESENTABLE_RESOURCE_NAME_LOOKUP
				.get(newName);
		if (tempName != null) {
			newName = tempName;
		}
		return newName;
	}

	private void filterConflicts(ICEFileLoadConflictsContainer conflicts,
			ICEFileLoadConflictsContainer unresolvedConflicts) {
		// A new rule manager is made for each call and receives both containers; later code reads
		// its outcome from unresolvedConflicts.
		ICEFileVersionControlRuleManager ruleManager = new ICEFileVersionControlRuleManager();
		ruleManager.processRules(conflicts, unresolvedConflicts);
	}

	/**
	 * Sorts each plugin the file lists into missing or outdated. A plugin not loaded under its own
	 * name is looked up again under its replacement name from the expired-plugins table, and if
	 * still absent it is missing. A plugin found only under its replacement name gets no version
	 * comparison. Example: file A 2.0 with loaded A 1.5 records A as outdated with 2.0, while
	 * loaded A 2.0 or 3.0 records nothing.
	 */
	private void validateLoadedPluginsToFilePlugins(
			HashMap<String, Version> loadedPlugins,
			HashMap<String, Version> filePlugins) {
		for (String filePluginName : filePlugins.keySet()) {
			Version filePluginVersion = filePlugins.get(filePluginName);
			Version loadedPluginVersion = loadedPlugins.get(filePluginName);
			if (loadedPluginVersion == null) {
				String newName = ICEFileVersionControlConstants.EXPIRED_PLUGINS_UPDATE_LOOKUP
						.get(filePluginName);
				if (newName != null) {
					loadedPluginVersion = loadedPlugins.get(newName);
				}
				if (loadedPluginVersion == null) {
					pluginsMissing.put(filePluginName, filePluginVersion);
				}
			} else {

				if(filePluginVersion.compareTo(loadedPluginVersion) > 0){
					updatedVersionsOfPlugins.put(filePluginName,
							filePluginVersion);
				}
			}
		}
	}

	/**
	 * The container is replaced, not cleared, at the start of each processLoadConflicts call, so a
	 * reference returned earlier keeps the older file's conflicts.
	 */
	public ICEFileLoadConflictsContainer getUnresolvedConflictsFromLastSession() {
		return unresolvedConflicts;
	}

	/**
	 * Returns the live map, which is refilled on every processLoadConflicts call.
	 */
	public HashMap<String, Version> getPluginsMissingFromFile() {
		return pluginsMissing;
	}
	
	/**
	 * Live set, cleared on each processLoadConflicts call and filled only when the file declares
	 * no plugin dependencies and unresolved missing catalog files remain.
	 */
	public HashSet<String> getOldCatalogsMissingFromFile(){
		return oldCatalogsMissing;
	}
}

/*
 * Tests the version control manager in two ways. Through processLoadConflicts, analyzers built
 * from design files drive real dialogs, and the test thread clicks their buttons. Through
 * collectErrorDetails, a shared conflict container fills a message list and returns a conflict
 * result, with no window shown. The fields are fresh for each test, and the host is installed
 * again before each one. The assertions fix the priority: an upgrade need outranks everything, a
 * hard stop outranks missing content, and missing content outranks suggested additions. Other
 * tests cover the debug listing of unresolved conflicts and the manufacturer rules that drop
 * ignored names.
 */
package com.dalmedex.icefileversioncontrol.messaging;

import static com.dalmedex.icefileversioncontrol.TestHost.analyze;
import static com.dalmedex.icefileversioncontrol.TestHost.async;
import static com.dalmedex.icefileversioncontrol.TestHost.click;
import static com.dalmedex.icefileversioncontrol.TestHost.designFile;
import static com.dalmedex.icefileversioncontrol.TestHost.entity;
import static com.dalmedex.icefileversioncontrol.TestHost.find;
import static com.dalmedex.icefileversioncontrol.TestHost.findNow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalmedex.icefileversioncontrol.TestHost;
import com.dalmedex.icefileversioncontrol.example.OpenDesignFile.Plugin;
import com.dalmedex.icefileversioncontrol.loadanalyzer.ICEFileLoadConflict;
import com.dalmedex.icefileversioncontrol.loadanalyzer.ICEFileLoadConflictType;
import com.dalmedex.icefileversioncontrol.loadanalyzer.ICEFileLoadConflictsContainer;
import com.dalmedex.icefileversioncontrol.loadanalyzer.IceFileLoadAnalyzer;
import com.dalmedex.icefileversioncontrol.messaging.ui.ContentWillBeRemovedOnOpenMessage;
import com.dalmedex.icefileversioncontrol.messaging.ui.FileNeedsUpgradingOpenMessage;
import com.dalmedex.icefileversioncontrol.messaging.ui.MissingRequiredDependencyOpenMessage;
import com.dalmedex.icefileversioncontrol.messaging.ui.OptionalDependencyCouldBeAddedOpenMessage;
import com.dalmedex.icefileversioncontrol.messaging.ui.RequiredDependencyCouldBeAddedOpenMessage;
import com.dalmedex.icefileversioncontrol.messaging.ui.VersionControlErrorMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JTextArea;

import org.junit.Before;
import org.junit.Test;

import net.dalmedex.icecore.plugin.PluginManager;
import net.dalmedex.icecore.versioncontrol.ICEFileOpenState;
import net.dalmedex.installer.common.Version;

public class ICEFileVersionControlManagerTest {

	/**
	 * Used by the tests that call it directly. The dialog-driven helper makes a manager of its
	 * own.
	 */
	private ICEFileVersionControlManager manager = new ICEFileVersionControlManager();
	/**
	 * Filled by collectErrorDetails and cleared before each collect, so each assertion counts only
	 * one call's messages.
	 */
	private List<VersionControlErrorMessage> messages = new ArrayList<VersionControlErrorMessage>();
	/**
	 * Filled through add and read by collect and the rule test.
	 */
	private ICEFileLoadConflictsContainer conflicts = new ICEFileLoadConflictsContainer();

	@Before
	public void installHost() {
		TestHost.install();
	}

	@Test
	public void openDecisionFollowsTheViewersButtons() throws Exception {
		// Pendant names LIT, a catalog that is neither installed nor in a header, so content is
		// missing. The file also lists dependencies, so the user is asked.
		IceFileLoadAnalyzer missingContent = analyze(designFile("1.12.400.0", "walls-2.3.0,lighting-1.0", null, null,
				"<children>" + entity("Pendant", "catalogName", "LIT", "type", "Pendant_Type") + "</children>"));
		assertEquals(ICEFileOpenState.FILE_OPENED_WITH_CONFLICTS, open(missingContent, "Open File"));
		assertEquals(ICEFileOpenState.FILE_CONTAINED_CONFLICTS_AND_USER_DECLINED_LOAD, open(missingContent, "Cancel"));

		// Lighting is required but not installed, so this is a hard stop. Cancel here means the
		// file cannot be opened, not that the user declined.
		IceFileLoadAnalyzer hardStop = analyze(designFile("1.12.400.0", "walls-2.3.0", "lighting-1.0", null, ""));
		assertEquals(ICEFileOpenState.FILE_CANNOT_BE_OPENED, open(hardStop, "Cancel"));
	}

	private ICEFileOpenState open(IceFileLoadAnalyzer analyzer, String button) throws Exception {
		// The call blocks until a button is clicked, so it runs on a future. A new manager each
		// time lets the same analyzer be opened twice.
		Future<ICEFileOpenState> state = async(() -> new ICEFileVersionControlManager().processLoadConflicts(null,
				analyzer.getLoadConflicts(), analyzer.getPluginDependencies(), analyzer.getLastPluginConfiguration(), true, true));
		// Waits for the viewer's Cancel button, so the next check runs only once the screen is up.
		TestHost.button("Cancel");
		if (button.equals("Cancel")) {
			// Open File is expected to be missing exactly when the conflicts include a required
			// catalog that is not installed.
			boolean hardStop = !analyzer.getLoadConflicts().getConflicts(ICEFileLoadConflictType.MISSING_REQUIRED_CATALOG).isEmpty();
			assertEquals(hardStop, findNow(JButton.class, b -> b.getText().equals("Open File")) == null);
		}
		click(button);
		return state.get(10, TimeUnit.SECONDS);
	}

	@Test
	public void debugListingGivesAnExceptionLinePerUnresolvedConflict() throws Exception {
		// Lamp names LIT, with no header to give its manufacturer. Panel is an unregistered class,
		// and the Wall carries three unknown names.
		IceFileLoadAnalyzer analyzer = analyze(designFile("1.12.400.0", null, null, null, "<children>"
				+ entity("Wall", "catalogName", "WAL", "option", "Curved_Wall", "type", "Curved_Wall_Type", "lwtype", "Curved_LW")
				+ entity("Panel", "catalogName", "WAL", "type", "Solid_Wall_Type") + entity("Lamp", "catalogName", "LIT") + "</children>"));
		// Called on the test thread with the first flag false and no click, before the debug
		// window is asked for on this same manager.
		manager.processLoadConflicts(null, analyzer.getLoadConflicts(), analyzer.getPluginDependencies(),
				analyzer.getLastPluginConfiguration(), false, true);

		// The debug window blocks until OK, so it is opened on a future whose result the test
		// ignores.
		async(() -> {
			manager.showDebugWindow(null);
			return null;
		});
		String listing = find(JTextArea.class, area -> area.getText().contains("put")).getText();
		click("OK");

		// Each unresolved name comes out as a put line with IGNORE, ready to paste into an
		// exceptions class. The unknown catalog appears under "Unknown Catalog".
		assertTrue(listing.contains("typeExceptions.put(\"Curved_Wall_Type\",ICEFileVersionControlExceptionType.IGNORE);\n"));
		assertTrue(listing.contains("optionExceptions.put(\"Curved_Wall\",ICEFileVersionControlExceptionType.IGNORE);\n"));
		assertTrue(listing.contains("lwtypeExceptions.put(\"Curved_LW\",ICEFileVersionControlExceptionType.IGNORE);\n"));
		assertTrue(listing.contains("catalogExceptions.put(\"Unknown Catalog\",ICEFileVersionControlExceptionType.IGNORE);\n"));
		// A missing class is listed as its bare name on a line of its own rather than as a put
		// line.
		assertTrue(listing.contains("\nPanel\n") || listing.startsWith("Panel\n"));
	}

	@Test
	public void fileThatNeedsUpgradingSkipsEveryOtherCheck() {
		// The file needs an upgrade and is also newer and missing a required catalog. Only the
		// upgrade message is expected, with a hard stop result.
		add(ICEFileLoadConflictType.NEEDS_TO_BE_UPGRADED, "1.12.0.1");
		add(ICEFileLoadConflictType.SAVED_IN_NEWER_ICE_VERSION, "1.13.0.0");
		add(ICEFileLoadConflictType.MISSING_REQUIRED_CATALOG, "lighting");

		assertEquals(IceFileVersionControlConflictResult.HARD_STOP, collect(new HashMap<String, Version>(), null));
		assertEquals(1, messages.size());
		assertTrue(messages.get(0) instanceof FileNeedsUpgradingOpenMessage);
	}

	@Test
	public void hardStopOutranksMissingContentWhichOutranksNewDependencies() {
		// Both a hard stop and missing content are present. Only the hard stop message is kept.
		add(ICEFileLoadConflictType.MISSING_CATALOG_FILE, "Bright Lights");
		add(ICEFileLoadConflictType.MISSING_REQUIRED_CATALOG, "lighting");
		assertEquals(IceFileVersionControlConflictResult.HARD_STOP, collect(new HashMap<String, Version>(), null));
		assertEquals(1, messages.size());
		assertTrue(messages.get(0) instanceof MissingRequiredDependencyOpenMessage);

		messages.clear();
		conflicts.clear();
		// Without the hard stop, the missing content comes first. It is followed by a suggestion
		// to add walls, the required loaded plugin that the empty dependency map leaves out.
		add(ICEFileLoadConflictType.MISSING_CATALOG_FILE, "Bright Lights");
		assertEquals(IceFileVersionControlConflictResult.CONTENT_WILL_BE_MISSING, collect(new HashMap<String, Version>(), null));
		assertEquals(2, messages.size());
		assertTrue(messages.get(0) instanceof ContentWillBeRemovedOnOpenMessage);
		assertTrue(messages.get(1) instanceof RequiredDependencyCouldBeAddedOpenMessage);
	}

	@Test
	public void optionalAdditionsOnlyWithADifferingLastConfiguration() {
		// The file already lists walls, so no required addition is suggested. Only the last
		// configuration varies in the calls below.
		HashMap<String, Version> fileDependencies = new HashMap<String, Version>(Map.of("walls", new Version("2.3.0")));
		// An empty last configuration and one naming both loaded plugins give no message.
		assertEquals(IceFileVersionControlConflictResult.NO_CONFLICTS, collect(fileDependencies, new HashMap<String, Version>()));
		assertEquals(IceFileVersionControlConflictResult.NO_CONFLICTS,
				collect(fileDependencies, Map.of("walls", new Version("2.3.0"), "furniture", new Version("1.4.0"))));
		assertEquals(0, messages.size());

		// A last configuration without furniture differs from what is loaded. This yields one
		// optional addition message and a warning result.
		assertEquals(IceFileVersionControlConflictResult.WARNINGS_EXIST, collect(fileDependencies, Map.of("walls", new Version("2.3.0"))));
		assertEquals(1, messages.size());
		assertTrue(messages.get(0) instanceof OptionalDependencyCouldBeAddedOpenMessage);
	}

	@Test
	public void expiredPluginNameCountsAsPresentUnderItsNewName() {
		// Data Centers is not installed, so it is reported under that name.
		HashMap<String, Version> fileDependencies = new HashMap<String, Version>(Map.of("Data Centers", new Version("1.0")));
		manager.processLoadConflicts(null, conflicts, fileDependencies, null, false, true);
		assertEquals(Set.of("Data Centers"), manager.getPluginsMissingFromFile().keySet());

		// Loading a plugin under the name Mission Critical makes a new manager report nothing for
		// Data Centers. The plugin stays loaded until the next test's install.
		PluginManager.getInstance().loadPlugin("Mission Critical", new Plugin("Mission Critical", "1.0", false));
		ICEFileVersionControlManager renamed = new ICEFileVersionControlManager();
		renamed.processLoadConflicts(null, conflicts, fileDependencies, null, false, true);
		assertTrue(renamed.getPluginsMissingFromFile().isEmpty());
	}

	@Test
	public void manufacturerRulesDropIgnoredNamesAndKeepTheOthers() {
		add(ICEFileLoadConflictType.MISSING_TYPE, "DML_Installation_Drawing_Type");
		add(ICEFileLoadConflictType.MISSING_TYPE, "Curved_Wall_Type");
		add(ICEFileLoadConflictType.MISSING_OPTION, "SSI_Freight_Manager");
		add(ICEFileLoadConflictType.MISSING_LW_TYPE, "ICD_Solution_LW_Type");
		ICEFileLoadConflictsContainer unresolved = new ICEFileLoadConflictsContainer();
		// Conflicts that no rule filters are copied into the second container, so only
		// Curved_Wall_Type remains.
		new ICEFileVersionControlRuleManager().processRules(conflicts, unresolved);
		assertEquals(Set.of("MISSING_TYPE Curved_Wall_Type"), TestHost.conflicts(unresolved));

		ICEFileVersionControlRules rules = new ICEFileVersionControlRules();
		// Names are matched whole: a shared prefix, as in SSI_Freight_Manager_Type or
		// ICD_Solution_Type, is not filtered.
		assertTrue(rules.typeFiltered("DML_Installation_Drawing_Type") && !rules.typeFiltered("Curved_Wall_Type"));
		assertTrue(rules.optionFiltered("SSI_Freight_Manager") && !rules.optionFiltered("SSI_Freight_Manager_Type"));
		assertTrue(rules.lwtypeFiltered("ICD_Solution_LW_Type") && !rules.lwtypeFiltered("ICD_Solution_Type"));
	}

	/**
	 * Files the conflict under its own type, the same way the analyzer's container is filled.
	 */
	private void add(ICEFileLoadConflictType type, String name) {
		conflicts.addConflict(type, new ICEFileLoadConflict(type, name));
	}

	/**
	 * Clears the messages first. It passes the loaded plugins from the plugin manager, a fresh
	 * empty container, the flag true and the given last configuration.
	 */
	private IceFileVersionControlConflictResult collect(HashMap<String, Version> fileDependencies, Map<String, Version> last) {
		messages.clear();
		return manager.collectErrorDetails(conflicts, messages, fileDependencies, new ICEFileLoadConflictsContainer(),
				PluginManager.getInstance().getAllLoadedPlugins(), true, last);
	}
}

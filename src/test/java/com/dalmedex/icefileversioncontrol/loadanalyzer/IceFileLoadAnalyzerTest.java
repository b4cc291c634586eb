/*
 * Tests the load analyzer on design files that TestHost writes, checked against the host that
 * OpenDesignFile installs. The version check reads the root tags and records version conflicts,
 * plugin dependencies and the last configuration. The missing content check then walks the
 * entities against the installed catalogs, types, options and registered classes. Each analyzer's
 * recorded conflicts are compared as sorted "TYPE name" strings.
 */
package com.dalmedex.icefileversioncontrol.loadanalyzer;

import static com.dalmedex.icefileversioncontrol.TestHost.analyze;
import static com.dalmedex.icefileversioncontrol.TestHost.conflicts;
import static com.dalmedex.icefileversioncontrol.TestHost.designFile;
import static com.dalmedex.icefileversioncontrol.TestHost.entity;
import static com.dalmedex.icefileversioncontrol.TestHost.header;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.dalmedex.icefileversioncontrol.TestHost;

import java.io.File;
import java.util.HashMap;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

import net.dirtt.icebox.IceBoxApp;
import net.dirtt.icelib.filehandling.ICEBroker;
import net.dalmedex.common.utilities.IceVersion;
import net.dalmedex.icecore.plugin.PluginManager;
import net.dalmedex.installer.common.Version;

public class IceFileLoadAnalyzerTest {

	/**
	 * Runs before every test, clearing the solution and the plugins before installing again, so a
	 * test that changes the host cannot affect the next one.
	 */
	@Before
	public void installHost() {
		TestHost.install();
	}

	@Test
	public void versionCheckRecordsNewerVersionsAndMissingRequiredCatalogs() throws Exception {
		IceFileLoadAnalyzer analyzer = analyze(designFile("1.13.0.60-dev", "walls-2.4.0,furniture-1.4.0",
				"walls-2.4.0,lighting-1.0", "walls-2.3.0", ""));

		assertEquals(Set.of("SAVED_IN_NEWER_ICE_VERSION 1.13.0.60-dev", "SAVED_WITH_NEWER_CATALOG_VERSIONS walls",
				"MISSING_REQUIRED_CATALOG lighting"), conflicts(analyzer.getLoadConflicts()));
		assertEquals(Set.of("walls", "furniture"), analyzer.getPluginDependencies().keySet());
		// Only the plugins named in the lastConfiguration tag are kept here, separately from the
		// dependency list.
		assertEquals(Set.of("walls"), analyzer.getLastPluginConfiguration().keySet());

		// The broken body is expected not to replace the earlier results: the same analyzer
		// records this file as its last one, yet it keeps the three conflicts and both
		// dependencies from the first file.
		File broken = designFile("1.12.400.0", null, null, null, "<unclosed>");
		analyzer.analyzeFileForVersionControl(broken, PluginManager.getIceBoxMainPanelCustomizer().getIceVersionAdapters());
		assertSame(broken, analyzer.getLastFileLoaded());
		assertEquals(3, analyzer.getLoadConflicts().getAllConflicts().size());
		assertEquals(Set.of("walls", "furniture"), analyzer.getPluginDependencies().keySet());
	}

	@Test
	public void missingContentCheckRecordsEachKindAndDestroysTheBrokers() throws Exception {
		// The header lists LIT under a manufacturer that is not installed. The Wall names WAL,
		// which is installed, but its option, type and lightweight type exist nowhere. Panel is
		// not a registered class, though its type is in the solution.
		File file = designFile("1.12.400.0", null, null, null, header("LIT", "Bright Lights") + "<children>"
				+ entity("Wall", "catalogName", "WAL", "option", "Curved_Wall", "type", "Curved_Wall_Type", "lwtype", "Curved_LW")
				+ entity("Panel", "catalogName", "WAL", "type", "Solid_Wall_Type") + "</children>");
		IceFileLoadAnalyzer analyzer = new IceFileLoadAnalyzer();
		analyzer.analyzeFileForVersionControl(file, PluginManager.getIceBoxMainPanelCustomizer().getIceVersionAdapters());
		// The broker is fetched after the version check and before the content check, so the test
		// can watch its catalog being released.
		ICEBroker broker = analyzer.getCatalogBroker("WAL", null, null);
		assertNotNull(broker.getCatalog());

		analyzer.analyzeFileForMissingContent();

		assertEquals(Set.of("MISSING_CATALOG_FILE Bright Lights", "MISSING_OPTION Curved_Wall", "MISSING_TYPE Curved_Wall_Type",
				"MISSING_LW_TYPE Curved_LW", "MISSING_CLASS Panel"), conflicts(analyzer.getLoadConflicts()));
		// After the content check, the broker that was handed out earlier no longer holds a
		// catalog.
		assertNull(broker.getCatalog());

		// the same analyzer on a second file opens the catalog anew for a part only it holds
		file = designFile("1.12.400.0", null, null, null,
				"<children>" + entity("Wall", "catalogName", "WAL", "option", "Glass_Wall", "partName", "GW-100") + "</children>");
		// Glass_Wall and GW-100 exist only inside the WAL catalog. An empty result therefore shows
		// that the catalog was opened again after the first check released it.
		analyzer.analyzeFileForVersionControl(file, PluginManager.getIceBoxMainPanelCustomizer().getIceVersionAdapters());
		analyzer.analyzeFileForMissingContent();
		assertEquals(Set.of(), conflicts(analyzer.getLoadConflicts()));
	}

	@Test
	public void missingCatalogSuppressesItsEntitiesAndCatalogContentCounts() throws Exception {
		String glassWall = "<Wall><fields><catalogName>WAL</catalogName><option>Glass_Wall</option><partName>GW-100</partName>"
				+ "<type>Glass_Wall_Type</type></fields><children>" + entity("Wall", "catalogName", "WAL", "option", "Curved_Wall")
				+ "</children></Wall>";
		// Pendant is neither a registered class nor backed by a catalog, yet none of its names is
		// expected. Curved_Wall, nested inside the Wall, still is, which shows that child entities
		// are walked.
		File file = designFile("1.12.400.0", null, null, null, header("LIT", "Bright Lights") + "<children>"
				+ entity("Pendant", "catalogName", "LIT", "option", "Pendant", "type", "Pendant_Type", "lwtype", "Pendant_LW")
				+ glassWall + "</children>");

		// the header reports LIT under its manufacturer, and its entity neither again nor its content
		assertEquals(Set.of("MISSING_CATALOG_FILE Bright Lights", "MISSING_OPTION Curved_Wall"), conflicts(analyze(file).getLoadConflicts()));
	}

	@Test
	public void dependencyListsReadDashedNamesDevVersionsAndRepeats() throws Exception {
		// Each entry splits at its last dash: "acme-walls" keeps its inner dash, "-dev" is dropped
		// from the version, and "nodash" yields nothing. Walls appears twice and ends as 2.0, the
		// later and higher of the two.
		HashMap<String, Version> dependencies = analyze(designFile("1.12.400.0",
				"acme-walls-2.3.0,furniture-1.4-dev,nodash,walls-1.0,walls-2.0", null, null, "")).getPluginDependencies();

		assertEquals(Set.of("acme-walls", "furniture", "walls"), dependencies.keySet());
		assertEquals(0, dependencies.get("acme-walls").compareTo(new Version("2.3.0")));
		assertEquals(0, dependencies.get("furniture").compareTo(new Version("1.4")));
		assertEquals(0, dependencies.get("walls").compareTo(new Version("2.0")));
	}

	@Test
	public void milestonesDependOnBranchOrTrunkAndTheLegacyFlag() {
		assertEquals(1, upgrades("1.12.0.51"));
		assertEquals(0, upgrades("1.12.0.60"));
		assertEquals(1, upgrades("1.12.100.0"));
		assertEquals(0, upgrades("1.12.360.0"));
		// Turning the flag off removes the upgrade conflict for the same trunk build. The next
		// test's install sets the flag on again.
		IceBoxApp.setDIRTTVisible(false);
		assertEquals(0, upgrades("1.12.100.0"));

		IceFileLoadAnalyzer analyzer = new IceFileLoadAnalyzer();
		// A file saved by exactly the host's version gives no conflict, while one build higher
		// gives exactly one.
		analyzer.checkForNewerICEConflict("1.12.400.0");
		assertEquals(0, analyzer.getLoadConflicts().getAllConflicts().size());
		analyzer.checkForNewerICEConflict("1.12.400.1");
		assertEquals(1, analyzer.getLoadConflicts().getConflicts(ICEFileLoadConflictType.SAVED_IN_NEWER_ICE_VERSION).size());
	}

	/**
	 * Uses a fresh analyzer on each call, so the count covers this version alone. It passes both
	 * the raw string and the parsed version.
	 */
	private int upgrades(String version) {
		IceFileLoadAnalyzer analyzer = new IceFileLoadAnalyzer();
		analyzer.testLegacyAtributeInhertanceVersion(version, new IceVersion(version));
		return analyzer.getLoadConflicts().getConflicts(ICEFileLoadConflictType.NEEDS_TO_BE_UPGRADED).size();
	}
}

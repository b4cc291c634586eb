/*
 * Checks what the manager does when there is no display. Where it would show a dialog, it throws
 * IllegalStateException instead, with a message that names either a hard stop or stripped content.
 * One manager serves every call, so the results also show which state is kept between calls.
 * Opening goes through processLoadConflicts with no parent and no last configuration, and the
 * file's dependency names and versions are built from plain strings.
 */
package com.dalmedex.icefileversioncontrol.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dalmedex.icefileversioncontrol.TestHost;
import com.dalmedex.icefileversioncontrol.loadanalyzer.ICEFileLoadConflict;
import com.dalmedex.icefileversioncontrol.loadanalyzer.ICEFileLoadConflictType;
import com.dalmedex.icefileversioncontrol.loadanalyzer.ICEFileLoadConflictsContainer;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import net.dalmedex.icecore.versioncontrol.ICEFileOpenState;
import net.dalmedex.installer.common.Version;

/**
 * Runs in a JVM of its own (see the pom), which has no display.
 */
public class ICEFileVersionControlManagerHeadlessTest {

	/**
	 * Static and shared across all calls, so the last assertions can show that a file's newer
	 * plugin is not carried over to the next call.
	 */
	private static ICEFileVersionControlManager manager = new ICEFileVersionControlManager();

	@BeforeClass
	public static void headless() {
		// Set before install touches any AWT class, since the headless property only takes effect
		// when the toolkit first starts.
		System.setProperty("java.awt.headless", "true");
		TestHost.install();
	}

	@Test
	public void headlessOpenThrowsOnHardStopOrRemovedContentOnlyWhenTheFileListsDependencies() {
		ICEFileLoadConflictsContainer content = container(ICEFileLoadConflictType.MISSING_CATALOG_FILE, "Bright Lights");
		// With no dependencies listed, a missing catalog file does not stop the open. The same
		// conflict paired with listed dependencies throws next.
		assertEquals(ICEFileOpenState.FILE_OPENED_SUCCESSFULLY, open(content, Map.of()));
		assertThrows("File had stripped content version control.", content, Map.of("walls", "2.3.0", "lighting", "1.0"));
		assertThrows("File had hard stop version control.", container(ICEFileLoadConflictType.MISSING_REQUIRED_CATALOG, "lighting"),
				Map.of("walls", "2.3.0"));
		// the same manager forgets the newer plugin of the file before
		assertThrows("File had hard stop version control.", new ICEFileLoadConflictsContainer(), Map.of("walls", "9.0"));
		assertEquals(ICEFileOpenState.FILE_OPENED_SUCCESSFULLY, open(new ICEFileLoadConflictsContainer(), Map.of("walls", "2.3.0")));
	}

	/**
	 * Builds a container holding a single conflict, filed under its own type.
	 */
	private static ICEFileLoadConflictsContainer container(ICEFileLoadConflictType type, String name) {
		ICEFileLoadConflictsContainer conflicts = new ICEFileLoadConflictsContainer();
		conflicts.addConflict(type, new ICEFileLoadConflict(type, name));
		return conflicts;
	}

	private static ICEFileOpenState open(ICEFileLoadConflictsContainer conflicts, Map<String, String> dependencies) {
		HashMap<String, Version> fileDependencies = new HashMap<String, Version>();
		dependencies.forEach((name, version) -> fileDependencies.put(name, new Version(version)));
		return manager.processLoadConflicts(null, conflicts, fileDependencies, null, true, true);
	}

	/**
	 * The fail call throws AssertionError, not IllegalStateException, so an open that succeeds is
	 * not swallowed by the catch.
	 */
	private static void assertThrows(String message, ICEFileLoadConflictsContainer conflicts, Map<String, String> dependencies) {
		try {
			open(conflicts, dependencies);
			fail("opened");
		} catch (IllegalStateException e) {
			assertEquals(message, e.getMessage());
		}
	}
}

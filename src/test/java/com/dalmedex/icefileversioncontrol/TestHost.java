package com.dalmedex.icefileversioncontrol;

import com.dalmedex.icefileversioncontrol.example.OpenDesignFile;
import com.dalmedex.icefileversioncontrol.loadanalyzer.ICEFileLoadConflict;
import com.dalmedex.icefileversioncontrol.loadanalyzer.ICEFileLoadConflictsContainer;
import com.dalmedex.icefileversioncontrol.loadanalyzer.IceFileLoadAnalyzer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Future;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import net.dirtt.icelib.main.Solution;
import net.dalmedex.icecore.plugin.PluginManager;

/**
 * Fills the stand-in host as the example does, writes design files and finds what a screen shows.
 */
public class TestHost {

	/**
	 * Solution and plugin state are static, so both are emptied first. Otherwise installHost would
	 * add to whatever the previous test left.
	 */
	public static void install() {
		Solution.clear();
		PluginManager.getInstance().unloadAll();
		OpenDesignFile.installHost();
	}

	/**
	 * A design file with the root's four version tags (null leaves a tag out) and the given body.
	 */
	public static File designFile(String version, String dependencies, String required, String last, String body) throws IOException {
		// The tags are written in this fixed order ahead of the body. Only the root element wraps
		// them.
		String xml = "<Solution>" + tag("iceBoxversion", version) + tag("versionDependencies", dependencies)
				+ tag("requiredApplications", required) + tag("lastConfiguration", last) + body + "</Solution>";
		// The file is removed when the JVM exits, so each call leaves nothing behind.
		File file = File.createTempFile("design", ".xml");
		file.deleteOnExit();
		Files.writeString(file.toPath(), xml);
		return file;
	}

	private static String tag(String name, String value) {
		// A null value leaves the tag out entirely instead of writing it empty, so
		// tag("lastConfiguration", null) gives "".
		return value == null ? "" : "<" + name + ">" + value + "</" + name + ">";
	}

	/**
	 * A data header that lists one catalog of the file.
	 */
	public static String header(String prefix, String manufacturer) {
		return "<fields><dataHeader><catalogs><children><Catalog><fields><Catalog_Prefix>" + prefix
				+ "</Catalog_Prefix><Catalog_Manufacturer>" + manufacturer
				+ "</Catalog_Manufacturer></fields></Catalog></children></catalogs></dataHeader></fields>";
	}

	/**
	 * An entity: its tag, then field name and value pairs.
	 */
	public static String entity(String tag, String... fields) {
		String xml = "<" + tag + "><fields>";
		// Fields alternate name and value. An odd count throws ArrayIndexOutOfBoundsException at
		// fields[i + 1], and a null value drops its field.
		for (int i = 0; i < fields.length; i += 2) {
			xml += tag(fields[i], fields[i + 1]);
		}
		return xml + "</fields></" + tag + ">";
	}

	public static IceFileLoadAnalyzer analyze(File file) {
		IceFileLoadAnalyzer analyzer = new IceFileLoadAnalyzer();
		analyzer.analyzeFileForVersionControl(file, PluginManager.getIceBoxMainPanelCustomizer().getIceVersionAdapters());
		analyzer.analyzeFileForMissingContent();
		return analyzer;
	}

	/**
	 * Each conflict as "TYPE name", sorted.
	 */
	public static Set<String> conflicts(ICEFileLoadConflictsContainer container) {
		// TreeSet sorts the entries and drops repeats, so two conflicts with the same type and
		// name count once.
		Set<String> names = new TreeSet<String>();
		for (ICEFileLoadConflict conflict : container.getAllConflicts()) {
			names.add(conflict.getConflictType().name() + " " + conflict.getConflictedResourceName());
		}
		return names;
	}

	public static <T> Future<T> async(Callable<T> call) {
		// Runs on the common pool, so a dialog that blocks until clicked does not hold the test
		// thread. Checked exceptions are wrapped and come back from Future.get as
		// ExecutionException.
		return CompletableFuture.supplyAsync(() -> {
			try {
				return call.call();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
	}

	/**
	 * The first showing component of that type that passes the test, waiting up to ten seconds
	 * for it.
	 */
	public static <T extends Component> T find(Class<T> type, Predicate<T> test) throws InterruptedException {
		// 200 tries with 50 ms sleeps make the ten seconds. The search time is extra, so the wait
		// can run somewhat longer.
		for (int tries = 0; tries < 200; tries++) {
			T found = findNow(type, test);
			if (found != null) {
				return found;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("No " + type.getSimpleName() + " is shown");
	}

	public static <T extends Component> T findNow(Class<T> type, Predicate<T> test) {
		for (Window window : Window.getWindows()) {
			T found = find(window, type, test);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static <T extends Component> T find(Component component, Class<T> type, Predicate<T> test) {
		// isShowing is false for anything under a hidden parent, so a whole hidden subtree is
		// skipped.
		if (!component.isShowing()) {
			return null;
		}
		// A component is tested before its children, so the first match is the first in window
		// order, then depth first.
		if (type.isInstance(component) && test.test(type.cast(component))) {
			return type.cast(component);
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				T found = find(child, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static JButton button(String text) throws InterruptedException {
		return find(JButton.class, b -> text.equals(b.getText()));
	}

	/**
	 * Clicks on the event thread without waiting, since a click may open a modal dialog.
	 */
	public static void click(String buttonText) throws InterruptedException {
		JButton button = button(buttonText);
		// invokeLater returns at once. Calling doClick directly on a button that opens a modal
		// dialog would block until that dialog closed.
		SwingUtilities.invokeLater(button::doClick);
	}
}

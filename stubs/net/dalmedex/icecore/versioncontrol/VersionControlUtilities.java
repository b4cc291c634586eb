// Stand-in for the host design application, which is not part of this library.
package net.dalmedex.icecore.versioncontrol;

public class VersionControlUtilities {

	/**
	 * Shuts the application down.
	 */
	public static void shutdown() {
		System.exit(0);
	}
}

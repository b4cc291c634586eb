// Stand-in for the host design application, which is not part of this library.
package net.dirtt;

import net.dalmedex.common.utilities.IceVersion;

/**
 * The running application. The version is whatever the host (the example or a test) sets.
 */
public class IceApp {

	private static IceVersion iceVersion = null;

	public static IceVersion getIceVersion() {
		return iceVersion;
	}

	public static void setIceVersion(IceVersion version) {
		iceVersion = version;
	}
}

// Stand-in for the host design application, which is not part of this library.
package net.dalmedex.common.utilities;

import net.dalmedex.installer.common.Version;

/**
 * An application version such as "1.12.360.0", possibly marked "-dev"; it compares by its number.
 */
public class IceVersion implements Comparable<IceVersion> {

	private String version;

	public IceVersion(String version) {
		this.version = version;
	}

	public String getIceVersionNumber() {
		return version.replace("-dev", "");
	}

	@Override
	public int compareTo(IceVersion other) {
		return new Version(getIceVersionNumber()).compareTo(new Version(other.getIceVersionNumber()));
	}

	@Override
	public String toString() {
		return version;
	}
}

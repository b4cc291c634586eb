// Stand-in for the host design application, which is not part of this library.
package net.dalmedex.icecore.plugin.systemInterfaces;

import net.dalmedex.installer.common.Version;

/**
 * Implemented by each loaded plugin; the host hands the adapters to the library.
 */
public interface IceVersionAdapter {

	public String getApplicationName();

	public Version getCurrentVersion();

	public boolean ignoreSaveLoadDependency();

	public boolean isRequiredDependency();
}

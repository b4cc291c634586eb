// Stand-in for the host design application, which is not part of this library.
package net.dalmedex.icecore.basemodule.util;

/**
 * The host's rename table; the stand-in host has no renames.
 */
public class LWTypeUpgrades {

	public static String upgradeLWTypeName(String lwTypeName) {
		return lwTypeName;
	}
}

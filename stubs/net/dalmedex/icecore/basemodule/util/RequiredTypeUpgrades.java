// Stand-in for the host design application, which is not part of this library.
package net.dalmedex.icecore.basemodule.util;

/**
 * The host's renames of types that a parent option requires; the stand-in host has no renames.
 */
public class RequiredTypeUpgrades {

	public static String upgradeTypeName(String lwType, String type, String parentOption) {
		return type;
	}

	public static String upgradeLWTypeName(String lwType, String parentOption) {
		return lwType;
	}
}

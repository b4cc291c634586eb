// Stand-in for the host design application, which is not part of this library.
package net.dalmedex.icecore.versioncontrol;

public enum ICEFileOpenState {
	FILE_OPENED_SUCCESSFULLY,
	FILE_OPENED_WITH_CONFLICTS,
	FILE_CONTAINED_CONFLICTS_AND_USER_DECLINED_LOAD,
	FILE_CANNOT_BE_OPENED
}

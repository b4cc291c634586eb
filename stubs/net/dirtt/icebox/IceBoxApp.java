// Stand-in for the host design application, which is not part of this library.
package net.dirtt.icebox;

import javax.swing.JFrame;

public class IceBoxApp {

	private static boolean dirttVisible = false;

	/**
	 * The stand-in host has no main window, so dialogs it owns have no owner.
	 */
	public static JFrame getAAppFrame() {
		return null;
	}

	public static boolean isDIRTTVisible() {
		return dirttVisible;
	}

	public static void setDIRTTVisible(boolean visible) {
		dirttVisible = visible;
	}
}

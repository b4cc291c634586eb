// Stand-in for the host design application, which is not part of this library.
package net.dirtt.icelib.constants;

import java.awt.Cursor;

public class CursorConstants {

	public static final Cursor cursorDefault = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
	public static final Cursor cursorHand = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
}

// Stand-in for the host design application, which is not part of this library.
package net.dirtt.icehelp;

/**
 * The host opens its live chat window here; the stand-in only says it was asked to.
 */
public class IceLiveChatFrame {

	public static void launchBrowser() {
		System.out.println("Live chat: the host was asked to open the chat window");
	}
}

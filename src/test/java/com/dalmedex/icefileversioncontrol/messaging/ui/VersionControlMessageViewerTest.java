/*
 * Exercises the message viewer through showVersionControlErrors, which runs on a future because it
 * blocks until a choice is made. The test adds messages to the shared list, shows them with a
 * button set, and pages with the "<" and ">" buttons while reading the "Screen n of m" label. The
 * assertions show the call reordering the given list in place and each message being a component
 * inside the viewer window. The future returns the chosen constant. Text is compared with
 * whitespace runs collapsed, and clicks on labels or panes call their mouse listeners directly.
 */
package com.dalmedex.icefileversioncontrol.messaging.ui;

import static com.dalmedex.icefileversioncontrol.TestHost.async;
import static com.dalmedex.icefileversioncontrol.TestHost.button;
import static com.dalmedex.icefileversioncontrol.TestHost.click;
import static com.dalmedex.icefileversioncontrol.TestHost.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalmedex.icefileversioncontrol.messaging.ICEFileVersionControlManager;
import com.dalmedex.icefileversioncontrol.messaging.ui.authorization.MissingCatalogLicenseMessage;
import com.dalmedex.icefileversioncontrol.messaging.ui.authorization.MissingIceLicenseMessage;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class VersionControlMessageViewerTest {

	private List<VersionControlErrorMessage> messages = new ArrayList<VersionControlErrorMessage>();

	/**
	 * The button set decides which closing buttons appear: SAVEFILE_CANCEL or CANCEL.
	 */
	private Future<Integer> show(int buttons) {
		return async(() -> ICEFileVersionControlManager.showVersionControlErrors(null, messages, buttons));
	}

	@Test
	public void saveTimeViewerPagesInPriorityOrderAndSavesFromTheLastScreen() throws Exception {
		// Added lowest priority first, so the order checked below can only come from the viewer's
		// own sort.
		messages.add(new OptionalDependencyWillBeAddedSaveMessage(new ArrayList<String>(List.of("furniture"))));
		messages.add(new ContentWasRemovedSaveMessage(new ArrayList<String>(List.of("Bright Lights"))));
		messages.add(new RequiredDependencyWillBeAddedSaveMessage(new ArrayList<String>(List.of("walls"))));
		Future<Integer> choice = show(VersionControlMessageViewer.SAVEFILE_CANCEL);

		// Save File starts disabled on screen 1 of 3 and is enabled once the last screen is
		// reached.
		assertFalse(button("Save File").isEnabled());
		assertTrue(find(JLabel.class, label -> text(label).equals(" Screen 1 of 3 ")).isShowing());
		// The given list itself is reordered: the required addition moves first and the removed
		// content second.
		assertTrue(messages.get(0) instanceof RequiredDependencyWillBeAddedSaveMessage && messages.get(0).isShowing());
		assertTrue(messages.get(1) instanceof ContentWasRemovedSaveMessage);
		click(">");
		click(">");
		// The label check waits for the page change, since the click was only queued.
		find(JLabel.class, label -> text(label).equals(" Screen 3 of 3 "));
		assertTrue(messages.get(2).isShowing() && button("Save File").isEnabled());
		click("<");
		find(JLabel.class, label -> text(label).equals(" Screen 2 of 3 "));
		// Save File stays enabled after going back from the last screen. A doClick on a disabled
		// button would do nothing, and the future would time out.
		click("Save File");
		assertEquals(VersionControlMessageViewer.SAVE_FILE_CHOICE, (int) choice.get(10, TimeUnit.SECONDS));
		// the choice holds once the closing events have run, for a host that reads it later
		SwingUtilities.invokeAndWait(() -> {});
		// Each message is a component inside the viewer, so the viewer is reached as the window
		// ancestor of any one of them.
		VersionControlMessageViewer viewer = (VersionControlMessageViewer) SwingUtilities.getWindowAncestor(messages.get(1));
		assertEquals(VersionControlMessageViewer.SAVE_FILE_CHOICE, viewer.getUserChoice());
	}

	@Test
	public void licenceMessagesShowFiveCatalogsAndTheFullListOnAClick() throws Exception {
		// Seven catalogs in reverse order. The test with five shows that the "Click" link appears
		// only above five names.
		List<String> catalogs = new ArrayList<String>(List.of("G", "F", "E", "D", "C", "B", "A"));
		messages.add(new MissingCatalogLicenseMessage(catalogs));
		messages.add(new MissingIceLicenseMessage());
		assertFalse(new MissingCatalogLicenseMessage(new ArrayList<String>(catalogs.subList(0, 5))).getContentLabel().contains("Click"));
		Future<Integer> choice = show(VersionControlMessageViewer.CANCEL);

		JEditorPane content = find(JEditorPane.class, pane -> text(pane).contains("Click to show full list"));
		// The preview sorts the names and stops after five, so E is shown and F is not.
		assertTrue(text(content).contains("- E") && !text(content).contains("- F"));
		// Run on the event thread because the listener opens the full list window.
		SwingUtilities.invokeLater(() -> clickOn(content));
		// The full list gives every name sorted, each on its own " - " line and framed by
		// newlines.
		assertEquals("\n - A\n - B\n - C\n - D\n - E\n - F\n - G\n", find(JTextArea.class, area -> area.getText().contains(" - G")).getText());
		// OK closes the full list. The viewer then pages on to the licence message.
		click("OK");
		click(">");
		assertTrue(find(JEditorPane.class, pane -> text(pane).contains("not able to generate a valid license")).isShowing());
		click("Cancel");
		assertEquals(VersionControlMessageViewer.CANCEL_CHOICE, (int) choice.get(10, TimeUnit.SECONDS));
	}

	@Test
	public void supportRowShowsOnTheScreenAndItsChatReachesTheHostsChat() throws Exception {
		// The upgrade message carries the support row: phone, email and a Live Chat label.
		messages.add(new FileNeedsUpgradingOpenMessage());
		Future<Integer> choice = show(VersionControlMessageViewer.CANCEL);
		assertTrue(find(JLabel.class, label -> text(label).equals("1-800-555-0100")).isShowing());
		assertTrue(find(JLabel.class, label -> text(label).equals("support@helpdesk.example")).isShowing());
		JLabel chat = find(JLabel.class, label -> text(label).equals("Live Chat"));

		// The chat click prints to System.out, so output is captured here and restored in the
		// finally block, even if the click throws.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			// The listener sits on the label's parent, not on the label. invokeAndWait makes the
			// printing finish before the check.
			SwingUtilities.invokeAndWait(() -> clickOn(chat.getParent()));
		} finally {
			System.setOut(out);
		}
		assertTrue(printed.toString().contains("asked to open the chat"));
		click("Cancel");
		choice.get(10, TimeUnit.SECONDS);
	}

	/**
	 * Collapses each run of whitespace to one space so that HTML layout breaks do not affect
	 * matches, and turns null text into an empty string.
	 */
	private static String text(Component component) {
		String text = component instanceof JLabel ? ((JLabel) component).getText() : ((JEditorPane) component).getText();
		return text == null ? "" : text.replaceAll("\\s+", " ");
	}

	/**
	 * Builds a single click at (1,1) and hands it to each listener on that component, without
	 * going through the event queue or the component's parents.
	 */
	private static void clickOn(Component component) {
		MouseEvent click = new MouseEvent(component, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false);
		for (MouseListener listener : component.getMouseListeners()) {
			listener.mouseClicked(click);
		}
	}
}

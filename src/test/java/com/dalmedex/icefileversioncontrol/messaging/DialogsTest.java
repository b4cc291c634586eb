/*
 * Drives the two load dialogs on a real display. Each dialog blocks until it is dismissed, so it
 * is opened on a background future. The test polls the shown windows for its components, clicks
 * buttons through the event queue and finally reads the open state that the blocked call returned.
 */
package com.dalmedex.icefileversioncontrol.messaging;

import static com.dalmedex.icefileversioncontrol.TestHost.async;
import static com.dalmedex.icefileversioncontrol.TestHost.click;
import static com.dalmedex.icefileversioncontrol.TestHost.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.swing.JEditorPane;
import javax.swing.JTextArea;

import org.junit.Test;

import net.dalmedex.icecore.versioncontrol.ICEFileOpenState;

public class DialogsTest {

	@Test
	public void cannotOpenDialogListsTheReasonsAndCopiesThem() throws Exception {
		// A null parent is passed, so the dialog stands on its own. The two reasons are expected
		// back as lines of one text area.
		Future<ICEFileOpenState> state = async(() -> ICEFileVersionControlErrorDialog.createAndShowICEFileVersionControlError("design.ice",
				List.of("reason one", "reason two"), null));
		assertTrue(find(JEditorPane.class, pane -> pane.getText().contains("design.ice")).isShowing());
		assertEquals("reason one\nreason two", find(JTextArea.class, area -> true).getText());

		click("Copy to Clipboard");
		// The click only queues on the event thread, so this pause lets the copy happen before the
		// clipboard is read.
		Thread.sleep(500);
		assertEquals("reason one\nreason two", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
		click("OK");
		// Closing with OK is expected to report that the file cannot be opened, the only outcome
		// this dialog offers.
		assertEquals(ICEFileOpenState.FILE_CANNOT_BE_OPENED, state.get(10, TimeUnit.SECONDS));
	}

	@Test
	public void missingContentDialogShowsDetailsAndOpensOrDeclines() throws Exception {
		Future<ICEFileOpenState> state = show();
		assertTrue(find(JEditorPane.class, pane -> pane.getText().contains("unable to display all the content")).isShowing());
		click("Show Details");
		// The details window joins the missing items one per line, in the order they were given.
		assertEquals("Missing Option: Curved_Wall\nMissing Type: Curved_Wall_Type",
				find(JTextArea.class, area -> area.getText().startsWith("Missing")).getText());
		// OK closes only the details window. Open File on the dialog underneath then decides the
		// result.
		click("OK");
		click("Open File");
		assertEquals(ICEFileOpenState.FILE_OPENED_WITH_CONFLICTS, state.get(10, TimeUnit.SECONDS));

		// A second dialog on a new future checks the other exit: Cancel means the user declined
		// the load.
		state = show();
		click("Cancel");
		assertEquals(ICEFileOpenState.FILE_CONTAINED_CONFLICTS_AND_USER_DECLINED_LOAD, state.get(10, TimeUnit.SECONDS));
	}

	/**
	 * Both tests share the same two missing-content lines.
	 */
	private Future<ICEFileOpenState> show() {
		return async(() -> ICEFileVersionControlMissingContentDialog.createAndShowICEFileVersionControlError(
				List.of("Missing Option: Curved_Wall", "Missing Type: Curved_Wall_Type"), null));
	}
}

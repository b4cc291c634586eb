/*
 * Shows a modal warning that a file holds content that cannot be displayed, and asks whether to
 * open it anyway. Callers use createAndShowICEFileVersionControlError, which resets the static
 * choice flag, builds a fresh JDialog in initFrame, builds this panel, and shows it through
 * postFrameWork. Because the dialog is modal, setVisible blocks until Open File, Cancel or the
 * window close disposes it. After that, the static userClickedContinue flag decides the returned
 * ICEFileOpenState. Show Details lists the caller's detail strings in a scrollable message box.
 */
package com.dalmedex.icefileversioncontrol.messaging;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import net.dirtt.icebox.IceBoxApp;
import net.dalmedex.icecore.versioncontrol.ICEFileOpenState;
import net.dalmedex.icecore.versioncontrol.VersionControlUtilities;

public class ICEFileVersionControlMissingContentDialog extends JPanel implements ClipboardOwner {
	private static final String RESOURCES_IMAGES_MISSING_CONTENT_DIALOG_PNG = "resources/images/missing_content_dialog.png";
	private static final long serialVersionUID = 5220369699844305774L;
	private JButton copyToClipButton = new JButton("Copy to Clipboard");
	private JButton showDetailsButton = new JButton("Show Details");
	private JButton loadFileButton = new JButton("Open File");
	private JButton doNotOpenButton = new JButton("Cancel");
	private JPanel centerPanel = new JPanel(new GridBagLayout());
	private JPanel bottomPanel = new JPanel(new GridBagLayout());
	/**
	 * Shared by all instances and replaced by initFrame on each call; the button listeners dispose
	 * whichever dialog is current at click time.
	 */
	private static JDialog frame = new JDialog();
	private JTextArea detailsList = new JTextArea();
	/**
	 * Only the Open File button sets this to true; it is reset before each showing and read after
	 * the modal dialog returns.
	 */
	private static boolean userClickedContinue = false;

	/**
	 * The details list is captured by the Show Details listener and read only when that button is
	 * clicked, not copied here.
	 */
	private ICEFileVersionControlMissingContentDialog(final List<String> details) {
		String errorLabel = "<html><body><br/><br/><br/>&nbsp &nbsp ICE is unable to display all the content in this file; <br/>&nbsp &nbsp opening the file will remove that content.<br/>&nbsp &nbsp The original file will remain intact.";
		errorLabel += "<br/><br/>&nbsp &nbsp For assistance please contact ICE support at <br/>&nbsp &nbsp <a href=\"mailto:support@vendor.example\">support@vendor.example</a> or call 1-800-555-0100.<br/><br/></body></html>";
		GridBagConstraints gbc = createGBC(0, 0);
		UIManager.getIcon(ICEFileVersionControlConstants.ERROR_ICON);
		// An HTML editor pane is used so the mailto link is clickable; the alpha of 0 makes its
		// background transparent, so the image behind it shows through.
		JEditorPane versionToUpdatePane = new JEditorPane("text/html", errorLabel);
		versionToUpdatePane.setEditable(false);
		versionToUpdatePane.setBackground(new Color(255, 255, 255, 0));
		versionToUpdatePane.setHighlighter(null);
		versionToUpdatePane.addHyperlinkListener(new HyperlinkListener() {
			@Override
			public void hyperlinkUpdate(HyperlinkEvent hle) {
				// Only a click is handled; the hover enter and exit events are ignored.
				if (HyperlinkEvent.EventType.ACTIVATED.equals(hle.getEventType())) {
					try {
						// The mail client's message address comes from the link's URL; an I/O
						// failure and a bad URI both show the same error box.
						Desktop.getDesktop().mail(hle.getURL().toURI());
					} catch (IOException e) {
						JOptionPane.showMessageDialog(ICEFileVersionControlMissingContentDialog.this, "Could not find a default mail client for email", "Error", JOptionPane.ERROR_MESSAGE);
					} catch (URISyntaxException e) {
						JOptionPane.showMessageDialog(ICEFileVersionControlMissingContentDialog.this, "Could not find a default mail client for email", "Error", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		});
		// The path is relative, so it resolves against the process working directory. If the
		// file is absent, the stack trace is printed and the dialog shows the message text
		// without the image panel.
		try (FileInputStream input = new FileInputStream(new File(RESOURCES_IMAGES_MISSING_CONTENT_DIALOG_PNG))) {
			final Image image = ImageIO.read(input);
			@SuppressWarnings("serial")
			JPanel imagePanel = new JPanel(new GridBagLayout()) {
				@Override
				public void paint(Graphics g) {
					super.paint(g);
				}

				@Override
				protected void paintComponent(Graphics g) {
					super.paintComponent(g);
					// The image is drawn at its natural size from the top-left corner; child
					// components paint after paintComponent, so the text pane sits on top of it.
					g.drawImage(image, 0, 0, this);	
				}

			};
			gbc = new GridBagConstraints();
			// The 125 px left inset and 70 px bottom inset shift the text off the centre of the
			// fixed 488x305 image panel.
			gbc.insets = new Insets(0, 125, 70, 0);
			imagePanel.setPreferredSize(new Dimension(488, 305));
			imagePanel.add(versionToUpdatePane, gbc);
			centerPanel.add(imagePanel);
		} catch (IOException e1) {
			e1.printStackTrace();
			// Without the image, the text pane goes straight into the centre panel with default
			// constraints.
			centerPanel.add(versionToUpdatePane);
		}
		showDetailsButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				showDetails(details);
			}
		});
		loadFileButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The flag must be set before dispose, because disposing ends the modal setVisible
				// call and the caller reads the flag right after.
				userClickedContinue = true;
				frame.dispose();
			}
		});
		doNotOpenButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The flag is left false, so the caller reports that loading was declined.
				frame.dispose();
			}
		});

		copyToClipButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				copyToClipboardAction(e);
			}
		});
		copyToClipButton.setVisible(true);
		int borderInset = 8;
		// This border is cleared again at the end of the constructor, so the finished panel has no
		// border.
		setBorder(BorderFactory.createEmptyBorder(borderInset, borderInset, borderInset, borderInset));
		setLayout(new BorderLayout());
		add(centerPanel, BorderLayout.CENTER);

		copyToClipButton.setVisible(true);
		showDetailsButton.setPreferredSize(new Dimension(90, 25));
		doNotOpenButton.setPreferredSize(new Dimension(80,25));
		loadFileButton.setPreferredSize(new Dimension(80, 25));
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 0.0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.insets = new Insets(10, 5, 10, 1);
		// Column 0 holds Show Details, anchored left.
		bottomPanel.add(showDetailsButton, gbc);
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 0;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = new Insets(10, 0, 10, 0);
		// The empty label in column 2 is the only cell with weightx 1.0, so it takes all spare
		// width and pushes Open File and Cancel to the right edge.
		bottomPanel.add(new JLabel(), gbc);
		gbc = new GridBagConstraints();
		gbc.gridx = 3;
		gbc.gridy = 0;
		gbc.weightx = 0.0;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(10, 0, 10, 10);
		bottomPanel.add(loadFileButton, gbc);
		gbc = new GridBagConstraints();
		gbc.gridx = 4;
		gbc.gridy = 0;
		gbc.weightx = 0.0;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(10, 0, 10, 5);
		bottomPanel.add(doNotOpenButton, gbc);
		add(bottomPanel, BorderLayout.SOUTH);

		setBorder(null);
	}

	/**
	 * Joins the details with newlines between items but not after the last, so ["a","b"] becomes
	 * "a\nb" and an empty list gives empty text.
	 */
	protected void showDetails(final List<String> details) {

		// Create a Textarea that can be used to display the text.
		JTextArea textArea = new JTextArea();
		// Place a scrollpane on there
		JScrollPane pane = new JScrollPane(textArea);
		String data = "";
		for (int i = 0; i < details.size(); i++) {
			data += details.get(i).toString();
			if (i + 1 < details.size()) {
				data += ("\n");

			}

		}
		textArea.setText(data);

		pane.setPreferredSize(new Dimension(450, 250));
		// The scroll reset is queued until after the pending layout, so the view opens at the
		// first line.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				pane.getVerticalScrollBar().setValue(0);
			}
		});

		// This message box is modal too and blocks until closed, with this panel as its parent.
		JOptionPane.showMessageDialog(this, pane, "Conflict Details", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Copy the details text to the system clipboard
	 * 
	 * @param e
	 */
	private void copyToClipboardAction(ActionEvent e) {

		StringSelection stringSelection = new StringSelection(detailsList.getText());
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		// Registering this panel as owner means lostOwnership is called once other content
		// replaces this text on the clipboard.
		clipboard.setContents(stringSelection, this);

	}

	/**
	 * Column 1 fills both ways with a 5 px right inset; every other column fills horizontally with
	 * a 5 px left inset.
	 */
	private GridBagConstraints createGBCForClipboardButton(int x, int y) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.LINE_START;
		gbc.fill = (x == 1) ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
		gbc.insets = (x == 1) ? new Insets(5, 0, 5, 5) : new Insets(5, 5, 5, 0);
		return gbc;
	}

	/**
	 * Column 0 is anchored at line start, fills both ways and keeps 5 px on the right; other
	 * columns anchor at line end, fill horizontally and keep 5 px on the left.
	 */
	private GridBagConstraints createGBC(int x, int y) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.anchor = (x == 0) ? GridBagConstraints.LINE_START : GridBagConstraints.LINE_END;
		gbc.fill = (x == 0) ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
		gbc.insets = (x == 0) ? new Insets(5, 0, 5, 5) : new Insets(5, 5, 5, 0);
		return gbc;
	}

	/**
	 * Only Open File yields FILE_OPENED_WITH_CONFLICTS; Cancel and closing the window both return
	 * the declined state. The reset, init, build and show order matters, because showing blocks
	 * and the flag is read afterwards.
	 */
	public static ICEFileOpenState createAndShowICEFileVersionControlError(final List<String> details, final Component parent) {
		userClickedContinue = false;
		initFrame(false);
		ICEFileVersionControlMissingContentDialog dialog = new ICEFileVersionControlMissingContentDialog(details);
		postFrameWork(parent, dialog);
		if (userClickedContinue) {
			return ICEFileOpenState.FILE_OPENED_WITH_CONFLICTS;
		}
		return ICEFileOpenState.FILE_CONTAINED_CONFLICTS_AND_USER_DECLINED_LOAD;
	}

	/**
	 * pack sizes the dialog from the preferred sizes, such as the 488x305 image panel, and
	 * setVisible then blocks because the dialog is modal.
	 */
	protected static void postFrameWork(final Component parent, final ICEFileVersionControlMissingContentDialog dialog) {
		frame.getContentPane().add(dialog);
		frame.setResizable(false);
		frame.pack();
		frame.setLocationRelativeTo(parent);
		frame.setVisible(true);
	}

	/**
	 * The dialog is owned by the application frame, and DISPOSE_ON_CLOSE makes the window close
	 * act like Cancel. When shutDown is true, closing through the window control also calls
	 * VersionControlUtilities.shutdown; this class passes false.
	 */
	protected static void initFrame(final boolean shutDown) {
		// Create and set up the window.
		frame = new JDialog(IceBoxApp.getAAppFrame());
		frame.setTitle("ICEBox");
		frame.setModal(true);
		frame.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		frame.addWindowListener(new WindowListener() {

			@Override
			public void windowOpened(WindowEvent e) {
			}

			@Override
			public void windowIconified(WindowEvent e) {
			}

			@Override
			public void windowDeiconified(WindowEvent e) {
			}

			@Override
			public void windowDeactivated(WindowEvent e) {
			}

			@Override
			public void windowClosing(WindowEvent e) {
				if (shutDown) {
					VersionControlUtilities.shutdown();
				}
			}

			@Override
			public void windowClosed(WindowEvent e) {
			}

			@Override
			public void windowActivated(WindowEvent e) {
			}

		});
	}

	/**
	 * Losing clipboard ownership needs no action here.
	 */
	@Override
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
	}

}

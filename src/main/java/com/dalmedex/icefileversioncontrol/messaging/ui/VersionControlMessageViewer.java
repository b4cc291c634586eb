/*
 * Modal dialog that shows a list of version-control messages one screen at a time and records
 * which bottom button the user chose. init() sorts the messages by priority and builds each panel.
 * It then lays out the bottom bar, with screen navigation when there are several messages plus the
 * buttons picked by buttonChoices, and shows the first panel. refreshPanel swaps the center panel
 * as the user steps through screens, and it enables the accept button once the last screen is
 * reached. The buttons and the window close each set userChoice and end the dialog, after which
 * getUserChoice reports the result.
 */
package com.dalmedex.icefileversioncontrol.messaging.ui;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.dirtt.icebox.IceBoxApp;

public class VersionControlMessageViewer extends JDialog {
	
	/**
	 * Points to whichever of the save or open buttons the layout added; it stays null for the
	 * cancel-only layout and for unrecognised layouts, which have no accept step.
	 */
	private JButton acceptButton = null;
	private JButton saveFileButton = new JButton("Save File");
	private JButton loadFileButton = new JButton("Open File");
	private JButton cancelButton = new JButton("Cancel");
	
	private JPanel cycleScreenPanel = new JPanel();
	private JButton previousScreenButton = new JButton("<");
	private JButton nextScreenButton = new JButton(">");
	private JLabel currentScreenLabel = new JLabel();
	/**
	 * Index into the sorted message list; the arrow handlers keep it between 0 and size - 1.
	 */
	private int currentScreenIndex = 0;
	
	private JPanel bottomPanel = new JPanel(new GridBagLayout());
	
	/**
	 * Result values read through getUserChoice(); these are a separate set from the layout
	 * selectors below.
	 */
	public static final int CANCEL_CHOICE = -1;
	public static final int OPEN_FILE_CHOICE = 0;
	public static final int SAVE_FILE_CHOICE = 1;
	
	/**
	 * Values for the constructor's buttonChoices: cancel only, save plus cancel, or open plus
	 * cancel. Any other value adds no action button.
	 */
	public static final int CANCEL  = 1;
	public static final int SAVEFILE_CANCEL  = 2;
	public static final int OPENFILE_CANCEL  = 3;
	
	/**
	 * Starts as cancel, so a dialog dismissed without a button click reports CANCEL_CHOICE.
	 */
	private int userChoice = CANCEL_CHOICE;
	private VersionControlErrorMessage currentPanel = null;
	
	public VersionControlMessageViewer(List<VersionControlErrorMessage> messages, int buttonChoices) {
		super(IceBoxApp.getAAppFrame());
		init(messages, buttonChoices);
	}
	
	/**
	 * The list must be mutable and non-empty: it is sorted in place, so the caller's list changes
	 * order too, and the first screen reads messages.get(0).
	 */
	public void init(final List<VersionControlErrorMessage> messages, int buttonChoices) {
		this.setTitle("ICE");
		
		Collections.sort(messages);
		
		for (VersionControlErrorMessage panel : messages) {
			// Each panel builds its own content here before any panel is shown.
			panel.init();
		}
		
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				// Closing the window counts as cancel. A button's dispose() fires only windowClosed,
				// so the button's choice stays.
				userChoice = CANCEL_CHOICE;
			}
			@Override
			public void windowActivated(WindowEvent e) {
				
			}
		});

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.anchor = GridBagConstraints.LINE_START;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(5, 0, 5, 5);
		
		
		// Each action button records its choice and then disposes the dialog; dispose ends a modal
		// setVisible(true) call, so the caller can then read getUserChoice().
		loadFileButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				userChoice = OPEN_FILE_CHOICE;
				VersionControlMessageViewer.this.dispose();
			}});
		
		cancelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				userChoice = CANCEL_CHOICE;
				VersionControlMessageViewer.this.dispose();
			}
		});
		
		saveFileButton.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				userChoice = SAVE_FILE_CHOICE;
				VersionControlMessageViewer.this.dispose();
			}});
		
		gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 0.0;
		
		gbc = new GridBagConstraints();
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.insets = new Insets(10, 0, 10, 0);
		// An empty label with the only horizontal weight acts as a spacer that pushes the
		// navigation and buttons to the right edge.
		bottomPanel.add(new JLabel(), gbc);
		
		
		// These constraints place the navigation panel in column 2, and they are then reused and
		// adjusted for the buttons in columns 3 and 4.
		gbc = new GridBagConstraints();
		gbc.gridx = 2;
		gbc.gridy = 0;
		gbc.weightx = 0.0;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets(10, 0, 10, 10);
		
		previousScreenButton.setEnabled(false);
		previousScreenButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
                // Clamps at the first screen; refreshPanel still runs and re-adds the same panel.
                if(currentScreenIndex > 0) {
                    currentScreenIndex--;
                }
                refreshPanel(messages.get(currentScreenIndex),messages.size());
            }
        });
		
		nextScreenButton.addActionListener(new ActionListener() {
			@Override
            public void actionPerformed(ActionEvent e) {
                // The same clamp at the last screen, e.g. with 3 messages the index stops at 2.
                if(currentScreenIndex < messages.size() - 1) {
                    currentScreenIndex++;
                }
                refreshPanel(messages.get(currentScreenIndex),messages.size());
            }
        });
		
		GridBagConstraints cycleGBC = new GridBagConstraints();
  
		cycleScreenPanel.setLayout(new GridBagLayout());
        cycleGBC.gridx = 0;
        cycleScreenPanel.add(previousScreenButton, cycleGBC);
        cycleGBC.gridx = 1;
        cycleScreenPanel.add(currentScreenLabel, cycleGBC);
        cycleGBC.gridx = 2;
        cycleScreenPanel.add(nextScreenButton, cycleGBC);
        
        // With a single message the arrows and screen label are never added.
        if (messages.size() > 1) {
                bottomPanel.add(cycleScreenPanel, gbc);
        }
		
		if (buttonChoices == CANCEL) {
			gbc.gridx = 3;
			gbc.gridy = 0;
			gbc.weightx = 0.0;
			gbc.anchor = GridBagConstraints.EAST;
			gbc.insets = new Insets(10, 0, 10, 10);
			bottomPanel.add(cancelButton, gbc);
			
		} else if (buttonChoices == SAVEFILE_CANCEL) {
			gbc.gridx = 3;
			gbc.gridy = 0;
			gbc.weightx = 0.0;
			gbc.anchor = GridBagConstraints.EAST;
			gbc.insets = new Insets(10, 0, 10, 10);
			bottomPanel.add(saveFileButton, gbc);
			acceptButton = saveFileButton;
			
			gbc.gridx = 4;
			gbc.gridy = 0;
			gbc.weightx = 0.0;
			gbc.anchor = GridBagConstraints.EAST;
			gbc.insets = new Insets(10, 0, 10, 5);
			bottomPanel.add(cancelButton, gbc);
		} 
		else if (buttonChoices == OPENFILE_CANCEL) {
			gbc.gridx = 3;
			gbc.gridy = 0;
			gbc.weightx = 0.0;
			gbc.anchor = GridBagConstraints.EAST;
			gbc.insets = new Insets(10, 0, 10, 10);
			bottomPanel.add(loadFileButton, gbc);
			acceptButton = loadFileButton;
			
			gbc.gridx = 4;
			gbc.gridy = 0;
			gbc.weightx = 0.0;
			gbc.anchor = GridBagConstraints.EAST;
			gbc.insets = new Insets(10, 0, 10, 5);
			bottomPanel.add(cancelButton, gbc);
		} 
		
		
		BorderLayout layout = new BorderLayout();
		layout.setHgap(0);
		layout.setVgap(0);
		setLayout(layout);
		add(bottomPanel, BorderLayout.SOUTH);
		
		// Shows the first message, the one with the lowest priority value; pack() comes after it,
		// so the dialog is sized to that panel. refreshPanel never re-packs, so later screens get
		// the same dialog size.
		refreshPanel(messages.get(currentScreenIndex), messages.size());
		this.pack();
		
		
		// Set after the layout is built, so a later setVisible(true) blocks its caller until the
		// dialog is disposed.
		this.setModal(true);	
		
		
		// the accept button stays disabled until the last screen has been shown
		if(messages.size()>1 && acceptButton!=null){
			acceptButton.setEnabled(false);
		}
	}

	public void refreshScreenLabel(int totalScreenCount) {
		// Converts the zero-based index for display, e.g. index 1 of 3 gives " Screen 2 of 3 ";
		// the spaces pad the text away from the arrow buttons.
		currentScreenLabel.setText(" Screen " + (currentScreenIndex + 1) + " of " + totalScreenCount + " ");
	}
	
	protected void refreshPanel(
			VersionControlErrorMessage versionControlMessagePanel, int totalScreenCount) {
		// Only one message panel sits in the center at a time, so the old one is removed before
		// the next is added.
		if(currentPanel != null) {
			this.remove(currentPanel);
		}
		add(versionControlMessagePanel, BorderLayout.CENTER);
		currentPanel = versionControlMessagePanel;
		refreshScreenLabel(totalScreenCount);
		// The arrows disable at the ends, e.g. with 3 screens index 0 disables previous and index
		// 2 disables next.
		previousScreenButton.setEnabled(currentScreenIndex != 0);
		nextScreenButton.setEnabled(currentScreenIndex != totalScreenCount - 1);
		
		// This only ever enables the button: once the last screen has been seen, going back leaves
		// the accept button active.
		if(acceptButton != null && currentScreenIndex == totalScreenCount - 1) {
			acceptButton.setEnabled(true);
		}
		
		// Components change after the dialog may already be visible, so layout and painting must
		// be redone.
		revalidate();
		repaint();
	}
	
	public int getUserChoice() {
		return this.userChoice;
	}

	public void setCancelButtonText(String text) {
		// Changes only the label; a click still records CANCEL_CHOICE.
		this.cancelButton.setText(text);
	}
	
}

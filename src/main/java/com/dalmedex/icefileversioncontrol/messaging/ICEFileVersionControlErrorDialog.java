/*
 * Builds a modal error dialog that says a file cannot be opened. It shows the HTML-escaped file
 * name, a mail link for support, a read-only scrolling list of reasons, and Copy to Clipboard and
 * OK buttons. createAndShowICEFileVersionControlError calls initFrame to make a new shared
 * JDialog, then builds the panel, and postFrameWork places the panel in that dialog and shows it.
 * The dialog is modal, so the call blocks until the dialog closes. initFrame must run before
 * postFrameWork, or the panel goes into whatever dialog the static field held before.
 */
package com.dalmedex.icefileversioncontrol.messaging;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import com.google.common.html.HtmlEscapers;

import net.dirtt.icebox.IceBoxApp;
import net.dalmedex.icecore.versioncontrol.ICEFileOpenState;
import net.dalmedex.icecore.versioncontrol.VersionControlUtilities;

public class ICEFileVersionControlErrorDialog extends JPanel implements ClipboardOwner{

	
    private static final long serialVersionUID = 5220369699844305774L;

	private JButton copyToClipButton = new JButton("Copy to Clipboard");
	private JButton okButton = new JButton( "OK" );
	private JPanel mainCenterPanel = new JPanel( new BorderLayout() );
	private JPanel centerPanel = new JPanel( new BorderLayout() );
	private JPanel westPanel = new JPanel( new FlowLayout() );
	private JPanel bottomPanel = new JPanel( new GridBagLayout() );
	/**
	 * Static and shared by every instance; initFrame replaces it on each call, and the OK button
	 * disposes whichever dialog it holds at that moment.
	 */
	private static JDialog frame = new JDialog();
	private JTextArea reasonsList = new JTextArea();
	
	/**
	 * Column 1 fills in both directions and has no left inset; any other column fills only
	 * horizontally and has no right inset.
	 */
	private GridBagConstraints createGBCForClipboardButton( int x, int y )
	{
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.anchor = GridBagConstraints.LINE_START;
		gbc.fill = (x == 1) ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;  
		gbc.insets = x == 1 ? new Insets( 5,0,5,5 ) : new Insets( 5,5,5,0 );
		return gbc;
	}
	
	/**
	 * Column 0 anchors at the line start and fills both ways; other columns anchor at the line end
	 * and fill horizontally, with the 5-pixel gap on the opposite side.
	 */
	private GridBagConstraints createGBC( int x, int y)
	{
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = 1;
		gbc.gridheight = 1;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.anchor = (x == 0) ? GridBagConstraints.LINE_START : GridBagConstraints.LINE_END ;
		gbc.fill = (x == 0) ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;  
		gbc.insets = x == 0 ? new Insets( 5,0,5,5 ) : new Insets( 5,5,5,0 );
		return gbc;
	}
	
	private ICEFileVersionControlErrorDialog( List<String> details, String filename )
	{
		String errorLabel = "<html>&nbsp &nbsp";
		errorLabel += " Cannot open the following file: </html>";
		String versionToUpdateLabel = "<html><body bgcolor=\"#EEECE4\">";
		// Escaping makes characters such as < or & in the file name show as text instead of being
		// read as markup by the HTML pane.
		versionToUpdateLabel += "<br/>&nbsp &nbsp - " + HtmlEscapers.htmlEscaper().escape(filename);
		versionToUpdateLabel += "<br/><br/>&nbsp &nbsp For assistance please contact ICE support at <a href=\"mailto:support@vendor.example\">support@vendor.example</a> <br/>&nbsp &nbsp or call 1-800-555-0199.<br/><br/></body></html>";
		
		GridBagConstraints gbc = createGBC( 0,0 );
		// westPanel
		Icon errorIcon = UIManager.getIcon( ICEFileVersionControlConstants.ERROR_ICON );
		westPanel.add( new JLabel( errorIcon ), gbc );
		

		// Version to Update panel
		JEditorPane versionToUpdatePane  = new JEditorPane("text/html", versionToUpdateLabel );
		versionToUpdatePane.setEditable(false);
		// With no highlighter, selected text in the read-only pane gets no selection highlight.
		versionToUpdatePane.setHighlighter(null);
		versionToUpdatePane.addHyperlinkListener(new HyperlinkListener() {  
            @Override
            public void hyperlinkUpdate(HyperlinkEvent hle) {  
                // Only a click (ACTIVATED) acts; the hover events ENTERED and EXITED are ignored.
                if (HyperlinkEvent.EventType.ACTIVATED.equals(hle.getEventType())) {  
                    try {
                        // Hands the mailto URI to the desktop's default mail client. An
                        // IOException from launching it is dropped silently, and a bad URI is
                        // printed.
                        Desktop.getDesktop().mail(hle.getURL().toURI());
                    } catch (IOException e) {
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }  
                }  
            }  
        });  
		centerPanel.add( versionToUpdatePane, BorderLayout.WEST );
     
        okButton.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				// Disposing the modal dialog ends the blocked setVisible call in postFrameWork, so
				// the create method can return.
				frame.dispose(); 
			}
		} );
		
        copyToClipButton.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				copyToClipboardAction(e);				
			}
		} );
		
 		reasonsList.setVisible(true);
 		copyToClipButton.setVisible(true); 

		int borderInset = 8;
		setBorder( BorderFactory.createEmptyBorder( borderInset, borderInset, borderInset, borderInset ) );

		setLayout( new BorderLayout() );
		add( westPanel, BorderLayout.WEST );
		add( mainCenterPanel, BorderLayout.CENTER );
		mainCenterPanel.add( centerPanel, BorderLayout.CENTER );
	
		// center panel 
		reasonsList.setLineWrap(true);
		reasonsList.setWrapStyleWord(true);
		reasonsList.setEditable(false);
		if ( details != null )
		{
			// Generate the reason list 
			String textArea = "";
			// Joins the reasons with a newline between entries and none at the end, for example
			// ["A","B"] gives "A\nB" and an empty list gives "". A null list leaves the area
			// empty.
			for ( int i = 0; i < details.size(); i++ )
			{
				textArea += details.get(i).toString();
				if ( i+1 < details.size() )
				{
					textArea += "\n";
				}
			}
			reasonsList.setText(textArea);
		}
		copyToClipButton.setVisible(true);
    	
		JScrollPane  pane = new JScrollPane (reasonsList);  
		// The fixed preferred size makes a long reason list scroll instead of growing the dialog.
		pane.setPreferredSize( new Dimension( 200, 150 ));
		gbc = new GridBagConstraints( );
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 2;
		gbc.gridheight = 1;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.anchor = GridBagConstraints.LINE_START;
		gbc.fill = ( GridBagConstraints.BOTH );
		gbc.insets = new Insets( 0, 0, 1, 1 );

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 2;
		gbc.gridheight = 1;
		gbc.weightx = 1;
		gbc.weighty = 1;
		gbc.anchor = GridBagConstraints.LINE_START;
		gbc.fill = ( GridBagConstraints.HORIZONTAL );
		gbc.insets = new Insets( 1, 1, 1, 0 );

		// The constraints used are the second set assigned above: row 0, spanning both button
		// columns and filling horizontally.
		bottomPanel.add( pane, gbc );

		gbc = new GridBagConstraints( );
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.anchor = GridBagConstraints.LINE_START;
		gbc.insets = new Insets( 10, 3, 0, 0 );
		gbc = new GridBagConstraints( );
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.insets = new Insets( 10, 1, 1, 0 );
		copyToClipButton.setPreferredSize( new Dimension( 120, 25 ) );
		// The copy button is placed with the constraints built last, at column 0, row 2, with the
		// default centre anchor.
		bottomPanel.add( copyToClipButton, gbc );
		 
		// The same constraints object is changed for the OK button. This is safe because
		// GridBagLayout keeps its own copy when a component is added.
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.EAST;
		gbc.insets = new Insets( 10,0,1,1 );
		okButton.setPreferredSize( new Dimension( 80, 25 ) );
		bottomPanel.add( okButton, gbc );

		add( bottomPanel,  BorderLayout.SOUTH );
		// BorderLayout puts the label above the HTML pane even though it is added last.
		mainCenterPanel.add( new JLabel( errorLabel ),  BorderLayout.NORTH );

	}
	
	private void copyToClipboardAction( ActionEvent e )
	{
		// Copies the current reason text, that is the joined list, not the HTML file name or
		// contact text.
		StringSelection stringSelection = new StringSelection( reasonsList.getText() );
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		clipboard.setContents( stringSelection, this );
	}

	/**
	 * Passes false to initFrame, so closing this dialog never shuts anything down. It returns
	 * FILE_CANNOT_BE_OPENED only after the modal dialog is closed.
	 */
	public static ICEFileOpenState createAndShowICEFileVersionControlError( String filename, List<String> messages, Component parent )
	{
		initFrame(false);
		ICEFileVersionControlErrorDialog dialog = new ICEFileVersionControlErrorDialog( messages, filename );
		postFrameWork( parent, dialog );
		return ICEFileOpenState.FILE_CANNOT_BE_OPENED;
	}


	protected static void postFrameWork( Component parent, ICEFileVersionControlErrorDialog dialog ) 
	{
		frame.getContentPane().add( dialog );
		frame.setResizable(false);
		// pack sizes the dialog from its parts' preferred sizes, so it must come after the panel
		// is added.
		frame.pack();

        // A null parent centres the dialog on the screen.
        frame.setLocationRelativeTo( parent );

		frame.setVisible(true);
	}

	/**
	 * Makes a new modal dialog owned by the application frame and stores it in the shared field.
	 * windowClosing fires only when the user closes the window from its title bar, not when the OK
	 * button calls dispose. Only that close path can call VersionControlUtilities.shutdown, and
	 * only when shutDown is true.
	 */
	protected static void initFrame(final boolean shutDown)
	{
		frame = new JDialog(IceBoxApp.getAAppFrame() );
        frame.setTitle("ICEBox");
        frame.setModal(true);
        frame.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new WindowListener(){
			@Override
			public void windowActivated(WindowEvent e) {
			}

			@Override
			public void windowClosed(WindowEvent e) {
			}

			@Override
			public void windowClosing(WindowEvent e) {
				if ( shutDown )
				{
					VersionControlUtilities.shutdown();
				}
			}

			@Override
			public void windowDeactivated(WindowEvent e) {
			}

			@Override
			public void windowDeiconified(WindowEvent e) {
			}

			@Override
			public void windowIconified(WindowEvent e) {
			}

			@Override
			public void windowOpened(WindowEvent e) {
			}
        	
        });
	}

	/**
	 * Left empty; it exists only to satisfy ClipboardOwner, because the copy action passes this
	 * panel as the owner.
	 */
	@Override
	public void lostOwnership(Clipboard clipboard, Transferable contents) {
	}

}

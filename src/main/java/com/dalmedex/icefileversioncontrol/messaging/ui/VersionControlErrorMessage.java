/*
 * Base Swing panel for one version-control message: subclasses supply header, content and footer
 * HTML, a background image path and a priority, and init() builds the panel from them. init()
 * reads the image, picks a size and a left text offset from the screen resolution, and paints the
 * image as a panel background. It then stacks the three HTML panes and the contact strip from
 * buildSupportPanel() over that image. The contact strip shows call, email and chat entries, and
 * the email and chat entries swap to a highlighted icon on hover and react to clicks. compareTo
 * orders messages by getPriority() ascending, and the viewer relies on that order when it sorts
 * messages before display.
 */
package com.dalmedex.icefileversioncontrol.messaging.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import net.dirtt.icehelp.IceLiveChatFrame;

/**
 * Natural order follows getPriority(), so sorting a list puts the lowest priority value first; the
 * panel has no content until init() runs, which the viewer calls for each message.
 */
public abstract class VersionControlErrorMessage extends JPanel implements Comparable<VersionControlErrorMessage>{
	
	/**
	 * Priority values for getPriority(): hard stops take 0 to 3 and soft stops 4 to 6, so under
	 * the ascending compareTo any hard stop sorts ahead of any soft stop, e.g. HARD_STOP_4 (3)
	 * before SOFT_STOP_1 (4).
	 */
	protected static final int HARD_STOP_1 = 0;
	protected static final int HARD_STOP_2 = 1;
	protected static final int HARD_STOP_3 = 2;
	protected static final int HARD_STOP_4 = 3;
	
	protected static final int SOFT_STOP_1 = 4;
	protected static final int SOFT_STOP_2 = 5;
	protected static final int SOFT_STOP_3 = 6;
	
	
	/**
	 * These are relative paths with forward-slash separators, resolved against the working directory.
	 * ImageIcon shows nothing when a file is missing, but init() catches the FileNotFoundException
	 * and leaves the image area empty.
	 */
	protected static final String SOFT_CONFLICT_BLUE_PENGUIN_IMAGE = "resources/images/versioncontrol/softConflictBlue.png";
	protected static final String HARD_CONFLICT_BLUE_PENGUIN_IMAGE = "resources/images/versioncontrol/hardConflictBlue.png";
	protected static final String SOFT_CONFLICT_ORANGE_PENGUIN_IMAGE = "resources/images/versioncontrol/softConflictOrange.png";
	protected static final String SUPPORT_CALL_IMAGE = "resources/images/versioncontrol/supportCall.png";
	protected static final String SUPPORT_EMAIL_IMAGE = "resources/images/versioncontrol/supportEmail.png";
	protected static final String SUPPORT_CHAT_IMAGE = "resources/images/versioncontrol/supportChat.png";
	protected static final String SUPPORT_EMAIL_SELECTED_IMAGE = "resources/images/versioncontrol/supportEmail_Selected.png";
	protected static final String SUPPORT_CHAT_SELECTED_IMAGE = "resources/images/versioncontrol/supportChat_Selected.png";
	
	private static final String SUPPORT_PHONE_NUMBER = "1-800-555-0100";
	private static final String SUPPORT_EMAIL_ADDRESS = "support@helpdesk.example";
	private static final String SUPPORT_LIVE_CHAT = "Live Chat";
	
	
	/**
	 * Screen resolutions for 100 to 175 percent scaling as multiples of the 96 dpi base: 96 x 1.25
	 * = 120, x 1.5 = 144, x 1.75 = 168. init() uses them as lower bounds against the resolution
	 * Toolkit reports.
	 */
	private static final int DPI_100_PERCENT = 96;
	private static final int DPI_125_PERCENT = 120;
	private static final int DPI_150_PERCENT = 144;
	private static final int DPI_175_PERCENT = 168;
	
	/**
	 * Preferred size of the image panel at each scaling level; above the 100 percent level the
	 * image is also redrawn to exactly this size.
	 */
	private static final Dimension DPI_100_IMAGE_SIZE = new Dimension(488, 305);
	private static final Dimension DPI_125_IMAGE_SIZE = new Dimension(575, 360);
	private static final Dimension DPI_150_IMAGE_SIZE = new Dimension(680, 387);
	private static final Dimension DPI_175_IMAGE_SIZE = new Dimension(750, 425);
	
	/**
	 * Left inset in pixels for every text row and the contact strip, so the text starts that far
	 * in from the image's left edge; it grows with the scaling level just as the image does.
	 */
	private static final int DPI_100_TEXT_PADDING = 220;
	private static final int DPI_125_TEXT_PADDING = 260;
	private static final int DPI_150_TEXT_PADDING = 300;
	private static final int DPI_175_TEXT_PADDING = 340;
	
	
	/**
	 * Builds a three-column contact strip under a one-line heading. One GridBagConstraints is
	 * reused for the three small panels, each holding its icon in row 0 and its caption in row 1,
	 * and is then replaced for the outer layout. The small panels are non-opaque so the background
	 * image painted by init() shows through them.
	 */
	public JPanel buildSupportPanel() {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.SOUTH;
		
		ImageIcon callIcon = new ImageIcon(SUPPORT_CALL_IMAGE);
		JPanel callIconPanel = new JPanel(new GridBagLayout());
		callIconPanel.setOpaque(false);
	    final JLabel callIconLabel = new JLabel(callIcon);
	    JLabel callLabel = new JLabel(SUPPORT_PHONE_NUMBER);
	    gbc.gridx = 0;
	    gbc.gridy = 0;
	    callIconPanel.add(callIconLabel, gbc);
	    gbc.gridy = 1;
	    callIconPanel.add(callLabel, gbc);
	    
	    
	    final ImageIcon emailIcon = new ImageIcon(SUPPORT_EMAIL_IMAGE);
	    final ImageIcon emailIconSelected = new ImageIcon(SUPPORT_EMAIL_SELECTED_IMAGE);
	    JPanel emailIconPanel = new JPanel(new GridBagLayout());
	    emailIconPanel.setOpaque(false);
	    final JLabel emailIconLabel = new JLabel(emailIcon);
	    JLabel emailLabel = new JLabel(SUPPORT_EMAIL_ADDRESS);
	    gbc.gridx = 0;
	    gbc.gridy = 0;
	    emailIconPanel.add(emailIconLabel, gbc);
	    gbc.gridy = 1;
	    emailIconPanel.add(emailLabel, gbc);
	    emailIconPanel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	    // Hover swaps to the selected icon and exit swaps it back; repaint() here is the enclosing
	    // message panel's, which covers the label inside it.
	    emailIconPanel.addMouseListener(new MouseAdapter() {
	        @Override
	        public void mouseExited(MouseEvent e) {
	        	emailIconLabel.setIcon(emailIcon);
	            repaint();
	        }
	        @Override
	        public void mouseEntered(MouseEvent e) {
	        	emailIconLabel.setIcon(emailIconSelected);
	            repaint();
	        }
	        @Override
	        public void mouseClicked(MouseEvent e) {
	            try {
					// Asks the desktop's default mail client to open a new message to the support
					// address through a mailto URI; both checked failures show the same error
					// dialog, parented to this message panel.
					Desktop.getDesktop().mail(new URI("mailto:"+SUPPORT_EMAIL_ADDRESS));
				} catch (IOException ioe) {
					JOptionPane.showMessageDialog(VersionControlErrorMessage.this,
							"Could not find a default mail client for email", "Error", JOptionPane.ERROR_MESSAGE);					
				} catch (URISyntaxException use) {
					JOptionPane.showMessageDialog(VersionControlErrorMessage.this,
							"Could not find a default mail client for email", "Error", JOptionPane.ERROR_MESSAGE);					
				}
	        }
	    });
	    
	    
	    
	    final ImageIcon chatIcon = new ImageIcon(SUPPORT_CHAT_IMAGE);
	    final ImageIcon chatIconSelected = new ImageIcon(SUPPORT_CHAT_SELECTED_IMAGE);
	    JPanel chatIconPanel = new JPanel(new GridBagLayout());
	    chatIconPanel.setOpaque(false);
	    final JLabel chatIconLabel = new JLabel(chatIcon);
	    JLabel chatLabel = new JLabel(SUPPORT_LIVE_CHAT);
	    gbc.gridx = 0;
	    gbc.gridy = 0;
	    chatIconPanel.add(chatIconLabel, gbc);
	    gbc.gridy = 1;
	    chatIconPanel.add(chatLabel, gbc);
	    chatIconPanel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	    chatIconPanel.addMouseListener(new MouseAdapter() {
	        @Override
	        public void mouseExited(MouseEvent e) {
	        	chatIconLabel.setIcon(chatIcon);
	            repaint();
	        }
	        @Override
	        public void mouseEntered(MouseEvent e) {
	        	chatIconLabel.setIcon(chatIconSelected);
	            repaint();
	        }
	        @Override
	        public void mouseClicked(MouseEvent e) {
	            // The click only delegates; what opens is decided by IceLiveChatFrame.
	            IceLiveChatFrame.launchBrowser();
	        }
	    });
	    
	    
	    JPanel supportPanel = new JPanel(new GridBagLayout());
	    supportPanel.setOpaque(false);
	    
	    
	    // Fresh constraints for the outer strip: the heading spans all three columns with a 5 px
	    // gap below it, and the insets, weight and width are reset before the icons go into row 1.
	    gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.gridwidth = 3;
		gbc.insets = new Insets(0, 0, 5, 0);
	    // The html prefix makes JLabel render the text as HTML.
	    JLabel supportLabel = new JLabel("<html><body>For assistance contact ICE support:");
	    supportPanel.add(supportLabel, gbc);
	    
	    
	    gbc.insets = new Insets(0, 0, 0, 0);
	    gbc.weightx = 0.0;
	    gbc.gridwidth = 1;
	    gbc.gridy = 1;
	    supportPanel.add(callIconPanel, gbc);
	    
	    
    	gbc.gridx = 1;
    	// Only the middle entry gets horizontal insets, 8 px on the left and 2 px on the right, to
    	// separate it from its neighbours.
    	gbc.insets = new Insets(0, 8, 0, 2);
	    supportPanel.add(emailIconPanel, gbc);
	    
	    
	    gbc.gridx = 2;
	    gbc.insets = new Insets(0, 0, 0, 0);
	    supportPanel.add(chatIconPanel, gbc);
		
		return supportPanel;
	}
	
	
	/**
	 * Builds this panel's content by calling the abstract label and image getters, so a subclass
	 * must be able to answer them by the time init() runs.
	 */
	protected void init() {
		this.setLayout(new GridBagLayout());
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
		
		JEditorPane headerMessagePane = new JEditorPane("text/html", getHeaderLabel());
		headerMessagePane.setEditable(false);
		// A fully transparent background keeps the pane from covering the image it sits on;
		// removing the highlighter stops selections from being drawn when the user drags across
		// the text.
		headerMessagePane.setBackground(new Color(255, 255, 255, 0));
		headerMessagePane.setHighlighter(null);
		
		JEditorPane contentMessagePane = new JEditorPane("text/html", getContentLabel());
		contentMessagePane.setEditable(false);
		contentMessagePane.setBackground(new Color(255, 255, 255, 0));
		contentMessagePane.setHighlighter(null);
		// Hook for subclasses to attach listeners to the content pane, with this panel passed as
		// host.
		addContentLabelListener(this, contentMessagePane);
		
		
		JEditorPane footerMessagePane = new JEditorPane("text/html", getFooterLabel());
		footerMessagePane.setEditable(false);
		footerMessagePane.setBackground(new Color(255, 255, 255, 0));
		footerMessagePane.setHighlighter(null);
		
		
		JPanel supportMessagePanel = buildSupportPanel();
		
		
		// Replaces the GridBagLayout set above, and the content ends up as a single center panel.
		setLayout(new BorderLayout());
		JPanel centerPanel = new JPanel(new GridBagLayout());
		
		// The text panes and the contact strip are added only inside this block, so if the image
		// can't be read the panel shows none of its text either.
		try (FileInputStream input = new FileInputStream (new File(getImagePath()))) {
			BufferedImage originalImage = ImageIO.read(input);
			BufferedImage scaledImage = originalImage;
			
			int textPadding = DPI_100_TEXT_PADDING;
			Dimension dimToUse = DPI_100_IMAGE_SIZE;
			
			// pick image size and text offset for the screen's scaling level
			int currentScreenDPI = Toolkit.getDefaultToolkit().getScreenResolution();
			// The thresholds are checked from highest down and the first match wins. For example,
			// a reported 130 dpi fails 168 and 144, then takes the 125 percent size 575x360 with
			// padding 260. Below 120 dpi, including below 96, the defaults stay and the image
			// keeps its natural pixel size.
			if(currentScreenDPI >=DPI_175_PERCENT){
				dimToUse = DPI_175_IMAGE_SIZE;
				textPadding = DPI_175_TEXT_PADDING;
				scaledImage = scaleImage(originalImage, dimToUse);
			}
			else if(currentScreenDPI >=DPI_150_PERCENT){
				dimToUse = DPI_150_IMAGE_SIZE;
				textPadding = DPI_150_TEXT_PADDING;
				scaledImage = scaleImage(originalImage, dimToUse);
			}
			else if(currentScreenDPI >=DPI_125_PERCENT){
				dimToUse = DPI_125_IMAGE_SIZE;
				textPadding = DPI_125_TEXT_PADDING;
				scaledImage = scaleImage(originalImage, dimToUse);
			}
			else if(currentScreenDPI >=DPI_100_PERCENT){
				textPadding = DPI_100_TEXT_PADDING;
				dimToUse = DPI_100_IMAGE_SIZE;
			}
			
			final BufferedImage finalImage = scaledImage;
			// Paints the image at the origin as a background, and the panes added below are laid
			// out on top of it.
			JPanel imagePanel = new JPanel(new GridBagLayout()){

				@Override
				protected void paintComponent(Graphics g) {
					super.paintComponent(g);
					g.drawImage(finalImage, 0, 0, this);
				}
				
			};
			imagePanel.setPreferredSize(dimToUse);
			
			
			
			gbc = new GridBagConstraints();
			// Header row: 10 px from the top and textPadding from the left, anchored north.
			// weighty stays 1.0 for every row, so spare height is shared among them.
			gbc.insets = new Insets(10, textPadding, 0, 0);
			gbc.gridy = 0;
			gbc.weightx = 1.0;
			gbc.weighty = 1.0;
			gbc.anchor = GridBagConstraints.NORTH;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			imagePanel.add(headerMessagePane, gbc);
			
			gbc.anchor = GridBagConstraints.LINE_START;
			gbc.insets = new Insets(0, textPadding, 0, 0);
			gbc.gridy = 1;
			imagePanel.add(contentMessagePane, gbc);
			
			gbc.insets = new Insets(0, textPadding, 0, 0);
			gbc.gridy = 2;
			imagePanel.add(footerMessagePane, gbc);
			
			// The contact strip is the last row, anchored south with a 5 px bottom margin.
			gbc.insets = new Insets(0, textPadding, 5, 0);
			gbc.gridy = 3;
			gbc.weightx = 1.0;
			gbc.anchor = GridBagConstraints.SOUTH;
			imagePanel.add(supportMessagePanel, gbc);
			centerPanel.add(imagePanel);
			
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		this.add(centerPanel, BorderLayout.CENTER);
		this.setBorder(null);
	}
	
	private BufferedImage scaleImage(BufferedImage originalImage, Dimension dimToUse) {
		// Stretches the whole source into a new buffer of the target size, so the aspect ratio
		// follows the target rather than the source; the result has no alpha channel.
		BufferedImage scaledImage = new BufferedImage(dimToUse.width, dimToUse.height, BufferedImage.TYPE_INT_BGR);
		Graphics g = scaledImage.createGraphics();
		g.drawImage(originalImage, 0, 0, dimToUse.width, dimToUse.height, null);
		g.dispose();
		return scaledImage;
	}

	protected String getMessage() {
		// Plain concatenation of the three HTML fragments in display order, with no separator.
		return getHeaderLabel() + getContentLabel() + getFooterLabel();
	}
	
	public abstract String getHeaderLabel();
	
	public abstract String getContentLabel();
	
	/**
	 * The default does nothing, and unlike the abstract getters, overriding it is optional.
	 */
	public void addContentLabelListener(Component host, Component contentComponent) {
	}
	
	public abstract String getFooterLabel();
	
	public abstract String getImagePath();
	
	
	public abstract String getErrorDetails();
	
	/**
	 * Lower values sort first; see the HARD_STOP and SOFT_STOP constants.
	 */
	protected abstract int getPriority();
	
	@Override
	public int compareTo(VersionControlErrorMessage o) {
		// Integer.compare orders by priority ascending without subtraction overflow; equal
		// priorities return 0, and because Collections.sort is stable, equal messages keep their
		// input order.
		return Integer.compare(getPriority(), o.getPriority());
	}
}

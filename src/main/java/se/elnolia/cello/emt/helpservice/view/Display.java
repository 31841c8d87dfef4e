/*
 * Builds and shows Swing About dialogs, keeping at most one per application title in a map until
 * the user closes that window, and also shows a fixed help message and creates an unshown frame
 * that carries an icon. displayAbout moves itself onto the event dispatch thread. It then creates
 * or reuses a dialog, refills its text area, packs it, centres it within the screen and shows it.
 * The nested dialog builds its layout once in initAboutDialog, which must run before getTextArea
 * returns a usable area.
 */
package se.elnolia.cello.emt.helpservice.view;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import se.elnolia.cello.emt.helpservice.HelpServiceLog;
import se.elnolia.cello.emt.utils.guihelper.IconHelper;
import se.elnolia.cello.emt.utils.guihelper.MessageDialogFactory;

public final class Display {

    private static final String ERICSSON_LOGO_FILE_NAME = "About.png";
    /**
     * Platform line separator, falling back to "\n" when the property is absent; every line break
     * in the About text and the help message uses it.
     */
    private static final String NEWLINE =
     System.getProperties().getProperty("line.separator", "\n");

    /**
     * Cache keyed by application title; being a Hashtable, a null title makes get or put throw
     * NullPointerException; it is read and changed only on the event dispatch thread.
     */
    private Map<String, AboutDialog> myAboutDialogs = new Hashtable<String, AboutDialog>(10);

    public void displayAbout(final String applicationTitle,
                             final TreeSet<String> executingAppRows,
                             final JFrame ownerFrame, final String additionalText,
                             final String copyRightYear, final String thirdPartyText) {
        // Off the event dispatch thread, the same arguments are reposted and the call returns at
        // once, so such callers do not wait for the dialog; the reposted call passes this check.
        if (!SwingUtilities.isEventDispatchThread()) {
            SwingUtilities.invokeLater(new Runnable() { // Runs on AWT-EventQueue-0
                        public void run() {
                            displayAbout(applicationTitle, executingAppRows, ownerFrame,
                                         additionalText, copyRightYear, thirdPartyText);

                        }

                    });
            return;
        }
        /* ######## Here everything is on the AWT Event Dispatch Thread */
        HelpServiceLog.logger().info("Entering displayAbout");

        // A repeated call with the same title refreshes and reshows the existing window instead of
        // opening a second one.
        AboutDialog theAboutDialog = myAboutDialogs.get(applicationTitle);
        JTextArea destinationTextArea;

        if (null == theAboutDialog) {
            theAboutDialog = new AboutDialog(ownerFrame, "About " + applicationTitle);
            // Must precede getTextArea, which returns null until initAboutDialog has created the
            // text area.
            theAboutDialog.initAboutDialog();
            // Captures applicationTitle so the removal uses the same key as the put below; the
            // next call then builds a fresh dialog.
            theAboutDialog.addWindowListener(new WindowAdapter() { // Runs on AWT-EventQueue-0
                        @Override
                        public void windowClosing(final WindowEvent e) {
                            // Forget the dialog once the user has closed the window.
                            myAboutDialogs.remove(applicationTitle);
                        }

                    });
            
            destinationTextArea = theAboutDialog.getTextArea();

            myAboutDialogs.put(applicationTitle, theAboutDialog);
        } else {
            // Take existing object and reuse it.
            destinationTextArea = theAboutDialog.getTextArea();
            // Needed because fillAboutTextAreaWithContents only appends; without clearing, each
            // reuse would stack another copy of the text.
            destinationTextArea.setText(""); // reset text area.
        }

        fillAboutTextAreaWithContents(applicationTitle, additionalText, copyRightYear,
                                      thirdPartyText, executingAppRows, destinationTextArea);
        
        // Packing first makes getSize report the content-based size that the centring step needs.
        theAboutDialog.pack();

        makeAllOfTheAboutWindowVisible(theAboutDialog);

        theAboutDialog.setVisible(true);
    }

    /**
     * Centres the dialog on the screen but clamps negatives to zero, e.g. a 1920x1080 screen with
     * a 400x300 dialog gives 760,390, while a 2000-wide dialog gives x=-40, clamped to 0.
     */
    private void makeAllOfTheAboutWindowVisible(final AboutDialog aboutDialog) {

        Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();

        Dimension aboutWindowDimension = aboutDialog.getSize();

        int x = (screenDimension.width - aboutWindowDimension.width) / 2;
        int y = (screenDimension.height - aboutWindowDimension.height) / 2;

        // Keep the top left corner on the screen.
        if (x < 0) {
            x = 0;
        }

        if (y < 0) {
            y = 0;
        }

        aboutDialog.setLocation(x, y);
    } // end makeAllOfTheAboutWindowVisible

    /**
     * Builds the message on the caller's thread, then always posts the dialog creation to the
     * event dispatch thread, even when already on it, so the method returns before the dialog
     * appears.
     */
    public static void displayUsingHelp(final JFrame ownerFrame) {

        StringBuilder strB = new StringBuilder();
        strB.append("The Help consists of documents stored on an Active Library EXplorer (ALEX) server. It is displayed in a web browser.");
        strB.append(NEWLINE);
        strB.append(NEWLINE);

        strB.append(NEWLINE);
        strB.append("The ALEX server address and library are specified in the MO ManagedElement=1,ManagedElementData=1.");
        strB.append(NEWLINE);
        strB.append(NEWLINE);
        strB.append(NEWLINE);
        strB.append("The attribute documentServerAddress gives the address to the ALEX server, and the attribute docLibSystemDefined gives the ALEX library for this node.");
        strB.append(NEWLINE);
        strB.append(NEWLINE);
        strB.append("The settable attribute docLibUserDefined can be used to override the read-only value of docLibSystemDefined.");

        // Held in a final local so the anonymous Runnable can capture it.
        final String msg = strB.toString();

        SwingUtilities.invokeLater(new Runnable() { // Runs on AWT-EventQueue-0
                    public void run() {
                        MessageDialogFactory.createMessageDialog(
                                                                 "Using Help",
                                                                 msg,
                                                                 false,
                                                                 ownerFrame).setVisible(true);
                    }
                });
    } // end displayUsingHelp

    /**
     * The frame is created but never shown; passed as ownerFrame to displayAbout, it is not
     * showing, so initAboutDialog makes the About dialog always-on-top.
     */
    public static JFrame getInvisibleFrame(final String iconPath) {
        IconHelper helper = new IconHelper();
        JFrame invisibleFrame = new JFrame();
        invisibleFrame.setIconImage(helper.getIconImage(iconPath));

        return invisibleFrame;
    }

    private void fillAboutTextAreaWithContents(final String applicationTitle,
                                               final String additionalText,
                                               final String copyRightYear,
                                               final String thirdPartyText, final TreeSet<String> executingAppRows,
                                               final JTextArea textArea) {
        textArea.append(applicationTitle);
        textArea.append(NEWLINE);
        textArea.append(NEWLINE);

        if (null != additionalText && additionalText.trim().length() > 0) {
            textArea.append(additionalText);
            textArea.append(NEWLINE);
            textArea.append(NEWLINE);
        }

        // Table header
        textArea.append("Currently executing products and versions:" + NEWLINE);
        // A TreeSet yields the rows in sorted order with duplicates already collapsed.
        Iterator<String> rowIter = executingAppRows.iterator();

        while (rowIter.hasNext()) {
            textArea.append(rowIter.next());
            textArea.append(NEWLINE);
        }

        textArea.append(NEWLINE);
        // Copyright line, starting with the Unicode copyright character.
        StringBuilder copyrightInfo = new StringBuilder();
        copyrightInfo.append(NEWLINE);
        // The year is appended as given, so a null year shows as the word null.
        copyrightInfo.append('\u00a9').append(" Ericsson AB ").append(copyRightYear).append(
                ". All rights reserved.");
        textArea.append(copyrightInfo.toString());

        if (thirdPartyText != null && thirdPartyText.trim().length() > 0) {
            textArea.append(NEWLINE);
            textArea.append(NEWLINE);
            textArea.append(thirdPartyText);
        }

        // Logs the complete text as shown, read back from the area after filling.
        HelpServiceLog.logger()
                .info(
                      "Displaying the following information in About window:" + NEWLINE +
                              textArea.getText());
    }

    /**
     * <p>
     * Dialog showing the About information.
     * </p>
     * 
     */
    private static final class AboutDialog extends JDialog {

        private static final long serialVersionUID = 5076795264431858911L;
        private JTextArea myTextArea;
        private final JFrame myFrame;
        private final String myTitle;

        public AboutDialog(final JFrame frame, final String title) {
            super(frame, title);
            myFrame = frame;
            myTitle = title;

        }

        /**
         * Always-on-top is decided once, from the owner's state at this moment; a reused dialog
         * keeps that setting even if the owner later appears.
         */
        public void initAboutDialog() {

            // Keep the dialog on top when there is no visible owner frame
            setAlwaysOnTop(null == myFrame || !myFrame.isShowing());

            // The cast holds because a JDialog's default content pane is a JPanel.
            JPanel theDialogPanel = (JPanel) getContentPane();
            theDialogPanel.setLayout(new BorderLayout(10, 0));

            theDialogPanel.setOpaque(true);
            theDialogPanel.setBackground(Color.WHITE);

            // Button to close dialog
            JButton closeButton = new JButton("Close");

            JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            buttonPanel.setOpaque(true);

            // The listener only disposes the dialog; disposing fires no windowClosing event, so a
            // dialog closed with this button stays in the cache and is reused for its title.
            addCloseListenerToAbout(myTitle, this, closeButton, buttonPanel);
            buttonPanel.add(closeButton);

            // Display external company icon, "Ericsson".
            JPanel ericIconP = constructPanelAndEricssonIcon();

            myTextArea = new JTextArea();
            // Taking the font from a fresh JLabel makes the text match the look-and-feel's label
            // font rather than the text area default.
            Font font = new JLabel().getFont();
            myTextArea.setEditable(false);
            myTextArea.setOpaque(true);
            myTextArea.setBackground(Color.WHITE);
            myTextArea.setFont(font);
            myTextArea.setBorder(BorderFactory.createEmptyBorder(8, 5, 5, 5));
            // Sets only a minimum preferred width; as line wrap is off, longer lines widen the
            // area when the dialog is packed.
            myTextArea.setColumns(24);

            // Close button along the bottom of the dialog.
            getContentPane().add(buttonPanel, BorderLayout.SOUTH);
            // Text in the center of the dialog
            getContentPane().add(myTextArea, BorderLayout.CENTER);
            // Empty label along the right side
            getContentPane().add(new JLabel(""), BorderLayout.EAST);

            // When the logo could not be loaded, the WEST region stays empty and the text sits at
            // the left edge.
            if (ericIconP != null) {
                getContentPane().add(ericIconP, BorderLayout.WEST);
            }
            // The size therefore always comes from pack in displayAbout.
            setResizable(false);
        } // end initAboutDialog

        public JTextArea getTextArea() {
            return myTextArea;
        }

        /**
         * Returns null when the resource is missing or loading throws; Throwable is caught so a
         * logo failure only logs and never stops the dialog from being built.
         */
        private JPanel constructPanelAndEricssonIcon() {
            ImageIcon ericssonIcon = null;
            JPanel ericIconP = null;
            try { // Creates the images.
                // The name is resolved relative to Display's package on the class path.
                final URL imageUrl = Display.class.getResource(ERICSSON_LOGO_FILE_NAME);

                if (null != imageUrl) {
                    Image ericssonImage = Toolkit.getDefaultToolkit().createImage(imageUrl);
                    ericssonIcon = new ImageIcon(ericssonImage);
                } else {
                    HelpServiceLog.logger().info(
                                                 "About window could not create the Ericsson logotype");
                } // end if imageUrl ...

            } // end try
            catch (Throwable ex) {
                // Just log a warning, no need to fail for icon issues.
                HelpServiceLog.logger().warning(
                                                "About window could not create the pictures. " +
                                                        ex.getMessage());
            }

            JLabel ericIconLabel = null;

            if (null != ericssonIcon) {
                // Embed the icon along the left side of the dialog

                ericIconLabel = new JLabel("", ericssonIcon, SwingConstants.LEFT);

                ericIconP = new JPanel();
                ericIconP.setOpaque(true);
                ericIconP.setBackground(new Color(0, 40, 94));

                ericIconP.add(ericIconLabel);
            } // end if not error
            return ericIconP;
        }

        private void addCloseListenerToAbout(final String dialogTitle,
                                             final AboutDialog theAboutDialog, final JButton closeButton,
                                             final JPanel buttonPanel) {
            closeButton.addActionListener(new ActionListener() { // Runs on
                // AWT-EventQueue-0

                        public void actionPerformed(final ActionEvent e) {
                            // Dispose releases the window, but the object stays in the cache, and
                            // a later setVisible(true) shows it again.
                            theAboutDialog.dispose();
                        } // end actionPerformed

                    });
        }
    } // end AboutDialog
}

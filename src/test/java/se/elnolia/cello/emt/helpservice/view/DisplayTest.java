/*
 * Drives Display's About and Using Help dialogs and its invisible frame on a real Swing toolkit
 * and inspects the windows that result. Dialogs are found by title among showing windows and
 * components by type through a recursive search. Every window is disposed after each test, so none
 * is still showing for the next test's lookup.
 */
package se.elnolia.cello.emt.helpservice.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DisplayTest {

    private static final String NL = System.lineSeparator();
    private static final String LOGO = "/se/elnolia/cello/emt/helpservice/view/About.png";

    private final Display myDisplay = new Display();

    @AfterEach
    void disposeWindows() throws Exception {
        SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).forEach(Window::dispose));
    }

    /** Runs the About call from this (non-dispatch) thread, then waits for the dialog. */
    private JDialog about(final String title, final String additional, final String thirdParty)
            throws Exception {
        // The TreeSet sorts the versions, so Alpha R1 comes before Zeta R2 even though it is
        // listed second.
        myDisplay.displayAbout(title, new TreeSet<>(Arrays.asList("Zeta R2", "Alpha R1")), null,
                               additional, "2026", thirdParty);
        return showingDialog("About " + title);
    }

    private static JDialog showingDialog(final String title) throws Exception {
        // An empty task waited for on the dispatch thread runs only after the events already
        // queued, so work queued by the preceding call has run before the windows are scanned.
        SwingUtilities.invokeAndWait(() -> { });
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isShowing()
                    && title.equals(((JDialog) window).getTitle())) {
                return (JDialog) window;
            }
        }
        return null;
    }

    /**
     * Searches depth-first in component order and returns the first component of the type. It does
     * not search inside a match, and returns null when nothing matches.
     */
    private static <T> T find(final Container container, final Class<T> type) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) {
                return type.cast(child);
            }
            if (child instanceof Container) {
                T found = find((Container) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    void aboutShowsTheTextInOrderBesideTheLogo() throws Exception {
        JDialog dialog = about("Tool", "More text", "Third party text");

        assertNotNull(dialog);
        String text = find(dialog.getContentPane(), JTextArea.class).getText();
        int at = -1;
        for (String part : new String[] {"Tool", "More text",
            "Currently executing products and versions:", "Alpha R1", "Zeta R2",
            "\u00a9", " 2026. All rights reserved.", "Third party text"}) {
            // Searching from one past the previous hit forces each part to appear after the one
            // before; at starts at -1, so the first search begins at index 0.
            int next = text.indexOf(part, at + 1);
            assertTrue(next > at, part + " out of order in " + text);
            at = next;
        }
        // The cast holds only while the content pane uses BorderLayout, and the west slot must
        // hold a component beside the text.
        BorderLayout layout = (BorderLayout) dialog.getContentPane().getLayout();
        assertNotNull(layout.getLayoutComponent(BorderLayout.WEST));
    }

    @Test
    void aboutReusesTheDialogReplacingTheTextAndLeavesOutEmptyParts() throws Exception {
        JDialog first = about("Reuse", "Old text", "Old third party");
        // A whitespace-only additional text and a null third-party text both count as empty and
        // are left out.
        JDialog second = about("Reuse", "  ", null);

        assertSame(first, second);
        String text = find(second.getContentPane(), JTextArea.class).getText();
        assertTrue(text.startsWith("Reuse" + NL + NL + "Currently executing"), text);
        assertTrue(text.endsWith("All rights reserved."), text);
        // Equal first and last indexes mean the header occurs once, so the text was replaced
        // rather than appended to.
        assertEquals(text.indexOf("Currently"), text.lastIndexOf("Currently"), text);
    }

    @Test
    void aboutClosedByTheWindowFrameIsRebuiltButClosedByTheButtonIsReused() throws Exception {
        JDialog first = about("Close", null, null);
        // The click runs on the dispatch thread, and the first JButton in the content pane is
        // taken as the dialog's close button.
        SwingUtilities.invokeAndWait(() -> find(first.getContentPane(), JButton.class).doClick());
        assertFalse(first.isShowing());

        JDialog reused = about("Close", null, null);
        assertSame(first, reused);

        // Dispatching WINDOW_CLOSING imitates closing through the window frame, after which the
        // next call builds a new dialog.
        SwingUtilities.invokeAndWait(
            () -> reused.dispatchEvent(new WindowEvent(reused, WindowEvent.WINDOW_CLOSING)));
        JDialog rebuilt = about("Close", null, null);
        assertNotNull(rebuilt);
        assertNotSame(reused, rebuilt);
    }

    @Test
    void usingHelpShowsTheHelpTextOwnedByTheFrame() throws Exception {
        JFrame frame = Display.getInvisibleFrame(LOGO);

        Display.displayUsingHelp(frame);
        JDialog dialog = showingDialog("Using Help");

        assertNotNull(dialog);
        assertSame(frame, dialog.getOwner());
        assertFalse(dialog.isModal());
        String message = (String) find(dialog.getContentPane(), JOptionPane.class).getMessage();
        assertTrue(message.contains("documentServerAddress"), message);
    }

    @Test
    void invisibleFrameCarriesTheIconFoundAtThePath() {
        JFrame frame = Display.getInvisibleFrame(LOGO);

        assertFalse(frame.isVisible());
        assertNotNull(frame.getIconImage());
        // A path with no class-path resource leaves the frame without an icon image.
        assertNull(Display.getInvisibleFrame("/no/such/icon.png").getIconImage());
    }
}

package se.elnolia.cello.emt.utils.guihelper;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public final class MessageDialogFactory {

    /**
     * A dialog owned by the frame, showing the message line by line above an OK button that
     * closes it.
     */
    public static JDialog createMessageDialog(final String title, final String message,
                                              final boolean modal, final JFrame owner) {
        JDialog dialog = new JOptionPane(message, JOptionPane.INFORMATION_MESSAGE)
                .createDialog(owner, title);
        dialog.setModal(modal);
        return dialog;
    }
}

import java.util.Arrays;
import java.util.TreeSet;

import javax.swing.JFrame;

import se.elnolia.cello.emt.helpservice.view.Display;

/**
 * Opens the About dialog and the Using Help dialog, owned by an invisible frame. Run with
 * java -cp target/classes examples/DisplayExample.java
 */
public class DisplayExample {

    public static void main(final String[] args) {
        JFrame owner = Display.getInvisibleFrame("/se/elnolia/cello/emt/helpservice/view/About.png");

        new Display().displayAbout("Example Tool",
                                   new TreeSet<String>(Arrays.asList("Help Service R2A", "Example Tool R1A")),
                                   owner, "An example of the help service's dialogs.", "2026",
                                   "Third-party components: none.");
        Display.displayUsingHelp(owner);
    }
}

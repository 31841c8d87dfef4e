/*
 * Captures standard output while What.main runs and checks it against two fixed identification
 * lines whose only variable part is a UTC build date-time.
 */
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class WhatTest {

    @Test
    void printsTheIdentificationLinesWithTheBuildDateTime() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream original = System.out;
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            What.main(new String[0]);
        } finally {
            System.setOut(original);
        }
        String printed = out.toString("UTF-8");

        // Text between \Q and \E matches literally, the middle accepts digits shaped as
        // year-month-dayThour:minute:secondZ, and the output must end with a newline followed by
        // the platform line separator.
        assertTrue(printed.matches(
                "\\Q@(#)/vobs/crbs/build/lm/emas/emToolboxLmU emtoolbox jvm erbs_CLIENT_emasSwULm_R0_S22.6\n"
                        + "@(#)CXC1725027/22 R13BL \\E\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}Z"
                        + "\\Q 93d6055e-c793169f-9fa2\n" + System.lineSeparator() + "\\E"),
                printed);
    }
}

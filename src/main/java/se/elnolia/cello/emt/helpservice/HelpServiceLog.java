/*
 * Creates one java.util.logging Logger when the class loads and hands that same instance to every
 * logger() caller.
 */
package se.elnolia.cello.emt.helpservice;

import java.util.logging.Logger;

/**
 * The help service's one logger.
 */
public final class HelpServiceLog {

    private static final Logger LOGGER = Logger.getLogger("se.elnolia.cello.emt.helpservice");

    public static Logger logger() {
        return LOGGER;
    }
}

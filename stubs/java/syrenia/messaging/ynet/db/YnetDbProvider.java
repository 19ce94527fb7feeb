/*
 * Stand-in for the network database client syrenia.messaging.ynet.db, which cannot be had here.
 * It answers from the system property ynet.yahoo.networks instead of the real database.
 */
package syrenia.messaging.ynet.db;

/**
 * Hands out the one {@link YnetDb} of this stand-in.
 */
public final class YnetDbProvider {

    private static final YnetDb YNET_DB = new YnetDb();

    private YnetDbProvider() {
    }

    /**
     * Returns the network database.
     *
     * @return the database
     */
    public static YnetDb getYnetDb() {
        return YNET_DB;
    }
}

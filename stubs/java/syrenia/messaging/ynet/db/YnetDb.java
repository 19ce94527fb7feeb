/*
 * Stand-in for the network database client syrenia.messaging.ynet.db, which cannot be had here.
 * The networks are read from the system property ynet.yahoo.networks: CIDR blocks, IPv4 or IPv6,
 * separated by commas, for example "192.0.2.0/24, 2001:db8::/32".
 */
package syrenia.messaging.ynet.db;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Tells whether an address lies in one of the configured networks.
 */
public class YnetDb {

    /** System property that lists the networks. */
    private static final String NETWORKS_PROPERTY = "ynet.yahoo.networks";

    /**
     * Looks the address up in the networks of {@link #NETWORKS_PROPERTY}.
     *
     * @param address the address to look up
     * @return 1 if the address lies in one of the networks, 0 otherwise
     */
    public int isAnyYahooAddress(InetAddress address) {
        String networks = System.getProperty(NETWORKS_PROPERTY, "");
        byte[] wanted = address.getAddress();
        for (String network : networks.split(",")) {
            network = network.trim();
            if (network.isEmpty()) {
                continue;
            }
            int slash = network.indexOf('/');
            byte[] base;
            try {
                base = InetAddress.getByName(slash < 0 ? network : network.substring(0, slash)).getAddress();
            } catch (UnknownHostException e) {
                continue;
            }
            int bits = slash < 0 ? base.length * 8 : Integer.parseInt(network.substring(slash + 1).trim());
            if (base.length == wanted.length && samePrefix(base, wanted, bits)) {
                return 1;
            }
        }
        return 0;
    }

    private static boolean samePrefix(byte[] a, byte[] b, int bits) {
        for (int i = 0; i < a.length && bits > 0; i++, bits -= 8) {
            int mask = bits >= 8 ? 0xFF : (0xFF << (8 - bits)) & 0xFF;
            if (((a[i] ^ b[i]) & mask) != 0) {
                return false;
            }
        }
        return true;
    }
}

/*
 * Checks ServerNameTreater. Localhost and names within the configured domains pass. Address
 * literals are checked against the networks in a system property. Other host names go through the
 * host-port filter with its port limits. Also checked is the isIPv6IPv4 syntax test.
 */
package syrenia.security.yiv.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static syrenia.security.yiv.filter.InitParameters.config;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import syrenia.security.yiv.YIVException;

public class ServerNameTreaterTest {

    /**
     * Field initialisers run when JUnit creates the instance, before setNetworks, so open is built
     * before the property exists.
     */
    private final ServerNameTreater open = new ServerNameTreater(config());

    @Before
    public void setNetworks() {
        // The property is JVM-wide, so it is set before every test and cleared after it to keep it
        // from leaking into other classes.
        System.setProperty("ynet.yahoo.networks", "192.0.2.0/24, 2001:db8::/32");
    }

    @After
    public void clearNetworks() {
        System.clearProperty("ynet.yahoo.networks");
    }

    private static void assertRefused(ServerNameTreater treater, String name, int port) {
        try {
            treater.treatServerName(name, port);
            fail(name + " was accepted");
        } catch (YIVException expected) {
            // refused
        }
    }

    @Test
    public void localhostAndTheConfiguredDomains() throws YIVException {
        ServerNameTreater treater = new ServerNameTreater(config("validServerDomains", "example.com"));
        // localhost passes even on port 8080.
        assertEquals("localhost", treater.treatServerName("localhost", 8080));
        assertEquals("www.example.com", treater.treatServerName("www.example.com", 80));
        assertRefused(treater, "www.example.org", 80);
        // A name that starts with a digit is still held to the domains.
        assertEquals("3com.example.com", treater.treatServerName("3com.example.com", 80));
        // A name outside the configured domain is refused whether or not it starts with a digit.
        assertRefused(treater, "1www.yahoo.com", 80);
    }

    @Test
    public void addressLiteralsAreCheckedAgainstTheNetworks() throws YIVException {
        assertEquals("192.0.2.10", open.treatServerName("192.0.2.10", 80));
        assertRefused(open, "198.51.100.10", 80);
        // A bracketed IPv6 literal is accepted inside 2001:db8::/32 and returned with its
        // brackets.
        assertEquals("[2001:db8::1]", open.treatServerName("[2001:db8::1]", 443));
        assertRefused(open, "[2001:dead::1]", 443);
    }

    @Test
    public void hostNamesGoThroughTheHostPortFilter() throws YIVException {
        // Its flags are ALLOW_IPV6 and YAHOO_ONLY: a yahoo host, no port beyond 80 and 443.
        assertRefused(open, "www.example.com", 443);
        assertEquals("www.yahoo.com", open.treatServerName("www.yahoo.com", 443));
        // A port other than 80 or 443 is refused even for an accepted host.
        assertRefused(open, "www.yahoo.com", 8080);
        assertRefused(open, "bad_host!", 80);
        assertRefused(open, "example.c0m", 80);
    }

    @Test
    public void isIPv6IPv4() {
        assertTrue(ServerNameTreater.isIPv6IPv4("192.0.2.1"));
        assertTrue(ServerNameTreater.isIPv6IPv4("::1"));
        assertTrue(ServerNameTreater.isIPv6IPv4("[::1]"));
        assertFalse(ServerNameTreater.isIPv6IPv4(null));
        assertFalse(ServerNameTreater.isIPv6IPv4(""));
        // Brackets must close, be non-empty and end the string.
        assertFalse(ServerNameTreater.isIPv6IPv4("[]"));
        assertFalse(ServerNameTreater.isIPv6IPv4("[::1"));
        assertFalse(ServerNameTreater.isIPv6IPv4("[192.0.2.1]x"));
        // Each IPv4 octet must be at most 255, and host names return false.
        assertFalse(ServerNameTreater.isIPv6IPv4("256.0.0.1"));
        assertFalse(ServerNameTreater.isIPv6IPv4("www.example.com"));
    }
}

package syrenia.security.yiv.filter;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.log4j.Logger;

import sun.net.util.IPAddressUtil;

import syrenia.messaging.ynet.db.YnetDbProvider;
import syrenia.security.yiv.YIV;
import syrenia.security.yiv.YIVException;

/**
 * Treats a server name using YIV.  In particular, it verifies that the server name or
 * IP address is a Yahoo IP address.
 *
 */
public class ServerNameTreater {
    /** Logger. */
    private static final Logger logger = Logger.getLogger(ServerNameTreater.class);

    /** Treatment rules for host and port combination. */
    private static final InputValidationConfig.ParameterConfig HOST_PORT_CONFIG = new InputValidationConfig.ParameterConfig(
            InputValidationConfig.HOSTPORT,
            YIV.YIV_FLAG_ALLOW_IPV6 | YIV.YIV_FLAG_YAHOO_ONLY, null);

    /** Configuration. */
    private final InputValidationConfig _config;

    public ServerNameTreater(InputValidationConfig config) {
        _config = config;
    }

    /**
     * Treats the given server name or IP address.
     *
     * @param untreatedServerName
     *            untreated server name or IP address
     * @param serverPort
     *            server port number
     * @return the treated string
     * @throws YIVException
     */
    public String treatServerName(String untreatedServerName, int serverPort) throws YIVException {
        // Loopback names are returned unchanged, with no domain, address or host:port check.
        if ("localhost".equals(untreatedServerName) || "localhost.localdomain".equals(untreatedServerName)) {
            if (logger.isDebugEnabled()) {
                logger.debug("Not treating: " + untreatedServerName);
            }
        } else {
            final String untreatedServerNameAndPort = untreatedServerName + ':' + serverPort;
            if (logger.isDebugEnabled()) {
                logger.debug("Checking : " + untreatedServerNameAndPort + " and " + untreatedServerName);
            }
            final Boolean valid = _config.isValidServerName(untreatedServerNameAndPort, serverPort);
            if (logger.isDebugEnabled()) {
                logger.debug("Valid: " + (valid == null ? "null" : valid));
            }
            if (valid != null) {
                if (valid) {
                    return untreatedServerName;
                }
                // Not valid.
                throw new YIVException("Server name does not match the allowed list.");
            }
            // Check other properties.
            if (isIPv6IPv4(untreatedServerName)) {
                try {
                    final InetAddress addr = InetAddress.getByName(untreatedServerName);
                    // Only a lookup result of exactly 1 accepts the address literal. Any other
                    // result rejects it.
                    if (YnetDbProvider.getYnetDb().isAnyYahooAddress(addr) != 1) {
                        throw new YIVException("Server name IP address is not recognized as a Yahoo address");
                    }
                } catch (UnknownHostException e) {
                    throw new YIVException(e);
                }
            } else {
                // treat as server name
                HOST_PORT_CONFIG.treat(untreatedServerNameAndPort);
            }
        }
        return untreatedServerName;
    }

    /**
     * Determines if the given token is an IPv6 or IPv4 address literal, optionally in brackets.
     * <p>
     * Does not verify that an IPv4 address is in the Yahoo address blocks or if the address exists.
     *
     * @param serverName token
     * @return true if the token is an IPv6 or IPv4 address
     */
    public static boolean isIPv6IPv4(String serverName) {
        if (serverName == null || "".equals(serverName)) {
            return false;
        }
        if (serverName.charAt(0) == '[') {
            // A bracketed form needs a closing bracket and a non-empty body, so "[]" and "[::1"
            // are rejected.
            if (serverName.length() <= 2 || serverName.charAt(serverName.length() - 1) != ']') {
                return false;
            }
            // The brackets are stripped so that "[::1]" is tested as "::1".
            serverName = serverName.substring(1, serverName.length() - 1);
        }
        return IPAddressUtil.isIPv6LiteralAddress(serverName) || IPAddressUtil.isIPv4LiteralAddress(serverName);
    }
}

package syrenia.security.yiv.filter;

import java.util.Enumeration;

/**
 * Source of named initialization parameters.
 *
 */
public interface Parameterized {
    /**
     *
     * Returns a {@code String} containing the value of the named initialization
     * parameter, or null if the parameter does not exist.
     *
     * @param name
     *            a {@code String} specifying the name of the initialization
     *            parameter
     *
     * @return a {@code String} containing the value of the initialization
     *         parameter
     *
     */
    public String getInitParameter(String name);

    /**
     *
     * Returns the names of the initialization parameters as a
     * {@code Enumeration} of {@code String} objects, or an empty
     * {@code Enumeration} if there are no initialization parameters.
     *
     * @return an {@code Enumeration} of {@code String} objects containing the
     *         names of the initialization parameters
     */
    public Enumeration getInitParameterNames();

}

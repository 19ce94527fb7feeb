package syrenia.security.yiv.filter;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Init parameters given as name, value pairs, as a filter's container would hand them in.
 */
class InitParameters implements Parameterized {
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    InitParameters(String... namesAndValues) {
        for (int i = 0; i < namesAndValues.length; i += 2) {
            values.put(namesAndValues[i], namesAndValues[i + 1]);
        }
    }

    /** Builds the configuration that a filter builds from these parameters. */
    static InputValidationConfig config(String... namesAndValues) {
        return new InputValidationConfig("test", new InitParameters(namesAndValues));
    }

    public String getInitParameter(String name) {
        return values.get(name);
    }

    public Enumeration getInitParameterNames() {
        return Collections.enumeration(values.keySet());
    }
}

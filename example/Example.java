import java.util.Collections;
import java.util.Enumeration;

import syrenia.security.yiv.filter.InputValidationConfig;
import syrenia.security.yiv.filter.Parameterized;

/**
 * Treats one input with a filter configuration written as in an init parameter, for example
 * {@code EMAIL}, {@code HTML,COOK_HIGH,mail} or {@code URL,ENCODE_AMP}, and prints the result.
 */
public class Example {

    /**
     * Runs the example.
     *
     * @param args the filter configuration, then the input
     */
    public static void main(String[] args) {
        if (args.length != 2) {
            System.err.println("usage: Example CONFIGURATION INPUT");
            System.exit(2);
        }
        final String configuration = args[0];
        Parameterized parameters = new Parameterized() {
            public String getInitParameter(String name) {
                return InputValidationConfig.DEFAULT_PARAM_STRING.equals(name) ? configuration : null;
            }

            public Enumeration getInitParameterNames() {
                return Collections.enumeration(Collections.singleton(InputValidationConfig.DEFAULT_PARAM_STRING));
            }
        };
        InputValidationConfig config = new InputValidationConfig("example", parameters);
        try {
            System.out.println(config.getParameterConfig("input").treat(args[1]));
        } catch (Exception e) {
            System.out.println(e.getClass().getName() + ": " + e.getMessage());
        }
    }
}

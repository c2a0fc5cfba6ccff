/*
 * Single-method contract that maps one input string to an output string.
 */
package unnamed;

public interface StringTransform {
    public String transform(String input);
}

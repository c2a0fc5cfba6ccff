/*
 * Turns one string into a value of the type parameter.
 */
package unnamed;

public interface StringConverter<I> {

   I convert(String paramString);
}

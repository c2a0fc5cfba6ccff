/*
 * Interface whose shared DEFAULT constant is a NoOpDefaults instance.
 */
package unnamed;

public interface Defaults {
  Defaults DEFAULT = new NoOpDefaults();
}

package unnamed;

/** Written for Defaults, whose DEFAULT it is; no library type fits. */
public class NoOpDefaults implements Defaults {
}

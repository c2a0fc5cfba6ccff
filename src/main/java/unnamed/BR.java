package unnamed;

/**
 * Ids of the binding variables, as the binding mappers name them.
 */
public class BR {
    public static final int _all = 0;

    public static final int viewModel = 1;
}

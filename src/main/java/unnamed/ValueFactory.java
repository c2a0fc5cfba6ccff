package unnamed;

/**
 * Factory that hands the bound value to the component definition on every request.
 */
public final class ValueFactory implements DependencyFactory {

    public final Object target;

    public ValueFactory(Object target) {
        this.target = target;
    }

    /**
     * Creates a factory bound to the supplied object.
     */
    public static DependencyFactory wrap(Object target) {
        return new ValueFactory(target);
    }

    @Override
    public Object create(DependencyContainer wrapper) {
        // Every create call passes the same bound target, together with the given container.
        return ComponentDefinition.provideValue(target, wrapper);
    }
}

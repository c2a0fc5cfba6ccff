/*
 * Turns a JUnit filter argument into a Filter. parseFilter splits the argument into a factory
 * class name and its arguments. loadFactory loads and instantiates that class reflectively, and
 * the factory then builds the filter from the runner's Description. Any loading or construction
 * failure surfaces as FilterNotCreatedException.
 */
package unnamed;

import org.junit.internal.Classes;
import org.junit.runner.FilterFactoryParams;
import org.junit.runner.Request;
import org.junit.runner.manipulation.Filter;
import org.junit.runner.Description;
import org.junit.runner.FilterFactory;
import org.junit.runner.FilterFactory.FilterNotCreatedException;

public class FilterParser {
	public static Filter parseFilter(Request runnerRequest, String filterParameter) throws FilterNotCreatedException {
		Description desc = runnerRequest.getRunner().getDescription();
		// The limit of 2 keeps later '=' signs in the arguments: "a.B=x=y" gives "a.B" and "x=y".
		// Without any '=', the arguments are the empty string.
		String[] filterNameParts = filterParameter.contains("=") ? filterParameter.split("=", 2) : new String[] {filterParameter, ""};
		return createFilter(filterNameParts[0], new FilterFactoryParams(desc, filterNameParts[1]));
	}

	public static Filter createFilter(String filterName, FilterFactoryParams filterRequest) throws FilterNotCreatedException {
		return loadFactory(filterName).createFilter(filterRequest);
	}

	public static Filter createFilterFromClass(Class<? extends FilterFactory> factoryClass, FilterFactoryParams request) throws FilterNotCreatedException {
		return instantiate(factoryClass).createFilter(request);
	}

	public static FilterFactory loadFactory(String className) throws FilterNotCreatedException {
		Class factoryClass;
		try {
			// asSubclass rejects classes that are not FilterFactory subtypes.
			factoryClass = Classes.getClass(className).asSubclass(FilterFactory.class);
		} catch (Exception e) {
			throw new FilterNotCreatedException(e);
		}

		return instantiate(factoryClass);
	}

	public static FilterFactory instantiate(Class<? extends FilterFactory> factoryClass) throws FilterNotCreatedException {
		try {
			// Needs a public no-argument constructor.
			return (FilterFactory)factoryClass.getConstructor().newInstance();
		} catch (Exception e) {
			throw new FilterNotCreatedException(e);
		}
	}
}

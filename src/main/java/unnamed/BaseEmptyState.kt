/*
 * An injectable fragment that adds no members to DisposableBaseFragment.
 */
package unnamed

import javax.inject.Inject as InjectConstructor

class BaseEmptyState @InjectConstructor constructor():DisposableBaseFragment()

/*
 * Plain holder implementing ModuleDependenciesProvider with fixed dependency lists and the set of
 * modules whose internals are visible.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl

class ModuleDependencies(
    override val allDependencies: List<ModuleDescriptorImpl>,
    override val modulesWhoseInternalsAreVisible: Set<ModuleDescriptorImpl>,
    override val expectedByDependencies: List<ModuleDescriptorImpl>
) : ModuleDependenciesProvider

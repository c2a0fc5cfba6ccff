/*
 * Event carrying a nullable target route and the NavigationType used to reach it.
 */
package unnamed

import com.alnonor.core.services.router.navigation.NavigationType

class TargetNavigationEvent(val target: String?, val navigationType: NavigationType): BaseEvent()

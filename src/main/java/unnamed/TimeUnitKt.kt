/*
 * Maps each TimeUnit constant to a short suffix; the when lists all seven constants, so no else
 * branch is needed.
 */
package unnamed

import java.util.concurrent.TimeUnit
import kotlin.time.ExperimentalTime as TimeUnitApi

@SinceKotlin("1.3")
@TimeUnitApi
public val TimeUnit.shortName: String
    get() = when (this) {
        TimeUnit.NANOSECONDS -> "ns"
        TimeUnit.MICROSECONDS -> "us"
        TimeUnit.MILLISECONDS -> "ms"
        TimeUnit.SECONDS -> "s"
        TimeUnit.MINUTES -> "m"
        TimeUnit.HOURS -> "h"
        TimeUnit.DAYS -> "d"
    }

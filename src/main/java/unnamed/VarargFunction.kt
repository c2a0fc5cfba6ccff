/*
 * Function interface whose invoke accepts any number of arguments, of any type.
 */
package unnamed

import kotlin.SinceKotlin

@SinceKotlin("1.3")

interface VarargFunction<R> : el5<R>, lw5<R> {
  operator fun invoke(vararg args: Any?): R
  override fun c(): Int
}

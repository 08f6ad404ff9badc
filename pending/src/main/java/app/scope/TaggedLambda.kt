/*
 * Mode 0 returns a log line naming the target's parameters; any other mode runs the view's
 * expression-runtime handler b, when present, and returns Unit.
 */
package app.scope

class TaggedLambda(
	val target: Any,
	val mode: Int
) : () -> Any {
	override fun invoke(): Any {
		when (mode) {
			0 -> return "| >> parameters " + (target as Ia.a_2) + " "
			else -> {
				val view = target as o8.l_2
				val runtime = view.`getExpressionsRuntime$div_release`()
				if (runtime != null) {
					val handler = runtime.c
					if (handler != null) {
						handler.b(view)
					}
				}
				return Unit
			}
		}
	}
}

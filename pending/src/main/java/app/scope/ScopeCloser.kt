package app.scope

class ScopeCloser(val scope: La.c_2) : () -> Unit {
	override fun invoke() {
		val scope = scope
		val scopeNode = scope.d
		scopeNode.c.a("|- (-) Scope - id:'" + scope.b + "'")
		// The callbacks run, then the list is cleared, so a second close does not run them again.
		scope.f.forEach { it.a() }
		scope.f.clear()
		scope.h = true
		val registry = scopeNode.a
		val instanceRegistry = registry.a.b
		// Drop this scope's values from every scoped factory, running its close callback first
		for (factory in instanceRegistry.b.values.filterIsInstance<Fa.d_2>()) {
			val values = factory.b
			factory.a.g.a?.invoke(values[scope.b])
			values.remove(scope.b)
		}
		// Each scoped factory has already dropped its value for this id.
		registry.c.remove(scope.b)
		return Unit
	}
}

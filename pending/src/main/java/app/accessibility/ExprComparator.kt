/*
 * Compares pairs of nullable model specs for field-by-field equality (the areSame functions) and
 * tests whether a single spec holds no content (the isConstant functions). Each function branches
 * on the spec's variant: it matches a variant against the same variant on the other side, or
 * checks that every leaf field passes StateChecks.isEmpty or isBlank. Nested parts are handed to
 * the matching helper, so types reach args, fields and range limits, and values reach symbols,
 * slots and ranges. Any variant not listed throws NoWhenBranchMatchedException. No state is kept
 * between calls, so the functions can be called in any order.
 */
package app.accessibility

import model.Alias
import model.AliasedType
import model.ArgSpec
import model.BasicSymbol
import model.BoundsSpec
import model.ChoiceType
import model.CompositeType
import model.DetailedSymbol
import model.FieldSpec
import model.KeyedField
import model.LinkRef
import model.NameSpec
import model.QualifiedName
import model.RangeLimit
import model.RangeSpec
import model.RangedType
import model.RefSpec
import model.SlotSpec
import model.SymbolSpec
import model.TermSpec
import model.TypeSpec
import model.ValueEntry
import model.ValueSpec
import state.StateChecks
import state.Unset

/**
 * Two null types are equal. A null on only one side is unequal: either the first null branch
 * catches it, or a variant check fails on the second value. Otherwise both must be the same
 * variant and every compared field must pass StateChecks.sameValue or sameOption. Any failed check
 * returns false at once, so the shared return true at the end is reached only when every check in
 * the chosen branch passed.
 */
fun areSameTypes(first: TypeSpec?, second: TypeSpec?): Boolean {
    if (first == null) {
        if (second != null) {
            return false
        }
    } else if (first is TypeSpec.Simple) {
        if (!(second is TypeSpec.Simple && StateChecks.sameValue(first.content.value, second.content.value))) {
            return false
        }
    } else if (first is TypeSpec.Composite) {
        val inner: CompositeType = first.content
        // A missing argument list compares like an empty one.
        val args: List<ArgSpec> = inner.args ?: emptyList()
        // The variant is checked before second.content is read, because smart-casting second to
        // Composite is what makes otherInner reachable.
        if (second !is TypeSpec.Composite) {
            return false
        }
        val otherInner: CompositeType = second.content
        // Scope, name and qualifier are compared before the arguments, so a mismatch here skips
        // the per-argument walk.
        if (!(StateChecks.sameValue(inner.scope, otherInner.scope)
                    && StateChecks.sameValue(inner.name, otherInner.name)
                    && StateChecks.sameValue(inner.qualifier, otherInner.qualifier))) {
            return false
        }
        val otherArgs: List<ArgSpec> = otherInner.args ?: emptyList()
        // The size check keeps the indexed read below in bounds, since both lists are walked with
        // the same index.
        if (args.size != otherArgs.size) {
            return false
        }
        // Arguments are compared position by position, so order matters. For example, [A, B]
        // against [B, A] fails at index 0 unless areSameArgs treats A and B as equal.
        var argIndex = 0
        for (arg in args) {
            val otherArg = otherArgs[argIndex]
            argIndex++
            if (!areSameArgs(arg, otherArg)) {
                return false
            }
        }
        // Modifier, suffix and annotation are compared only after every argument has matched.
        if (!(StateChecks.sameValue(inner.modifier, otherInner.modifier)
                    && StateChecks.sameValue(inner.suffix, otherInner.suffix)
                    && StateChecks.sameValue(inner.annotation, otherInner.annotation))) {
            return false
        }
    } else if (first is TypeSpec.Choice) {
        if (second !is TypeSpec.Choice) {
            return false
        }
        // A choice type matches only when its value passes sameValue and its option passes
        // sameOption.
        val inner: ChoiceType = first.content
        if (!(StateChecks.sameValue(inner.value, second.content.value)
                    && StateChecks.sameOption(inner.option, second.content.option))) {
            return false
        }
    } else if (first is TypeSpec.Ranged) {
        if (second !is TypeSpec.Ranged) {
            return false
        }
        // A ranged type needs matching source and target fields and a matching option before its
        // limits are looked at.
        val inner: RangedType = first.content
        if (!(areSameFields(inner.source, second.content.source) &&
                    areSameFields(inner.target, second.content.target) &&
                    StateChecks.sameOption(inner.option, second.content.option))) {
            return false
        }
        val range: RangeLimit? = inner.limit
        val otherRange: RangeLimit? = second.content.limit
        // Limits must be the same variant. A Span compares start and end, a Single compares its
        // one value, and null matches only null.
        if (range == null) {
            if (otherRange != null) {
                return false
            }
        } else if (range is RangeLimit.Span) {
            if (!(otherRange is RangeLimit.Span
                        && StateChecks.sameValue(range.content.start, otherRange.content.start)
                        && StateChecks.sameValue(range.content.end, otherRange.content.end))
            ) {
                return false
            }
        } else if (range is RangeLimit.Single) {
            if (otherRange !is RangeLimit.Single || !StateChecks.sameValue(range.content.value, otherRange.content.value)) return false
        } else {
            throw NoWhenBranchMatchedException()
        }
    } else if (first is TypeSpec.Aliased) {
        if (second !is TypeSpec.Aliased) {
            return false
        }
        val inner: AliasedType = first.content
        if (!StateChecks.sameValue(inner.value, second.content.value)) {
            return false
        }
        // The alias block is skipped when both aliases are null. When only one is null, each alias
        // field is compared against null, so the result then rests on how StateChecks.sameValue
        // handles null.
        val alias: Alias? = inner.alias
        val otherAlias: Alias? = second.content.alias
        if (alias != null || otherAlias != null) {
            if (!(StateChecks.sameValue(alias?.name, otherAlias?.name)
                        && StateChecks.sameValue(alias?.namespace, otherAlias?.namespace)
                        && StateChecks.sameValue(alias?.label, otherAlias?.label)
                        && StateChecks.sameValue(alias?.target, otherAlias?.target))
            ) {
                return false
            }
        }
    } else {
        throw NoWhenBranchMatchedException()
    }
    return true
}


/**
 * Returns true when both bounds are null. Otherwise it compares lower and upper, using null for
 * any field whose bounds object is missing.
 */
fun areSameBounds(first: BoundsSpec?, second: BoundsSpec?): Boolean {
    if (first == null && second == null) return true
    return StateChecks.sameValue(first?.lower, second?.lower) && StateChecks.sameValue(first?.upper, second?.upper)
}

/**
 * Only the Entry variant is handled; a non-null first value of any other kind throws. Two entries
 * match when their value, their symbol and their own slot all match.
 */
fun areSameValues(first: ValueSpec?, second: ValueSpec?): Boolean {
    if (first == null) {
        if (second != null) return false
    } else if (first is ValueSpec.Entry) {
        val inner: ValueEntry = first.content
        if (second !is ValueSpec.Entry || !StateChecks.sameValue(inner.value, second.content.value)) return false
        val sym: SymbolSpec? = inner.symbol
        val otherSym: SymbolSpec? = second.content.symbol
        // A symbol can be absent, Detailed or Basic. A null symbol matches only null, and the
        // other two match only their own kind.
        if (sym == null) {
            if (otherSym != null) return false
        } else if (sym is SymbolSpec.Detailed) {
            if (otherSym !is SymbolSpec.Detailed || !StateChecks.sameValue(sym.content.name, otherSym.content.name)) return false
            // symInner holds the second entry's symbol content, so each sym.content field is
            // compared with the second entry's counterpart. A Detailed symbol also compares
            // selection and extent.
            val symInner: DetailedSymbol = otherSym.content
            if (!areSameSlots(sym.content.slot, symInner.slot)) return false
            if (!areSameRanges(sym.content.range, symInner.range)) return false
            if (!areSameRanges(sym.content.selection, symInner.selection)) return false
            if (!areSameRanges(sym.content.extent, symInner.extent)) return false
        } else if (sym is SymbolSpec.Basic) {
            if (otherSym !is SymbolSpec.Basic || !StateChecks.sameValue(sym.content.name, otherSym.content.name)) return false
            val symInner: BasicSymbol = otherSym.content
            if (!areSameSlots(sym.content.slot, symInner.slot)) return false
            if (!areSameRanges(sym.content.range, symInner.range)) return false
        } else {
            throw NoWhenBranchMatchedException()
        }
        // The entry's own slot is checked last, after the symbol's slot, and separately from it.
        if (!areSameSlots(inner.slot, second.content.slot)) return false
    } else {
        throw NoWhenBranchMatchedException()
    }
    return true
}

/**
 * Six term fields are compared in order, with null standing in for every field when one term is
 * missing. Two null terms return true at once.
 */
fun areSameTerms(first: TermSpec?, second: TermSpec?): Boolean {
    if (first == null && second == null) return true
    return StateChecks.sameValue(first?.code, second?.code)
            && StateChecks.sameValue(first?.title, second?.title)
            && StateChecks.sameValue(first?.description, second?.description)
            && StateChecks.sameValue(first?.id, second?.id)
            && StateChecks.sameValue(first?.source, second?.source)
            && StateChecks.sameValue(first?.version, second?.version)
}

/**
 * Arguments match when both are null, both are Wildcard, or both are Concrete with equal values.
 */
fun areSameArgs(first: ArgSpec?, second: ArgSpec?): Boolean {
    if (first == null) {
        if (second != null) {
            return false
        }
    } else if (first is ArgSpec.Wildcard) {
        // Wildcard returns here directly, so its result does not go through the shared return
        // true.
        return second is ArgSpec.Wildcard
    } else if (first is ArgSpec.Concrete) {
        if (!(second is ArgSpec.Concrete && StateChecks.sameValue(first.content.value, second.content.value))) return false
    } else {
        throw NoWhenBranchMatchedException()
    }
    return true
}

/**
 * Compares end before start. A missing range contributes null for both fields.
 */
fun areSameRanges(first: RangeSpec?, second: RangeSpec?): Boolean {
    if (first == null && second == null) return true
    return StateChecks.sameValue(first?.end, second?.end) && StateChecks.sameValue(first?.start, second?.start)
}

/**
 * Names must be the same variant. Qualified names compare name and qualifier, and Simple names
 * compare their single value.
 */
fun areSameNames(first: NameSpec?, second: NameSpec?): Boolean {
    if (first == null) {
        if (second != null) return false
    } else if (first is NameSpec.Qualified) {
        if (second !is NameSpec.Qualified) return false
        val inner: QualifiedName = first.content
        if (!(StateChecks.sameValue(inner.name, second.content.name)
                    && StateChecks.sameValue(inner.qualifier, second.content.qualifier))) return false
    } else if (first is NameSpec.Simple) {
        if (second !is NameSpec.Simple || !StateChecks.sameValue(first.content.value, second.content.value)) return false
    } else {
        throw NoWhenBranchMatchedException()
    }
    return true
}

/**
 * Fields must be the same variant. Keyed fields compare key and value, and Plain fields compare
 * their value.
 */
fun areSameFields(first: FieldSpec?, second: FieldSpec?): Boolean {
    if (first == null) {
        if (second != null) return false
    } else if (first is FieldSpec.Keyed) {
        if (second !is FieldSpec.Keyed) return false
        val inner: KeyedField = first.content
        if (!(StateChecks.sameValue(inner.key, second.content.key)
                    && StateChecks.sameValue(inner.value, second.content.value))) return false
    } else if (first is FieldSpec.Plain) {
        if (second !is FieldSpec.Plain || !StateChecks.sameValue(first.content.value, second.content.value)) return false
    } else {
        throw NoWhenBranchMatchedException()
    }
    return true
}

/**
 * References must be the same variant. Span compares end and start, Direct compares its value, and
 * Linked compares its target plus the label and id at each end.
 */
fun areSameRefs(first: RefSpec?, second: RefSpec?): Boolean {
    if (first == null) {
        if (second != null) return false
    } else if (first is RefSpec.Span) {
        if (second !is RefSpec.Span) return false
        val inner: RangeSpec = first.content
        if (!(StateChecks.sameValue(inner.end, second.content.end)
                    && StateChecks.sameValue(inner.start, second.content.start))) return false
    } else if (first is RefSpec.Direct) {
        if (second !is RefSpec.Direct || !StateChecks.sameValue(first.content.value, second.content.value)) return false
    } else if (first is RefSpec.Linked) {
        if (second !is RefSpec.Linked) return false
        val inner: LinkRef = first.content
        if (!StateChecks.sameValue(inner.target, second.content.target)) return false
        // Origin and destination may be null. Their label and id then read as null, so a missing
        // endpoint is compared as null fields.
        if (!StateChecks.sameValue(inner.origin?.label, second.content.origin?.label)) return false
        if (!StateChecks.sameValue(inner.origin?.id, second.content.origin?.id)) return false
        if (!StateChecks.sameValue(inner.destination?.label, second.content.destination?.label)) return false
        if (!StateChecks.sameValue(inner.destination?.id, second.content.destination?.id)) return false
    } else {
        throw NoWhenBranchMatchedException()
    }
    return true
}

/**
 * Two null slots are equal. Otherwise key, label and value are compared, with null on whichever
 * side is missing.
 */
fun areSameSlots(first: SlotSpec?, second: SlotSpec?): Boolean {
    if (first == null && second == null) return true
    return StateChecks.sameValue(first?.key, second?.key)
            && StateChecks.sameValue(first?.label, second?.label)
            && StateChecks.sameValue(first?.value, second?.value)
}

/**
 * A null type returns true. Otherwise every leaf of the variant must pass StateChecks.isEmpty, and
 * options must be Unset.
 */
fun isConstantType(first: TypeSpec?): Boolean {
    if (first == null) return true
    if (first is TypeSpec.Simple) {
        return StateChecks.isEmpty(first.content.value)
    } else if (first is TypeSpec.Composite) {
        val inner: CompositeType = first.content
        // The `?.all(...) != false` form returns true both for a null argument list (null !=
        // false) and for an empty one (all on an empty list is true). A list fails as soon as one
        // argument fails isConstantArg.
        return StateChecks.isEmpty(inner.scope)
                && StateChecks.isEmpty(inner.name)
                && StateChecks.isEmpty(inner.qualifier)
                && inner.args?.all(::isConstantArg) != false
                && StateChecks.isEmpty(inner.modifier)
                && StateChecks.isEmpty(inner.suffix)
                && StateChecks.isEmpty(inner.annotation)
    } else if (first is TypeSpec.Choice) {
        val inner: ChoiceType = first.content
        return StateChecks.isEmpty(inner.value) && inner.option is Unset
    } else if (first is TypeSpec.Ranged) {
        val inner: RangedType = first.content
        // The limit uses the same `?.let { } != false` form, so a null limit passes. A Span needs
        // an empty start and end, and a Single needs an empty value.
        return isConstantField(inner.source)
                && isConstantField(inner.target)
                && inner.option is Unset
                && inner.limit?.let {
            if (it is RangeLimit.Span) {
                StateChecks.isEmpty(it.content.start) && StateChecks.isEmpty(it.content.end)
            } else if (it is RangeLimit.Single) {
                StateChecks.isEmpty(it.content.value)
            } else {
                throw NoWhenBranchMatchedException()
            }
        } != false
    } else if (first is TypeSpec.Aliased) {
        val inner: AliasedType = first.content
        // A null alias passes. A present alias must have all four of its fields empty.
        return StateChecks.isEmpty(inner.value)
                && inner.alias?.let {
            StateChecks.isEmpty(it.name)
                    && StateChecks.isEmpty(it.namespace)
                    && StateChecks.isEmpty(it.label)
                    && StateChecks.isEmpty(it.target)
        } != false
    } else {
        throw NoWhenBranchMatchedException()
    }
}

/**
 * Only Entry is accepted; a non-null value of any other variant throws. The entry value, its
 * symbol and its own slot must all be empty.
 */
fun isConstantValue(first: ValueSpec?): Boolean {
    if (first == null) return true
    if (first !is ValueSpec.Entry) throw NoWhenBranchMatchedException()
    val inner: ValueEntry = first.content
    return StateChecks.isEmpty(inner.value)
            && inner.symbol?.let {
        if (it is SymbolSpec.Detailed) {
            // Symbol names are tested with isBlank while most other leaves use isEmpty. A null
            // symbol passes through the `!= false` comparison.
            StateChecks.isBlank(it.content.name)
                    && isConstantSlot(it.content.slot)
                    && isConstantRange(it.content.range)
                    && isConstantRange(it.content.selection)
                    && isConstantRange(it.content.extent)
        } else if (it is SymbolSpec.Basic) {
            StateChecks.isBlank(it.content.name)
                    && isConstantSlot(it.content.slot)
                    && isConstantRange(it.content.range)
        } else {
            throw NoWhenBranchMatchedException()
        }
    } != false
            && isConstantSlot(inner.slot)
}

fun isConstantTerm(first: TermSpec?): Boolean {
    if (first == null) return true
    // Code, title, description and id use isEmpty, while source and version use isBlank.
    return StateChecks.isEmpty(first.code)
            && StateChecks.isEmpty(first.title)
            && StateChecks.isEmpty(first.description)
            && StateChecks.isEmpty(first.id)
            && StateChecks.isBlank(first.source)
            && StateChecks.isBlank(first.version)
}


/**
 * A null argument and any Wildcard both return true. A Concrete argument returns true only when
 * its value is empty.
 */
fun isConstantArg(first: ArgSpec?): Boolean {
    if (first == null) return true
    if (first is ArgSpec.Wildcard) return true
    if (first !is ArgSpec.Concrete) throw NoWhenBranchMatchedException()
    return StateChecks.isEmpty(first.content.value)
}

/**
 * A missing range returns true; otherwise both end and start must be empty.
 */
fun isConstantRange(first: RangeSpec?): Boolean {
    if (first == null) return true
    return StateChecks.isEmpty(first.end) && StateChecks.isEmpty(first.start)
}

/**
 * Qualified names check name and qualifier with isBlank, while Simple names check their value with
 * isEmpty.
 */
fun isConstantName(first: NameSpec?): Boolean {
    if (first == null) return true
    if (first is NameSpec.Qualified) {
        val inner: QualifiedName = first.content
        return StateChecks.isBlank(inner.name) && StateChecks.isBlank(inner.qualifier)
    } else if (first is NameSpec.Simple) {
        return StateChecks.isEmpty(first.content.value)
    } else {
        throw NoWhenBranchMatchedException()
    }
}

/**
 * A Keyed field needs an empty key and value, and a Plain field needs an empty value.
 */
fun isConstantField(first: FieldSpec?): Boolean {
    if (first == null) return true
    if (first is FieldSpec.Keyed) {
        val inner: KeyedField = first.content
        return StateChecks.isEmpty(inner.key) && StateChecks.isEmpty(inner.value)
    } else if (first is FieldSpec.Plain) {
        return StateChecks.isEmpty(first.content.value)
    } else {
        throw NoWhenBranchMatchedException()
    }
}

fun isConstantRef(first: RefSpec?): Boolean {
    if (first == null) return true
    if (first is RefSpec.Span) {
        val inner: RangeSpec = first.content
        return StateChecks.isEmpty(inner.end) && StateChecks.isEmpty(inner.start)
    } else if (first is RefSpec.Direct) {
        // Direct and Linked references are tested with isBlank, while Span uses isEmpty on its end
        // and start.
        return StateChecks.isBlank(first.content.value)
    } else if (first is RefSpec.Linked) {
        val inner: LinkRef = first.content
        // A null origin or destination gives null for its label and id, and those nulls are passed
        // to isBlank.
        return StateChecks.isBlank(inner.target)
                && StateChecks.isBlank(inner.origin?.label)
                && StateChecks.isBlank(inner.origin?.id)
                && StateChecks.isBlank(inner.destination?.label)
                && StateChecks.isBlank(inner.destination?.id)
    } else {
        throw NoWhenBranchMatchedException()
    }
}

/**
 * A null slot returns true; otherwise key, label and value must all pass isEmpty.
 */
fun isConstantSlot(first: SlotSpec?): Boolean {
    if (first == null) return true
    return StateChecks.isEmpty(first.key)
            && StateChecks.isEmpty(first.label)
            && StateChecks.isEmpty(first.value)
}

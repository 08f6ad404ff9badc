/*
 * Rebuilds a tree of items by expanding the children of container types recursively. resolveItems
 * picks a branch by the item's concrete subtype, copies its model with the child list replaced by
 * expanded children, and wraps the result in a one-element list. resolveItemList walks a nullable
 * child list and appends resolveItems output for each entry, so the two methods recurse into each
 * other down the tree. Other subtypes pass through unchanged, and the same resolver is handed down
 * unchanged to every level.
 */
package tagging

import r9.A0_2
import r9.m2_2
import r9.m3_2
import r9.r1_2
import r9.s3_2
import r9.u_2
import r9.v1_2

/**
 * Rebuilds an item with the child items of its container types expanded.
 */
class ItemExpander {
    /**
     * Returns a list holding exactly one item: a rebuilt copy for the container subtypes, or the
     * input itself for any other subtype; the list shape lets resolveItemList merge results with
     * addAll.
     */
    fun resolveItems(item: u_2, resolver: g9.d_2): List<u_2> {
        val resolved = if (item.c().id != null) {
            throw NullPointerException()
        } else {
            // Expand the item based on its concrete type
            when (item) {
                is u_2.b_2 -> u_2.b_2(
                    A0_2.A(item.d, null, resolveItemList(item.d.v, resolver), -2097153)
                )

                is u_2.f_2 -> u_2.f_2(
                    v1_2.A(item.d, null, resolveItemList(item.d.t, resolver), -524289)
                )

                is u_2.d_2 -> u_2.d_2(
                    r1_2.A(item.d, null, resolveItemList(item.d.s_3, resolver), -262145)
                )

                is u_2.j_2 -> u_2.j_2(
                    m2_2.A(item.d, null, resolveItemList(item.d.q, resolver), -65537)
                )

                is u_2.n_2 -> u_2.n_2(
                    m3_2.A(
                        item.d,
                        null,
                        null,
                        item.d.v.map { switchCase ->
                            if (switchCase.c?.c()?.id != null) {
                                throw NullPointerException()
                            }
                            // A case with no child gets null here and is kept as it is; otherwise
                            // its child is expanded recursively.
                            val resolvedChildren = switchCase.c?.let { resolveItems(it, resolver) }
                            // Only a one-item expansion replaces the child, and the case is
                            // rebuilt with its other four fields copied in order.
                            if (resolvedChildren != null && resolvedChildren.size == 1) {
                                // Replace the child with its single expanded item
                                m3_2.f_2(
                                    switchCase.a_6,
                                    switchCase.b,
                                    resolvedChildren[0],
                                    switchCase.d,
                                    switchCase.e,
                                )
                            } else {
                                switchCase
                            }
                        },
                        -2097153
                    )
                )

                is u_2.o_2 -> u_2.o_2(
                    s3_2.A(
                        item.d,
                        null,
                        item.d.o.flatMap { entry ->
                            val resolved = resolveItems(entry.a_6, resolver)
                            // An entry is rebuilt around its expanded item only when expansion
                            // gives exactly one item; either way flatMap adds one entry per input
                            // entry, so the list keeps its length and order.
                            if (resolved.size == 1) {
                                listOf(
                                    s3_2.e_2(
                                        resolved[0],
                                        entry.b,
                                        entry.c,
                                    )
                                )
                            } else {
                                O8.c_2.a
                                // Keep the entry as-is
                                listOf(entry)
                            }
                        },
                        -16385
                    )
                )

                else -> item // Other types are returned unchanged
            }
        }
        return listOf(resolved)
    }

    /**
     * A null list gives an empty result; children are expanded in order, so three children give
     * three items.
     */
    fun resolveItemList(items: List<u_2>?, resolver: g9.d_2): ArrayList<u_2> {
        val result = ArrayList<u_2>()
        items?.forEach { item ->
            result.addAll(resolveItems(item, resolver))
        }
        return result
    }
}

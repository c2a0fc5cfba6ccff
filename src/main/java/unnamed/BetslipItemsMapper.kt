/*
 * Flattens a betslip menu config into one display list: primary items, one divider, then secondary
 * items. Each label is looked up through the translations delegate by its text key, and route and
 * icon pass through unchanged.
 */
package unnamed

class BetslipItemsMapper(private val translationsDelegate: TranslationsDelegate<String, String>) : Mapper<BetslipMenuConfig, List<IntHolder>>() {

    override fun convert(from: BetslipMenuConfig): List<IntHolder> {
        val mapped = mutableListOf<IntHolder>()
        // Items before the divider get view type 1, items after it view type 2
        from.primaryItems.forEach { definition ->
            mapped.add(
                BetslipMenuItem(
                    1,
                    translationsDelegate[definition.textValue],
                    definition.routeValue,
                    definition.iconValue
                )
            )
        }
        // The divider is added even when both lists are empty. An empty config therefore maps to a
        // one-element list holding only the divider.
        mapped.add(BetslipMenuDivider())
        from.secondaryItems.forEach { definition ->
            mapped.add(
                BetslipMenuItem(
                    2,
                    translationsDelegate[definition.textValue],
                    definition.routeValue,
                    definition.iconValue
                )
            )
        }

        return mapped
    }
}

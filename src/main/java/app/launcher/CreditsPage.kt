/*
 * Builds a credits page from four name lists read from remote config. The lists are read off the
 * main thread, and a two-part color gradient is computed with a color for every credited row. The
 * page then gets a header, role rows and name rows, and each name row takes the next gradient
 * color through the shared colorIndex. Once the list exists, the page attaches to its controller
 * and, only if registered, shows the items and registers with the page host.
 */
package app.launcher

import dralalio.launcher.R
import androidx.annotation.StringRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CreditsPage(vm: ActionScope): ItemPage(vm, ItemType.CREDITS, null) {

    private val repository = vm.remoteConfig
    private val navigator = vm.navigation.createIconLoader()
    private val addIcon = context.loadDrawable(R.drawable.ic_add_24dp)

    private var colors = listOf<Int>()
    private var colorIndex = 0

    override fun initialize() {
        super.initialize()

        scope.launch {
            // The item list is built on the IO dispatcher, and withContext returns it to the
            // launching scope before children is assigned.
            children = withContext(Dispatchers.IO) {
                //So we load the people that should be listed here from the preferences.
                val communityMembers = repository.getStringList("credits_community_members") ?: emptyList()
                val translators = repository.getStringList("credits_translators") ?: emptyList()
                val developers = repository.getStringList("credits_co_developers") ?: emptyList()
                // Special thanks always ends with an entry for the reader, so total is at least 2
                // and require(total > 0) holds.
                val specialThanks = (repository.getStringList("credits_special_thanks") ?: emptyList()) +
                    (context.getString(R.string.credits_you) + ";\u2728")

                //We insert a gradient with an amount of colors to be determined by the amount of people credited.
                val total = 1 + communityMembers.size + translators.size + developers.size + specialThanks.size
                val separation = 0.4f //The gradient has two parts. This defines how much is in the first part.
                colorIndex = 0 //The gradient starts over with the first credited person.
                colors = context.run {
                    require(total > 0)
                    val colorFrom = resolveColor(R.color.niagara_mid_blue)
                    val colorAt = resolveColor(R.color.niagara_mid_blue_variant)
                    val colorTo = resolveColor(R.color.niagara_dark_blue_variant)
                    // Example: total 10 gives separationIndex 4.0. Rows i 0..4 blend colorFrom to
                    // colorAt by i/4, and rows 5..10 blend colorAt to colorTo by (i-4)/6. That
                    // makes 11 colors, one spare beyond the rows that use them.
                    val separationIndex = separation * total
                    (0..total).map { i -> if (i <= separationIndex) colorFrom.interpolateTo(colorAt,
                        i/separationIndex) else colorAt.interpolateTo(colorTo,(i-separationIndex)/(total-separationIndex)) }
                }

                //Finally, we now put the thing together.
                mutableListOf<Item>().apply {
                    add(ObserverItem(owner, appearance.header))
                    add(SectionHeader(owner, R.string.pref_credits))
                    add(IconRow(owner, IconLabel(addIcon, context.getString(R.string.credits_role_creator))))
                    // The creator row takes colors[0]; each section then continues from index 1.
                    add(ViewHolderTarget(owner, navigator, context.getString(R.string.name_creator), color=colors[colorIndex++], icon="\ud83c\udd71\ufe0f"))
                    insertSection(R.string.credits_role_co_developers, developers)
                    insertSection(R.string.credits_role_community_members, communityMembers)
                    insertSection(R.string.credits_role_translators, translators)
                    insertSection(R.string.credits_role_special_thanks, specialThanks)

                    add(IconRow(owner, IconLabel(addIcon," ")))
                    add(ViewHolderTarget(owner, navigator, context.getString(R.string.made_in_germany), R.color.grey_100, badge=context.getString(R.string.emoji_germany)))
                }
            }

            attachToController()
            // If the page isn't registered, children is still assigned but the list isn't updated.
            if(isRegistered()) {
                itemList.update(children,false)
                pageHost.register(this@CreditsPage)
            }
        }
    }

    /**
     * Must run after colors is filled. An empty list adds no header, and the shared colorIndex
     * keeps the gradient running across sections.
     */
    private fun MutableList<Item>.insertSection(@StringRes role: Int, entries: List<String>) {
        if(entries.isNotEmpty()) {
            add(IconRow(owner, IconLabel(addIcon, context.getString(role))))
            for(entry in entries) {
                // With limit 2, "Ann;x;y" gives name "Ann" and icon "x;y"; without a semicolon the
                // icon is null.
                entry.split(';',limit = 2).also { splits ->
                    add(ViewHolderTarget(owner, navigator,splits[0], color=colors[colorIndex++], icon=if(splits.size == 2) splits[1] else null))
                }
            }
        }
    }
}

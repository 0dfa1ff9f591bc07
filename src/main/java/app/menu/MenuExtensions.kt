/*
 * Lets an Android Menu be walked as a Kotlin sequence through an iterator that reads items by
 * position and can remove the item it last returned.
 */
package app.menu

import android.view.Menu
import android.view.MenuItem

fun Menu.asSequence(): Sequence<MenuItem> = object : Sequence<MenuItem> {
    override fun iterator(): Iterator<MenuItem> = menuItemIterator()
}

fun Menu.menuItemIterator(): Iterator<MenuItem> = MenuItemIterator(this)

private class MenuItemIterator(private val menu: Menu) : MutableIterator<MenuItem> {
    private var index = 0

    override fun hasNext(): Boolean = index < menu.size()
    override fun next(): MenuItem = menu.getItem(index++) ?: throw IndexOutOfBoundsException()
    override fun remove() {
        // Stepping the index back before removing keeps the next call from skipping the item that
        // shifts into this slot.
        menu.removeItem(menu.getItem(--index).itemId)
    }
}

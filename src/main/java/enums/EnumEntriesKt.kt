/*
 * Wraps an enum constant array in an EnumEntries list view.
 */
package enums

fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> = EnumEntriesList(entries)

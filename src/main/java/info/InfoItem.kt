package info

/**
 * One row of the developer settings' information grid: a label and its value.
 */
typealias InfoItem = Pair<String, String>

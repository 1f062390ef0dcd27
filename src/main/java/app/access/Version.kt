/*
 * Holds a dotted numeric version string, validated on construction, and orders versions segment by
 * segment as integers. equals and hashCode are both built on this numeric view, so versions that
 * differ only by trailing zero segments are equal and hash alike.
 */
package app.access

import kotlin.math.max

class Version(versionString: String?) : Comparable<Version?> {
  val version: String

  init {
    if (versionString == null) {
      throw IllegalArgumentException("Version can not be null")
    }
    // Accepts digits separated by single dots; "", "1.", ".1" and "1..2" are rejected.
    val pattern = Regex("[0-9]+(\\.[0-9]+)*")
    if (!pattern.matches(versionString)) {
      throw IllegalArgumentException("Invalid version format")
    }
    version = versionString
  }

  override fun compareTo(other: Version?): Int {
    return compareVersions(other)
  }

  /**
   * Missing segments count as 0, so "1.2" equals "1.2.0". Segments compare as numbers, not text:
   * "1.10" vs "1.9" gives 10 > 9, so the result is 1. Any version is greater than null.
   */
  fun compareVersions(other: Version?): Int {
    if (other == null) {
      return 1
    }
    val thisParts = Regex("\\.").split(this.version)
    val thatParts = Regex("\\.").split(other.version)
    val length = max(thisParts.size, thatParts.size)
    for (i in 0 ..< length) {
      val thisPart: Int = if (i < thisParts.size) thisParts[i].toInt() else 0
      val thatPart: Int = if (i < thatParts.size) thatParts[i].toInt() else 0
      if (thisPart < thatPart) return -1
      if (thisPart > thatPart) return 1
    }
    return 0
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null) return false
    if (javaClass != other.javaClass) return false
    return this.compareVersions(other as Version?) == 0
  }

  override fun hashCode(): Int {
    // Trailing zero segments are ignored so that equal versions hash alike.
    return Regex("\\.").split(version).map { it.toInt() }.dropLastWhile { it == 0 }.hashCode()
  }
}

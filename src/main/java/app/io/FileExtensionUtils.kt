package app.io

import java.io.File

/**
 * For example, "a.tar.gz" gives "gz", ".bashrc" gives "bashrc", and "README" gives "".
 */
internal object FileExtensionUtils {

    /**
     * Returns the part of the file name after its last dot, or an empty string if it has none.
     */
    @JvmStatic
    fun File.extension() = this.name.substringAfterLast('.', "")
}

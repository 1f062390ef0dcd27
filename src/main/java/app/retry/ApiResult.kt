package app.retry

import com.assaabloy.hospitality.mobileaccess.hospitalitymobileaccess.api.error.HMAException

/**
 * Outcome of a backend call: the data on success, or the error. A result without an error is a
 * success, even when its data is null.
 */
class ApiResult<T>(val data: T?, val error: HMAException?) {

    val exception: HMAException?
        get() = error

    val errors: HMAException?
        get() = error

    @get:JvmName("isErrorProperty")
    val isError: Boolean
        get() = error != null

    fun isError(): Boolean = error != null

    fun hasError(): Boolean = error != null

    fun hasErrors(): Boolean = error != null

    fun data(): T? = data

    fun error(): HMAException? = error

    /** True when the call gave no data. */
    fun isEmpty(): Boolean = data == null

    val value: T?
        get() = data
}

package app.http

import retrofit2.Response

/**
 * The reply of a Retrofit call as RequestExecutor reads it: status, headers and body.
 */
typealias HttpResponse = Response<*>

package com.priverix.sportlinked.networking

import android.os.Build
import java.io.IOException
import java.time.temporal.ChronoUnit
import kotlin.math.ceil
import kotlin.math.pow
import net.jodah.failsafe.ExecutionContext
import net.jodah.failsafe.Failsafe
import net.jodah.failsafe.FailsafeException
import net.jodah.failsafe.RetryPolicy
import net.jodah.failsafe.event.ExecutionAttemptedEvent
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class RetryInterceptor(
    val retryCount: Int,
    val initialRetryDelay: Long,
    private val delayFactor: Double = 2.0,
    private val fallbackToStaleData: Boolean
) : Interceptor {

    private val retryableMethods = listOf("GET", "PUT", "DELETE")
    private val retryableStatusCodes = listOf(408, 502, 503)

    companion object {
        // Retry attempts need no extra handling
        @JvmStatic
        fun onRetryAttempt(event: ExecutionAttemptedEvent<Response>) {
        }
    }

    // Function to create a Failsafe retry policy
    fun createRetryPolicy(
        maxRetries: Int,
        initialRetryDelay: Long,
        delayFactor: Double
    ): RetryPolicy<Response> {
        // Top of the backoff range, one step above the last delay so it always exceeds the start:
        // with 3 retries, a 1-second start and factor 2, this gives 1 × 2³ = 8 seconds, and the
        // delays go 1, 2, 4.
        val maxDelay = ceil(initialRetryDelay * delayFactor.pow(maxRetries.toDouble()))
        return RetryPolicy<Response>()
            .onRetry { event -> onRetryAttempt(event) }
            .withMaxRetries(maxRetries)
            .withBackoff(
                initialRetryDelay,
                maxDelay.toLong(),
                ChronoUnit.SECONDS,
                delayFactor
            )
    }

    /**
     * Throws on a retryable status code so that Failsafe counts the attempt as a failure and
     * retries it.
     */
    private fun ExecutionContext.proceedAndCheckStatus(
        chain: Interceptor.Chain,
        retryInterceptor: RetryInterceptor
    ): Response {
        val response = chain.proceed(chain.request())
        if (response.code in retryInterceptor.retryableStatusCodes) {
            // throw a custom exception to pass both Response and failure to proceed to then failsafe handle to retry with the failure
            throw RetryResponseException(response.buffered())
        }
        return response
    }

    class RetryResponseException(val response: Response) : Exception()

    /** The response with its body read into memory: OkHttp sends no new request while one is open. */
    private fun Response.buffered(): Response {
        val body = body ?: return this
        val contentType = body.contentType()
        return newBuilder().body(body.bytes().toResponseBody(contentType)).build()
    }

    fun executeWithRetries(chain: Interceptor.Chain): Response {
        val retryPolicy: RetryPolicy<Response> =
            createRetryPolicy(retryCount, initialRetryDelay, delayFactor)
        val response: Response = try {
            // Each attempt calls chain.proceed again, so the request is sent once plus up to
            // retryCount more times.
            Failsafe.with(retryPolicy)
                .get { context ->
                    context.proceedAndCheckStatus(chain, this)
                }
        } catch (e: FailsafeException) {
            // When retries run out on a 408, 502 or 503, Failsafe wraps the last failure. That
            // last response is unwrapped and returned rather than thrown.
            when (val cause = e.cause) {
                is RetryResponseException -> {
                    cause.response
                }
                else -> {
                    // Any other failure, such as an IOException from proceed, is rethrown as its
                    // original exception where one exists.
                    throw cause ?: e
                }
            }
        }
        return response
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        // POST is never retried. Below Android N, and when retryCount is 0, the request passes
        // through once with no retry and no cache fallback.
        return if (chain.request().method in retryableMethods && retryCount > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val response = executeWithRetries(chain)
            if (!response.isSuccessful && fallbackToStaleData) {
                val response = response.buffered()
                // OkHttp answers FORCE_CACHE with an unsuccessful 504 when nothing is cached. In
                // that case the failed network response is kept.
                val cachedResponse = chain.proceed(chain.request().newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build())
                if (cachedResponse.isSuccessful) cachedResponse else response
            } else {
                response
            }
        } else {
            return chain.proceed(chain.request())
        }
    }
}

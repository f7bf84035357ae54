/*
 * Wraps the last failure once Retry runs out of attempts.
 */
package com.misano.lib.retry

class RetryException(cause:Throwable):Throwable(cause = cause)

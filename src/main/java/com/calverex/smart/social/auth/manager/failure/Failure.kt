package com.calverex.smart.social.auth.manager.failure

/** Why a request of the authorisation manager failed; [t] holds the cause. */
abstract class Failure(val t: Throwable)

/** The cloud does not offer the request. */
class NotImplFailure(t: Throwable) : Failure(t)

/** The request was cancelled before it answered. */
class UseCaseCancelledFailure(t: Throwable) : Failure(t)

/** The request failed with an error. */
class ExceptionFailure(t: Throwable) : Failure(t)

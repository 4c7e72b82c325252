package unnamed

// One link of an interceptor chain; calls are passed on to the next link if one is set.
abstract class ActiveInterceptor : ActiveEventListener {

    private var next: ActiveInterceptor? = null

    fun proceed() {
        next?.intercept()
    }

    fun setNext(interceptor: ActiveInterceptor) {
        next = interceptor
    }

    /**
     * Does nothing when this is the last link.
     */
    fun forwardRequest(request: ActivatorRequest) {
        next?.onEvent(request)
    }

    /**
     * By default a link passes straight through. At the tail of the chain it does nothing.
     */
    open fun intercept() {
        proceed()
    }
}

package com.calverex.smart.activator.plug.mesosphere.api;

/** What a discover scan tells the page that started it. */
public interface IResponse {
    /** The scan found devices that its popup can show. */
    default void onFound() {
    }
}

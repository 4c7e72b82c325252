// Stand-in for the vendor call module's API: the provider of a call's message handlers (a type only;
// the call module that supplies one is not in the app).
package com.calverex.smart.call.module.api.message;

public interface ICallMessageHandlerProvider {
}

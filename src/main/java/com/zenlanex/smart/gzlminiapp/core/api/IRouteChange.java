/*
 * Receives navigation events between routes: a change from a previous to a next route, entering,
 * leaving, errors with a message, and a bare int status.
 */
package com.zenlanex.smart.gzlminiapp.core.api;

public interface IRouteChange {

    void onRouteChanged(String routeName, String prevRouter, String nextRouter);

    void onRouteStatus(int status);

    void onRouteEnter(String currentRouter, String linkRouter);

    void onRouteLeave(String currentRouter, String linkRouter);

    void onRouteError(String currentRouter, String linkRouter, String error);
}

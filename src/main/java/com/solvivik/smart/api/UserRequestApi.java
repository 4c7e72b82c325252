/*
 * Asynchronous user account operations, each taking a map of request parameters and reporting
 * through a RequestListener whose payload type T is inferred from the listener the caller passes.
 */
package com.solvivik.smart.api;

import java.util.Map;

public interface UserRequestApi {

    <T> void getCode(Map<String, Object> map, RequestListener<T> refreshTokenCallback);

    <T> void getBindCode(Map<String, Object> map, RequestListener<T> requestCallback);

    <T> void checkCode(Map<String, Object> map, RequestListener<T> requestCallback);

    <T> void login(Map<String, Object> map, RequestListener<T> refreshTokenCallback);

    <T> void register(Map<String, Object> map, RequestListener<T> refreshTokenCallback);

    <T> void resetPassword(Map<String, Object> map, RequestListener<T> resetPasswordCallback);

    <T> void bindMobile(Map<String, Object> map, RequestListener<T> refreshTokenCallback);
}

/*
 * Generic result callback: onSuccess receives the value and onFailure a message.
 */
package com.solvivik.smart.base;

public interface BaseCallBack<T> {
   void onSuccess(T t);
   void onFailure(String errorMessage);
}

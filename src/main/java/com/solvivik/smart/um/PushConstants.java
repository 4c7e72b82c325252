/*
 * Holds the push app ID as a public, non-final static string.
 */
package com.solvivik.smart.um;

public class PushConstants {

  // App ID
  public static String appId = "YOUR_PUSH_APP_ID";
}

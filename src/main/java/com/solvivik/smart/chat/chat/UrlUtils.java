package com.solvivik.smart.chat.chat;

/**
 * Declares no members. URL link styling is in MyClickableSpan.
 */
public class UrlUtils {
}

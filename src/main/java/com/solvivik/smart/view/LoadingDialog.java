/*
 * Empty placeholder class with no fields or behaviour.
 */
package com.solvivik.smart.view;

public class LoadingDialog {
}

/*
 * An empty class with no fields or methods, so it defines no constants.
 */
package com.example.module_multi_ipc.common;

public class Constant {
}

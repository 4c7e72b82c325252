/*
 * Holds ideTag, a single constant string kept as a shared tag value.
 */
package com.zenlanex.smart.gzlminiapp.ide.constants

object IDEConstants {

    val ideTag = "IDE"
}

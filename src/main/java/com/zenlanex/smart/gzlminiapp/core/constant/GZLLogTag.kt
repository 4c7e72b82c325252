/*
 * Declares a member-less class whose private constructor blocks outside instantiation.
 */
package com.zenlanex.smart.gzlminiapp.core.constant

class GZLLogTag private constructor()

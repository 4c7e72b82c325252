/*
 * Callback interface that receives a step name, which may be null.
 */
package com.zenlanex.smart.gzlminiapp.core.check

interface IStepInfo {

    fun onStep(step: String?)
}

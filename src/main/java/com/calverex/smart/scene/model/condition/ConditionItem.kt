package com.calverex.smart.scene.model.condition

/**
 * A kind of condition the scene service offers (weather, timer, device ...), by its sub-entity id;
 * in the add-condition list it shows with an icon, a name and a tip, and may be unavailable.
 */
open class ConditionItem() : ConditionItemDetail() {
    var type: Int = 0
    var disable: Boolean = false
    var conditionIcon: Int = 0
    var conditionName: Int = 0
    var conditionTip: Int = 0

    /** An entry of the add-condition list: icon, name and tip resources, the kind and whether it is unavailable. */
    constructor(conditionIcon: Int, conditionName: Int, conditionTip: Int, type: Int, disable: Boolean) : this() {
        this.conditionIcon = conditionIcon
        this.conditionName = conditionName
        this.conditionTip = conditionTip
        this.type = type
        this.disable = disable
    }
}

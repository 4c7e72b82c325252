// Stand-in for the vendor call module's API (not in the tree, not served): one call, with its screen.
package com.calverex.smart.call.module.api.unit

import com.calverex.smart.call.module.api.ui.ICallInterface

interface IThingCallUnit {
    var callInterface: ICallInterface?
}

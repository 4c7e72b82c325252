// Stand-in for the vendor map module's address bean.
package com.calverex.smart.map.bean

class ThingMapAddress {
    var simpleAddress: String? = null
}

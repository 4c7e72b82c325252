// Stand-in for the vendor map module's place bean (a point with its address).
package com.calverex.smart.map.bean

class ThingLatLonAddress

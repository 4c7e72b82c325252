/*
 * Converts between packed ARGB ints, their channels and "#RRGGBB" or "#AARRGGBB" strings, and
 * judges whether a color is pale. isPaleColor splits a color with the extract functions and tests
 * the result of rgbToHsv, while parseColor and toHexString turn strings into ints and back.
 */
package com.zenlanex.smart.gzlminiapp.core.view.navigatorbar

object ColorUtil {

    /**
     * Hue, saturation and value all come out in 0..1, not degrees, for channels in 0..255. A
     * passed array is filled in place and returned, so it needs at least three slots. Example: (0,
     * 255, 0) gives v 1, s 1 and hue (2 + 1 - 1) / 6 = 0.333.
     */
    fun rgbToHsv(red: Int, green: Int, blue: Int, hsv: FloatArray? = null): FloatArray? {
        val hsv = hsv ?: FloatArray(3) // 如果 hsv 为空，创建一个新的数组 
        val max = red.coerceAtLeast(green).coerceAtLeast(blue)
        val min = red.coerceAtMost(green).coerceAtMost(blue)
        hsv[2] = max / 255.0f // v
        hsv[1] = if (max != 0) (max - min) / max.toFloat() else 0f //s
        hsv[0] = if (hsv[1] == 0f) 0f else {//h
            val delta = (max - min).toFloat()
            var hue = if (red == max) {
                // resides between yellow and magenta
                (max - blue) / delta - (max - green) / delta
            } else if (green == max) {
                // resides between cyan and yellow
                2f + (max - red) / delta - (max - blue) / delta
            } else {
                // resides between magenta and cyan
                4f + (max - green) / delta - (max - red) / delta
            }
            hue /= 6.0f
            // Only the red branch can go negative: magenta (255, 0, 255) gives (0 - 1) / 6 =
            // -0.167, which wraps to 0.833.
            if (hue < 0) {
                hue += 1.0f
            }
            hue
        }

        return hsv
    }

    fun isPaleColor(color: Int): Boolean{
        // Alpha plays no part. Example: #CCCCCC has s 0 and v 0.8, so it counts as pale.
        val hsv = rgbToHsv(extractRed(color),extractGreen(color),extractBlue(color))
        if (hsv?.size == 3){
            // 颜色饱和度在 0-0.4 之间 颜色亮度在 0.6-1 之间，判定为浅色
            hsv[1]?.let {s ->
                hsv[2]?.let {  v->
                    if (s in 0.0..0.4) return v in 0.6..1.0
                }
            }
        }
        return false
    }

    // 获取红色分量值
    fun extractRed(color: Int): Int {
        return (color shr 16) and 0xFF
    }

    // 获取绿色分量值
    fun extractGreen(color: Int): Int {
        return (color shr 8) and 0xFF
    }

    // 获取蓝色分量值
    fun extractBlue(color: Int): Int {
        return color and 0xFF
    }

    // 获取透明度分量值
    fun extractAlpha(color: Int): Int {
        // The unsigned shift keeps the result in 0..255 with no mask, where shr would sign-extend
        // once alpha reaches 0x80.
        return (color ushr 24)
    }

    /**
     * 转换为颜色值
     * "#CCCCCC" -> Int
     */
    @Throws(IllegalArgumentException::class)
    fun parseColor(colorString: String): Int {
        // Example: "#CCCCCC" has 7 chars, so alpha becomes ff and the result is 0xFFCCCCCC, a
        // negative Int, while "#E6000000" keeps its own alpha. Non-hex digits make toLong throw
        // NumberFormatException, itself an IllegalArgumentException.
        if (colorString.isNotEmpty() && colorString[0] == '#') {
            // Use a long to avoid rollovers on #ffXXXXXX
            var color = colorString.substring(1).toLong(16)
            when (colorString.length) {
                7 -> {
                    // Set the alpha value
                    color = color or 0x00000000ff000000
                }

                9 -> {}
                else -> throw IllegalArgumentException("Unknown color")
            }
            return color.toInt()
        }
        throw IllegalArgumentException("Unknown color")
    }

    /**
     * 转换为两位十六进制字符串，不足两位时前面补 0
     */
    fun toHex(value: Int): String {
        val hex = value.toString(16)
        // Channel values 0..255 give one or two lower-case digits, e.g. 10 gives "0a" and 230
        // gives "e6".
        return if (hex.length > 1) hex.substring(0, 2) else "0$hex"
    }

    /**
     * 转换为 #AARRGGBB
     */
    fun Int.toHexString(): String {
        // As a member extension it needs ColorUtil in scope, e.g. inside with(ColorUtil). Example:
        // 0xFFCCCCCC becomes "#ffcccccc".
        val r: Int = extractRed(this)
        val g: Int = extractGreen(this)
        val b: Int = extractBlue(this)

        val a: Int = extractAlpha(this)
        val A = toHex(a)
        val R = toHex(r)
        val G = toHex(g)
        val B = toHex(b)
        return "#$A$R$G$B"
    }
}

/*
 * Gives the device's current UTC offset as a string like "+08:00". It formats the default zone's
 * offset, including daylight saving, as "GMT±HH:MM" and keeps the part from the sign onward.
 */
package unnamed

import android.text.TextUtils
import java.util.Locale
import java.util.TimeZone

internal object TimeZoneUtils {
    // 从默认时区的显示名中取出偏移量，形如 "+08:00"
    val utcOffset: String?
        get() {
            // Falls back to "+08:00" when there is no zone.
            val timeZone: TimeZone? = TimeZone.getDefault()
            var offset: String? = "+08:00"
            if (timeZone != null) {
                // Example: an offset of -19800000 ms gives -330 minutes, which is formatted as
                // "GMT-05:30" and returned as "-05:30".
                val offsetMinutes = timeZone.getOffset(System.currentTimeMillis()) / 60000
                val displayName: String? = String.format(Locale.US, "GMT%s%02d:%02d",
                    if (offsetMinutes < 0) "-" else "+", Math.abs(offsetMinutes) / 60, Math.abs(offsetMinutes) % 60)
                if (!TextUtils.isEmpty(displayName)) {
                    // "+" is searched first and "-" second; the formatted string has one of them
                    // right after "GMT", so the cut starts at index 3.
                    var signIndex = displayName?.indexOf("+")
                    if (signIndex == -1) {
                        signIndex = displayName?.indexOf("-")
                    }

                    if (signIndex != -1) {
                        offset = displayName?.substring(signIndex!!)
                    }
                    if (offset?.contains(":") == false) {
                        offset = (offset?.substring(0,3) + ":" + offset?.substring(3))
                    }
                }
            }
            return offset
        }
}

/*
 * Collects the current theme's colours and dimensions from ThingTheme into one flat map. Each key
 * is a CSS custom-property name that starts with --app-. Colour values are rgba() strings and size
 * values are a number followed by px. buildCssVariables is the entry point: it starts from the
 * base colour map, adds nine shade entries for each text blender, then merges five dimension
 * groups. Every value is read fresh from ThingTheme on each call, and nothing is cached here.
 */
package com.zenlanex.smart.gzlminiapp.smart.adapter

import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.theme.config.util.ColorUtil
import com.calverex.smart.theme.core.color.ColorTextBlender

internal object ThemeAdapterUtils {

    // 将theme包的数据转换为Map
    private fun buildThemeColors(): MutableMap<String, Any> {
        // The map is returned mutable so buildCssVariables can keep adding entries to it. Each key
        // matches the suffix of its ThingTheme getter, so getB1_2 fills --app-B1_2.
        return mutableMapOf(
            "--app-B1" to ThingTheme.getB1().toRgbaString(),
            "--app-B1_2" to ThingTheme.getB1_2().toRgbaString(),
            "--app-B2" to ThingTheme.getB2().toRgbaString(),
            "--app-B2_2" to ThingTheme.getB2_2().toRgbaString(),
            "--app-B3" to ThingTheme.getB3().toRgbaString(),
            "--app-B3_2" to ThingTheme.getB3_2().toRgbaString(),
            "--app-B4" to ThingTheme.getB4().toRgbaString(),
            "--app-B4_2" to ThingTheme.getB4_2().toRgbaString(),
            "--app-B5" to ThingTheme.getB5().toRgbaString(),
            "--app-B5_2" to ThingTheme.getB5_2().toRgbaString(),
            "--app-B6" to ThingTheme.getB6().toRgbaString(),
            "--app-B6_2" to ThingTheme.getB6_2().toRgbaString(),
            "--app-M1" to ThingTheme.getM1().toRgbaString(),
            "--app-M1_1" to ThingTheme.getM1_1().toRgbaString(),
            "--app-M1_2" to ThingTheme.getM1_2().toRgbaString(),
            "--app-M2" to ThingTheme.getM2().toRgbaString(),
            "--app-M2_1" to ThingTheme.getM2_1().toRgbaString(),
            "--app-M2_2" to ThingTheme.getM2_2().toRgbaString(),
            "--app-M3" to ThingTheme.getM3().toRgbaString(),
            "--app-M3_1" to ThingTheme.getM3_1().toRgbaString(),
            "--app-M3_2" to ThingTheme.getM3_2().toRgbaString(),
            "--app-M4" to ThingTheme.getM4().toRgbaString(),
            "--app-M4_1" to ThingTheme.getM4_1().toRgbaString(),
            "--app-M4_2" to ThingTheme.getM4_2().toRgbaString(),
            "--app-M5" to ThingTheme.getM5().toRgbaString(),
            "--app-M5_1" to ThingTheme.getM5_1().toRgbaString(),
            "--app-M5_2" to ThingTheme.getM5_2().toRgbaString()
        )
    }

    /**
     * Each key uses the enum constant's name as it stands, so DimenType.C1_1 becomes --app-C1_1.
     * The value is getDimen's result as text with px appended; for example, a value that prints as
     * 12 yields 12px.
     */
    private fun buildCDimens(): Map<String, Any> {
        val dimes: MutableMap<String, Any> = HashMap()
        listOf(
            DimenType.C1,
            DimenType.C1_1,
            DimenType.C1_2,
            DimenType.C1_3,
            DimenType.C2,
            DimenType.C2_2,
            DimenType.C2_3,
            DimenType.C3_1,
            DimenType.C3_2,
            DimenType.C3_3,
            DimenType.C3_4
        ).onEach {
            dimes["--app-${it.name}"] = "${ThingTheme.getDimen(it)}px"
        }
        return dimes
    }

    /**
     * Uses the same key and value scheme as buildCDimens, for the six icon sizes IC1 to IC6.
     */
    private fun buildIconDimens(): Map<String, Any> {

        val dimes: MutableMap<String, Any> = HashMap()
        listOf(
            DimenType.IC1,
            DimenType.IC2,
            DimenType.IC3,
            DimenType.IC4,
            DimenType.IC5,
            DimenType.IC6
        ).onEach {
            dimes["--app-${it.name}"] = "${ThingTheme.getDimen(it)}px"
        }
        return dimes
    }

    /**
     * Uses the same scheme as buildCDimens, for the ten padding sizes P0 to P9.
     */
    private fun buildPaddingDimens(): Map<String, Any> {

        val dimes: MutableMap<String, Any> = HashMap()
        listOf(
            DimenType.P0,
            DimenType.P1,
            DimenType.P2,
            DimenType.P3,
            DimenType.P4,
            DimenType.P5,
            DimenType.P6,
            DimenType.P7,
            DimenType.P8,
            DimenType.P9
        ).onEach {
            dimes["--app-${it.name}"] = "${ThingTheme.getDimen(it)}px"
        }
        return dimes
    }

    /**
     * Uses the same scheme as buildCDimens, for the seven sizes I1 to I7.
     */
    private fun buildIDimens(): Map<String, Any> {

        val dimes: MutableMap<String, Any> = HashMap()
        listOf(
            DimenType.I1,
            DimenType.I2,
            DimenType.I3,
            DimenType.I4,
            DimenType.I5,
            DimenType.I6,
            DimenType.I7
        ).onEach {
            dimes["--app-${it.name}"] = "${ThingTheme.getDimen(it)}px"
        }
        return dimes
    }

    /**
     * Each of the thirteen text levels yields three entries, 39 in all. The lookup name uses a dot
     * while the key uses a hyphen, so T3 reads getDimen("T3.f") into --app-T3-f, and the same
     * holds for .p and .h.
     */
    private fun buildTextDimens(): Map<String, Any> {
        val dimes: MutableMap<String, Any> = HashMap()
        listOf(
            "T1",
            "T2",
            "T3",
            "T4",
            "T5",
            "T6",
            "T7",
            "T8",
            "T9",
            "T10",
            "T11",
            "T12",
            "T13"
        ).onEach {
            dimes["--app-$it-f"] = "${ThingTheme.getDimen("$it.f")}px"
            dimes["--app-$it-p"] = "${ThingTheme.getDimen("$it.p")}px"
            dimes["--app-$it-h"] = "${ThingTheme.getDimen("$it.h")}px"
        }
        return dimes
    }

    /**
     * Maps each base colour name to its ColorTextBlender and then merges in ThingTheme's custom
     * colours. A custom entry whose key equals a base name such as B1 replaces that base blender.
     */
    private fun buildColorTextBlenders(): Map<String, ColorTextBlender> {
        val textBlenders: MutableMap<String, ColorTextBlender> = mutableMapOf(
            "B1" to ThingTheme.B1(),
            "B1_2" to ThingTheme.B1_2(),
            "B2" to ThingTheme.B2(),
            "B2_2" to ThingTheme.B2_2(),
            "B3" to ThingTheme.B3(),
            "B3_2" to ThingTheme.B3_2(),
            "B4" to ThingTheme.B4(),
            "B4_2" to ThingTheme.B4_2(),
            "B5" to ThingTheme.B5(),
            "B5_2" to ThingTheme.B5_2(),
            "B6" to ThingTheme.B6(),
            "B6_2" to ThingTheme.B6_2(),
            "M1" to ThingTheme.M1(),
            "M1_1" to ThingTheme.M1_1(),
            "M1_2" to ThingTheme.M1_2(),
            "M2" to ThingTheme.M2(),
            "M2_1" to ThingTheme.M2_1(),
            "M2_2" to ThingTheme.M2_2(),
            "M3" to ThingTheme.M3(),
            "M3_1" to ThingTheme.M3_1(),
            "M3_2" to ThingTheme.M3_2(),
            "M4" to ThingTheme.M4(),
            "M4_1" to ThingTheme.M4_1(),
            "M4_2" to ThingTheme.M4_2(),
            "M5" to ThingTheme.M5(),
            "M5_1" to ThingTheme.M5_1(),
            "M5_2" to ThingTheme.M5_2(),
        )
        textBlenders.putAll(ThingTheme.AllCustomColorUseColorTextBlender())
        return textBlenders
    }

    /**
     * Formats a colour int as a CSS rgba() string. The three colour channels from ColorUtil are
     * written as integers, and alpha is divided by 255f to fall in 0..1. For example, an alpha of
     * 128 prints as 0.5019608 and an alpha of 255 prints as 1.0.
     */
    fun Int.toRgbaString(): String {
        return "rgba(${ColorUtil.red(this)},${ColorUtil.green(this)},${
            ColorUtil.blue(
                this
            )
        },${ColorUtil.alpha(this) / 255f})"
    }


    /**
     * The return type is nullable, but this always returns the filled map. Merge order decides
     * duplicate keys: each later putAll overwrites earlier entries with the same key.
     */
    fun buildCssVariables(): Map<String, Any>? {
        val result = buildThemeColors()
        buildColorTextBlenders().forEach {
            // Each blender contributes nine shades, n1 to n9, so M2 produces --app-M2-N1 through
            // --app-M2-N9. Custom colours from buildColorTextBlenders get the same nine keys.
            result["--app-${it.key}-N1"] = it.value.n1.toRgbaString()
            result["--app-${it.key}-N2"] = it.value.n2.toRgbaString()
            result["--app-${it.key}-N3"] = it.value.n3.toRgbaString()
            result["--app-${it.key}-N4"] = it.value.n4.toRgbaString()
            result["--app-${it.key}-N5"] = it.value.n5.toRgbaString()
            result["--app-${it.key}-N6"] = it.value.n6.toRgbaString()
            result["--app-${it.key}-N7"] = it.value.n7.toRgbaString()
            result["--app-${it.key}-N8"] = it.value.n8.toRgbaString()
            result["--app-${it.key}-N9"] = it.value.n9.toRgbaString()
        }
        result.putAll(buildCDimens())
        result.putAll(buildIDimens())
        result.putAll(buildPaddingDimens())
        result.putAll(buildTextDimens())
        result.putAll(buildIconDimens())
        return result
    }
}

// Stand-in for the vendor theme library's dimension tokens, each with its size in dp.
package com.calverex.smart.theme.config.type

enum class DimenType(val dp: Float) {
    C1(4f), C1_1(2f), C1_2(6f), C1_3(8f), C2(10f), C2_2(12f), C2_3(14f), C3_1(16f), C3_2(18f), C3_3(20f), C3_4(24f),
    I1(12f), I2(16f), I3(20f), I4(24f), I5(28f), I6(32f), I7(40f),
    IC1(16f), IC2(20f), IC3(24f), IC4(28f), IC5(32f), IC6(40f),
    P0(0f), P1(2f), P2(4f), P3(6f), P4(8f), P5(10f), P6(12f), P7(16f), P8(20f), P9(24f)
}

package com.calverex.smart.personal.core.bean;

/** The cloud's answer that PersonalBusiness parses into; no screen reads its fields yet. */
public class ThirdBindInfo {
}

package com.calverex.smart.plugin.tunilocationmanager.bean;

import java.util.List;

/**
 * The map apps installed, by map type.
 */
public class MapsBean {
    public List<String> maps;
}

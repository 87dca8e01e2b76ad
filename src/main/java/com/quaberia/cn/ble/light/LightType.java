/*
 * Nine light states, in ordinal order from COLOR_OPEN (0), through seven colours, to COLOR_CLOSE
 * (8).
 */
package com.quaberia.cn.ble.light;

/**
 * 灯的各种状态枚举
 */

public enum LightType {
    COLOR_OPEN,COLOR_GREEN,COLOR_YELLOW,COLOR_ORANGE,COLOR_RED,COLOR_PURPLE,COLOR_BLUE,COLOR_LIGHT_BLUE,COLOR_CLOSE;
}

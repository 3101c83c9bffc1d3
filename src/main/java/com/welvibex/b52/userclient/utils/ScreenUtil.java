package com.welvibex.b52.userclient.utils;

/**
 * The screen's density, 0 until a caller first reads it from the display metrics and stores it.
 */
public final class ScreenUtil {

    public static float density;
}

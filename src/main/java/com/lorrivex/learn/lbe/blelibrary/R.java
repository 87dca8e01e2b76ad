package com.lorrivex.learn.lbe.blelibrary;

public final class R {
    public static final class string {
        public static final int ble_name = 0x7f090069;
    }
}

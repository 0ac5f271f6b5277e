/*
 * Holds shared constants; SUCCESS is the flag for a successful request.
 */
package com.mc.util;

/**
 * 定义一些常量
 */
public class StaticMember {
    public static final int SUCCESS = 1;        // 请求成功标识
}

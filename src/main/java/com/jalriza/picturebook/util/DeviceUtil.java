package com.jalriza.picturebook.util;

/**
 * VideoPersenter only constructs it.
 */
public class DeviceUtil {
}

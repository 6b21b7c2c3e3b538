package com.dorrazo.advanced.common.utils;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * 只接受 /sys/devices/system/cpu/ 下的 cpu0、cpu1…，用来数 CPU 核数。
 */
final class CpuCoreFilter implements FileFilter {

    CpuCoreFilter(ThreadPoolManager manager) {
    }

    @Override
    public boolean accept(File pathname) {
        return Pattern.matches("cpu[0-9]+", pathname.getName());
    }
}

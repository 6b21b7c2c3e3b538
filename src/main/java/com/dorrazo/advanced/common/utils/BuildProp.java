/*
 * Loads the system partition's build.prop into a Properties object and answers lookups by key from
 * it. getInstance builds a new instance on each call, so the file is read again every time, and it
 * throws IOException when the file cannot be read.
 */
package com.dorrazo.advanced.common.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildProp {
    private final Properties properties;

    private BuildProp() throws IOException {
        properties = new Properties();
        try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            properties.load(in);
        }
    }

    public String getProperty(String name) {
        // Returns null when the key is absent.
        return properties.getProperty(name);
    }

    public static BuildProp getInstance() throws IOException {
        BuildProp local = new BuildProp();
        return local;
    }
}

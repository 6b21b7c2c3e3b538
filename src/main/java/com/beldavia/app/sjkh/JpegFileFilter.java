package com.beldavia.app.sjkh;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 只接受 jpg 图片
 */
class JpegFileFilter implements FilenameFilter {

    JpegFileFilter(SjkhMainActivity activity) {
    }

    @Override
    public boolean accept(File file, String name) {
        String lower = name.toLowerCase();
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg");
    }
}

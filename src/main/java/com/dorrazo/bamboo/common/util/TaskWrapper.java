package com.dorrazo.bamboo.common.util;

import com.dorrazo.advanced.common.utils.ParallelTask;

/**
 * 后台上传品种信息
 */
final class TaskWrapper extends ParallelTask<Void, Void, Void> {
    private final BreedsUploadManager manager;

    TaskWrapper(BreedsUploadManager manager) {
        this.manager = manager;
    }

    @Override
    protected Void doInBackground(Void... params) {
        manager.uploadBreedsInfo();
        return null;
    }
}

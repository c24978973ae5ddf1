/*
 * Downloads the file at the service's downloadUrl, which is read when run starts, not when the
 * runnable is built.
 */
package com.dalnorix.modules.user.setting.update;

class DownloadRunnable implements Runnable {
    final UpdateService service;

    DownloadRunnable(UpdateService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.downloadFile(service.downloadUrl);
    }
}

/*
 * Runnable that calls reload on the given ShareDialog each time it runs.
 */
package com.igaworks.adpopcorn.activity.dialog;

class ReloadTask implements Runnable{
    final ShareDialog dialog;

    ReloadTask(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.reload();
    }
}

package app.fx.config;

import android.content.Context;

/**
 * When run, has the stored loader read fx.ini (reload: from the bundled asset).
 */
class LoadRunnable implements Runnable {

    final FxConfig loader;
    final  Context context;
    final boolean reload;

    LoadRunnable(FxConfig manager,Context ctx, boolean needload) {
        this.loader = manager;
        this.context = ctx;
        this.reload = needload;
    }

    @Override
    public void run() {
        loader.loadIni(context, reload);
    }
}

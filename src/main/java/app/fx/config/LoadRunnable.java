package app.fx.config;

import android.content.Context;

/**
 * When run, passes the stored loader, context and reload flag to FxConfig.loadInBackgroundAccess.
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
        FxConfig.loadInBackgroundAccess(loader, context, reload);
    }
}

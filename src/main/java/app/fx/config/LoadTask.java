/*
 * Runs SpotVarietyConfig.loadConfig as the background step of a ParallelTask, passing the stored
 * context and flag (true reads the bundled asset), and returns null because there is no result.
 */
package app.fx.config;

import android.content.Context;

import com.dorrazo.advanced.common.utils.ParallelTask;

class LoadTask extends ParallelTask<Void, Void, Object> {
    final SpotVarietyConfig manager;
    final Context context;
    final boolean reload;

    LoadTask(SpotVarietyConfig c, Context ctx, boolean r) {
        super();
        this.manager = c;
        this.context = ctx;
        this.reload = r;
    }
    
    @Override
    protected Object doInBackground(Void... params) {
        manager.loadConfig(context, reload);
        return null;
    }
}

/*
 * Collects plugin settings fluently and creates the plugin manager. Each setter writes into the
 * same PlConfig and returns the builder. build hands that config to a new PlImp, which starts the
 * manifest request at once, so every setter must run before build. Calling build twice gives two
 * managers that share one config.
 */
package com.torvalia.lib.pl.protocol;

import android.content.Context;

import com.torvalia.lib.plugin.PlConfig;
import com.torvalia.lib.plugin.PlImp;

public class PluginBuilder implements PluginConfig {

    private final Context context;
    private final PlConfig config = new PlConfig();

    public PluginBuilder(Context context) {
        this.context = context;
    }

    @Override
    public PluginConfig setVersion(int version) {
        config.setVersion(version);
        return this;
    }

    @Override
    public PluginConfig setStrategyUrl(String url) {
        config.setStrategyUrl(url);
        return this;
    }

    @Override
    public PluginConfig setDebug(boolean debug) {
        config.setDebug(debug);
        return this;
    }

    @Override
    public PluginConfig blockInstall(long ms) {
        config.blockInstall(ms);
        return this;
    }

    public PluginManager build() {
        return new PlImp(context, config);
    }
}

/*
 * Stand-in for AndroidAutoSize's me.jessyan.autosize.AutoSizeConfig (not served by any registry
 * here). The app only sets the process-wide "ignore the system font scale" flag; it is stored and
 * adapts no sizes.
 */
package me.jessyan.autosize;

public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private volatile boolean excludeFontScale;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setExcludeFontScale(boolean exclude) {
        excludeFontScale = exclude;
        return this;
    }
}

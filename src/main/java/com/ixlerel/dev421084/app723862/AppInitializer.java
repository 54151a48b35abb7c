package com.ixlerel.dev421084.app723862;

public final class AppInitializer {
    private AppInitializer() {
    }

    /**
     * Hands every foreground change that AndromoApplication detects on to ForegroundHandler.
     */
    public static void initialize() {
        AndromoApplication.foregroundListener = new AndromoApplication.ForegroundListener() {
            @Override
            public void onForegroundChanged(boolean foreground) {
                AndromoApplication.updateForeground(foreground);
            }
        };
    }
}

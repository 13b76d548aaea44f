package app.core;

/**
 * Stand-in for the ad manager (ads are not rebuilt here): actions are accepted and no ad is shown.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public void registerAction() {
    }
}

/*
 * Stand-in for the ad SDK's manager (the SDK is not to be had): ads stay off once switched off.
 */
package unnamed;

public final class AdManager {

    private static final AdManager instance = new AdManager();
    private boolean enabled = true;

    public static AdManager getInstance() {
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

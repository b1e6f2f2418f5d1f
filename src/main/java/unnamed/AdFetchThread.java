package unnamed;

/**
 * Fetches one ad in the background for AdLoader.fetchAd: the image goes to the ad queue.
 */
final class AdFetchThread extends Thread
{
    private final AdLoader loader;

    private final boolean fullScreen;

    AdFetchThread(final AdLoader loader, final boolean fullScreen)
    {
        this.loader = loader;
        this.fullScreen = fullScreen;
    }

    public void run()
    {
        try
        {
            AdLoader.setAdType(loader, 1);
            AdLoader.requestAd(loader, fullScreen);
            AdLoader.setReadyStatus(loader);
        }
        catch (Exception e)
        {
            // No ad: tell the ad's listener, so that nothing waits for one
            System.out.println("Ad fetch failed: " + e);
            AppController.onAdReady();
        }
    }
}

package core;

/**
 * Set once the Mobile Ads SDK has finished initialising; until then LaunchFragment initialises it.
 */
public class AdsManager {

    public static AdsManager instance;
}

package solbedor.ad;

/** Stand-in for the ad service's interstitial side: the same no-ad behaviour as AdFB. */
public class InterAd extends AdFB {
}

// Stand-in for the AdMob SDK's Ad type; no registry here serves the SDK.
package com.google.ads;

/**
 * Declares no methods here, unlike the AdMob SDK's Ad, which declares loadAd and isReady.
 */
public interface Ad {
}

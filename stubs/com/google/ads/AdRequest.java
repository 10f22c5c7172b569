// Stand-in for the AdMob SDK's ad request; no registry here serves the SDK.
package com.google.ads;

public class AdRequest {
	/**
	 * No constants here, unlike the AdMob SDK's ErrorCode, which names failures such as NO_FILL.
	 */
	public enum ErrorCode {
	}
}

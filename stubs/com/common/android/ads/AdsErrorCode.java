// Ad SDK stand-in (an ad service is not rebuilt): no ad is ever had. Why a load failed.
package com.common.android.ads;

public enum AdsErrorCode {
	NO_FILL
}

/*
 * Shows the ad loading layer with a counting callback and checks when the layer removes itself:
 * when the ad fails, after five seconds, or when an ad that outlasts that time closes. Each test
 * expects the callback to run exactly once.
 */
package com.zalranex.android_make_milkshakekf.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.zalranex.android_make_milkshakekf.AppTest;

import org.junit.Test;

/** When the ad loading layer ends, and that its callback runs once when it does. */
public class LoadingLayerTest extends AppTest {
	private int done;

	private AdLoadingLayerBase show() {
		AdLoadingLayerBase.loadingDoneCallback = () -> done++;
		AdLoadingLayerBase.showAds(KLoadingLayer.class, true);
		AdLoadingLayerBase layer = AdLoadingLayerBase.s_currentInstance;
		assertNotNull(layer);
		return layer;
	}

	@Test
	public void endsAtOnceWhenTheAdFails() {
		AdLoadingLayerBase layer = show();
		// A second showAds while a layer is up must keep the same instance.
		AdLoadingLayerBase.showAds(KLoadingLayer.class, true);
		assertEquals(layer, AdLoadingLayerBase.s_currentInstance);
		idle(50);
		assertNull(layer.getParent());
		assertNull(AdLoadingLayerBase.s_currentInstance);
		assertEquals(1, done);
	}

	@Test
	public void endsAfterFiveSecondsWithoutAnAnswer() {
		AdLoadingLayerBase layer = show();
		// Clearing _adLoadDone keeps the layer waiting; moving _timeEnter back 5000 puts it past
		// its wait.
		layer._adLoadDone = false;
		idle(50);
		assertNotNull(layer.getParent());
		layer._timeEnter -= 5000;
		idle(50);
		assertNull(layer.getParent());
		assertEquals(1, done);
	}

	@Test
	public void aShownAdThatOutlastsTheTimeEndsTheLayerWhenItCloses() {
		AdLoadingLayerBase layer = show();
		layer._adLoadDone = false;
		// An expanded cross-promo ad holds the layer past its time; only collapsing that same ad
		// type ends it.
		layer.onAdsExpanded(AdsManager.AdsType.kTypeCrossPromoAds);
		layer._timeEnter -= 5000;
		idle(50);
		assertNotNull(layer.getParent());
		layer.onAdsCollapsed(AdsManager.AdsType.kTypeInterstitialAds);
		assertNotNull(layer.getParent());
		layer.onAdsCollapsed(AdsManager.AdsType.kTypeCrossPromoAds);
		assertNull(layer.getParent());
		assertEquals(1, done);
	}
}

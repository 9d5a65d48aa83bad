/*
 * Wraps three ad SDK singletons (interstitial, cross-promo and banner) behind one lazily created
 * manager that registers itself as the listener on each and forwards every SDK event to an
 * optional AdsDelegate, tagged with an AdsType. Interstitial and cross-promo expand and collapse
 * events move a shared counter, so callers can ask whether a full-screen ad is open. Banner
 * requests are remembered in a flag, so a banner hidden by pauseBanner comes back on resumeBanner
 * only if it was shown and not removed since. When a banner loads, the manager picks AD_HEIGHT
 * from screen density and tablet status, then has AdSpritePositionManager move the registered
 * sprites to match.
 */
package com.zalranex.android_make_milkshakekf.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.common.android.ads.AdsErrorCode;
import com.common.android.ads.BannerAds;
import com.common.android.ads.CrosspromoAds;
import com.common.android.ads.InterstitialAds;
import com.common.android.ads.listener.BannerAdsListener;
import com.common.android.ads.listener.CrosspromoAdsListener;
import com.common.android.ads.listener.InterstitialAdsListener;
import com.zalranex.android_make_milkshakekf.MilkShakeApplication;
import com.make.framework.Ad.AdSpritePositionManager;
import com.make.framework.app.base.BaseApplication;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;

public class AdsManager implements CrosspromoAdsListener, InterstitialAdsListener,
		BannerAdsListener {

	/**
	 * Tags each delegate callback and selects which SDK object showad, removeAds and setAdsVisible
	 * act on.
	 */
	public enum AdsType{
		kTypeCrossPromoAds,
		kTypeInterstitialAds,
		kTypeBannerAds
	}	
	
	protected InterstitialAds  mInterstitialAds;
	protected CrosspromoAds    mCrosspromoAds;
	protected BannerAds        mBannerAds;
	
	protected String id           ;
	protected String crossId      ;
	
	protected Context context;
	
	protected AdsDelegate adsDelegate;
	
	protected boolean isHowAd = false;
	
	/**
	 * Set by showad for the banner and cleared by removeAds; resumeBanner reads it so that
	 * un-pausing does not bring back a removed banner.
	 */
	private boolean shouldBannerShow = false;
	
	private AdSpritePositionManager positionManager;
	
	/**
	 * Raised on each interstitial or cross-promo expand and lowered on each collapse; for example,
	 * expand, expand, collapse leaves 1, so isFullScreenShowing is still true.
	 */
	protected int m_iFullScreenAdsShowingTag;
	protected boolean isResumed;
	
	/**
	 * Only one delegate is held at a time; while it is null, events are dropped, but the counter
	 * and banner layout still update.
	 */
	public static interface AdsDelegate{
		public void onAdsLoaded(AdsType adsType);
		public void onAdsLoadFailed(AdsType adsType);
		public void onAdsClicked(AdsType adsType);
		public void onAdsCollapsed(AdsType adsType);
		public void onAdsExpanded(AdsType adsType);
		public void onAdsRewarded(AdsType adsType);
	};
	
	/**
	 * The Director must already have a context when getInstance is first called, because the
	 * context and all three SDK objects are taken from it here.
	 */
	private AdsManager(){
		m_iFullScreenAdsShowingTag = 0;
		isResumed = false;
		mInterstitialAds = null;
		mCrosspromoAds = null;
		mBannerAds = null;
		this.adsDelegate = null;
		// Kept for onBannerLoaded, which casts it to Activity, so it has to be an Activity.
		this.context = Director.getInstance().getContext();
		mInterstitialAds = InterstitialAds.getInstance(Director.getInstance().getContext());
		mInterstitialAds.setAdsListener(this);	
		
		mCrosspromoAds = CrosspromoAds.getInstance(Director.getInstance().getContext());
		mCrosspromoAds.setAdsListener(this);			
		
		mBannerAds = BannerAds.getInstance(Director.getInstance().getContext());
		mBannerAds.setAdsListener(this);	
		this.positionManager = AdSpritePositionManager.getInstance();
	}
	
	public AdsDelegate getAdsDelegate(){
		return adsDelegate;
	}
	
	public void setAdsDelegate(AdsDelegate adsDelegate){
		this.adsDelegate=adsDelegate;
	}
	
	private static AdsManager instance = null;
	/**
	 * Builds the manager on the first call; every later call returns that same object.
	 */
	public static AdsManager getInstance(){
		if(instance==null)
		{
			instance = new AdsManager();
		}
		return instance;
	}
	
	
	/**
	 * True when the screen-size bits of screenLayout are LARGE or above.
	 */
	public static boolean   isTablet(Context context) {
	    return (context.getResources().getConfiguration().screenLayout
	            & Configuration.SCREENLAYOUT_SIZE_MASK)
	            >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	/**
	 * Full-screen types return the SDK's show() result; the banner path leaves res at true, turns
	 * on auto-show and records the request. A null type fails every comparison and returns false.
	 */
	public boolean   showad(AdsType adsType){
		boolean res = true;
		if(adsType==AdsType.kTypeInterstitialAds){
			res = mInterstitialAds.show();
		}
		else if(adsType==AdsType.kTypeCrossPromoAds){
			res = mCrosspromoAds.show();
		}
		else if(adsType==AdsType.kTypeBannerAds){
			mBannerAds.show();
			mBannerAds.setAutoShow(true);
			shouldBannerShow = true;
		}
		else{
			res = false;
		}
		return res;
	}
	
	/**
	 * Only the banner can be removed; other types are ignored.
	 */
	public void removeAds(AdsType adsType){
		if(adsType==AdsType.kTypeBannerAds){
			mBannerAds.setAutoShow(false);
			mBannerAds.remove();
			shouldBannerShow = false;
		}
	}
	
	public void destroy(){
	}
	
		
	
	/**
	 * Only the banner is affected, and shouldBannerShow is left alone, so this is a temporary
	 * hide.
	 */
	public void setAdsVisible(AdsType adsType,boolean isVisible){
		if(adsType==AdsType.kTypeBannerAds){
			mBannerAds.setVisible(isVisible);
		}
	}
	
	public boolean isFullScreenShowing(){
		return m_iFullScreenAdsShowingTag>0;
	}
	
	
	

	//InterstitialAdsListener
	@Override
	public void onInterstitialLoaded() {
		if(this.adsDelegate!=null)
			this.adsDelegate.onAdsLoaded(AdsType.kTypeInterstitialAds);
	}

	@Override
	public void onInterstitialFailed(AdsErrorCode errorCode) {
		if(this.adsDelegate!=null)
			this.adsDelegate.onAdsLoadFailed(AdsType.kTypeInterstitialAds);
	}

	@Override
	public void onInterstitiaExpanded() {
		m_iFullScreenAdsShowingTag++;
		if(this.adsDelegate!=null)
			this.adsDelegate.onAdsExpanded(AdsType.kTypeInterstitialAds);
	}

	@Override
	public void onInterstitiaCollapsed() {
		m_iFullScreenAdsShowingTag--;
		if(this.adsDelegate!=null)
			this.adsDelegate.onAdsCollapsed(AdsType.kTypeInterstitialAds);
	}

	@Override
	public void onInterstitialClicked() {
		if(this.adsDelegate!=null)
			this.adsDelegate.onAdsClicked(AdsType.kTypeInterstitialAds);
	}

	//CrosspromoAdsListener
	@Override
	public void onCrosspromoLoaded() {
		if(this.adsDelegate!=null)
			this.adsDelegate.onAdsLoaded(AdsType.kTypeCrossPromoAds);
	}

	@Override
	public void onCrosspromoFailed(AdsErrorCode errorCode) {
		if(this.adsDelegate!=null)
			this.adsDelegate.onAdsLoadFailed(AdsType.kTypeCrossPromoAds);
	}

	@Override
	public void onCrosspromoExpanded() {
		m_iFullScreenAdsShowingTag++;
		if(this.adsDelegate!=null)
			this.adsDelegate.onAdsExpanded(AdsType.kTypeCrossPromoAds);
	}

	@Override
	public void onCrosspromoCollapsed() {
		m_iFullScreenAdsShowingTag--;
		if(this.adsDelegate!=null)
			this.adsDelegate.onAdsCollapsed(AdsType.kTypeCrossPromoAds);
	}

	@Override
	public void onCrosspromoClicked() {
		if(this.adsDelegate!=null)
			this.adsDelegate.onAdsClicked(AdsType.kTypeCrossPromoAds);
	}
	
	//BannerListener
	@Override
	public void onBannerLoaded() {
		if(this.adsDelegate!=null)
			this.adsDelegate.onAdsLoaded(AdsType.kTypeBannerAds);
		// Height by density bucket: densityDpi 240 fails the first two tests and passes the third,
		// giving 75 (85 on a tablet); 320 gives 50.
		DisplayMetrics dm = ((Activity)(context)).getResources().getDisplayMetrics();
		if( dm.densityDpi < 160 ){
			BaseApplication.AD_HEIGHT = 90;
		}else if( dm.densityDpi < 220 ){
			BaseApplication.AD_HEIGHT = 80;
		}else if ( dm.densityDpi < 250 ){
			BaseApplication.AD_HEIGHT = 75;
		}else{
			BaseApplication.AD_HEIGHT = 50;
		}
		
		if (MilkShakeApplication.isTablet((Activity) context)) {
			BaseApplication.AD_HEIGHT += 10;
		}
		// Runs after AD_HEIGHT is final, so the sprites move by the new height.
		positionManager.updateAdSpritePosition();
	}

	@Override
	public void onBannerFailed(AdsErrorCode errorCode) {
		if(this.adsDelegate!=null)
			this.adsDelegate.onAdsLoadFailed(AdsType.kTypeBannerAds);
	}

	@Override
	public void onBannerClicked() {
		if(this.adsDelegate!=null)
			this.adsDelegate.onAdsClicked(AdsType.kTypeBannerAds);
	}

	@Override
	public void onBannerCollapsed() {
		if(this.adsDelegate!=null)
			this.adsDelegate.onAdsCollapsed(AdsType.kTypeBannerAds);
	}

	@Override
	public void onBannerExpanded() {
		if(this.adsDelegate!=null)
			this.adsDelegate.onAdsExpanded(AdsType.kTypeBannerAds);
		
	}

	/**
	 * Hides without clearing shouldBannerShow, so resumeBanner can restore it.
	 */
	public void pauseBanner(){
		setAdsVisible(AdsType.kTypeBannerAds, false);
	}
	
	public void resumeBanner(){
		if(this.shouldBannerShow){
			setAdsVisible(AdsType.kTypeBannerAds, true);
		}
	}
	
	/**
	 * Registered nodes are moved whenever the banner height is recomputed.
	 */
	public void addNeedChangePositionSprite(Node needAdjustSprite){
		positionManager.addAdSprite(needAdjustSprite);
	}
	
	public void removeNeedChangePositionSprite(Node needRemoveSprite){
		positionManager.removAdSprite(needRemoveSprite);
	}
	
	public void updateAdSpritePosition(){
		positionManager.updateAdSpritePosition();
	}
}

/*
 * Loading screen showing a logo and three dots that appear one at a time. A repeating action calls
 * changeimagess every 0.6 s to step the dots. The banner ad is hidden while the layer is on screen
 * and made visible again on exit.
 */
package com.zalranex.android_make_milkshakekf.ads;

import com.make.framework.app.base.BaseApplication;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.CallFunc;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

public class KLoadingLayer extends AdLoadingLayerBase{
	private int index=0;
	private int count = 0;
	private MKSprite[] kids = new MKSprite[3];
	private TargetSelector changeimagessTarget;
	public KLoadingLayer(){
		initLayer();
	}	
	
	@Override
	public void jOnEnter() {
		super.jOnEnter();
		AdsManager.getInstance().setAdsVisible(AdsManager.AdsType.kTypeBannerAds, false);
	}
	
	@Override
	public void jOnExit() {
		super.jOnExit();
		// Sets the banner visible directly; it does not check whether the banner was requested.
		AdsManager.getInstance().setAdsVisible(AdsManager.AdsType.kTypeBannerAds, true);
	}

	private void initLayer(){
		MKSprite bg = new MKSprite(Texture2D.make("images/homeUI/iphone_logo.jpg"));
		bg.setPosition(BaseApplication.BASE_WIDTH/2f,BaseApplication.BASE_HEIGHT/2f );
		addChild(bg,0);	
		
		for (int i = 0; i < 3; i++) {
			kids[i] = new MKSprite(Texture2D.make("images/loading/loading_ld.png"));
			// Dots are 21 units apart in the logo's coordinates, so they sit at x 471.5, 492.5 and
			// 513.5.
			kids[i].setPosition(471.5f + 21f*i,491.5f);
			bg.addChild(kids[i],3);	
			kids[i].setVisible(false);
		}


        
        DelayTime delay = DelayTime.make(0.6f);
		// The method is bound by its signature string, so renaming changeimagess requires changing
		// this string as well.
		changeimagessTarget = new TargetSelector(this, "changeimagess(float)", new Object[]{1.0f});
		CallFunc call = CallFunc.make(changeimagessTarget);
        Sequence seq = Sequence.make(delay,call);
        RepeatForever rep = RepeatForever.make(seq);
        bg.runAction(rep);	
        setTouchEnabled(true);
	}



	public void changeimagess(float dt){
		// Cycles through length + 1 = 4 states, so 0 to 3 dots are shown; for example, index 5
		// gives 5 % 4 = 1 and shows only the first dot.
		int focusIndex = (index)%(kids.length + 1);
       for (int i = 0; i < kids.length; i++) {
    	   if(i<focusIndex){
    		   kids[i].setVisible(true);
    	   }else{
    		   kids[i].setVisible(false);
    	   }
       }
       index++;
	}

}

/*
 * Shows saved favorite pictures as a swipeable page control over a background, with a delete
 * button and a back button. The constructor picks the background, the frames and the page-control
 * layout from the base width and height. It wraps each texture in texs in a framed page and starts
 * at page 0. The page callbacks keep currentPicIndex and picIndex on the page being shown.
 * Deletion goes through the base class and then removes that page from the control.
 */
package com.zalranex.android_make_milkshakekf.layer;

import com.zalranex.android_make_milkshakekf.R;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.layers.BaseFavoriteLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public class FavoriteLayer extends BaseFavoriteLayer implements PageControl.IPageControlCallback
{
    private ArrayList<Texture2D>  cacheList;
    private PageControl pageControl;
    private Button deleteBtn;
	/**
	 * Collects the background texture so that destory can recycle it.
	 */
	private ArrayList<Texture2D> cache = new ArrayList<Texture2D>();
	/**
	 * Index of the page a delete applies to. The constructor sets it to 0 and every page callback
	 * updates it.
	 */
	private int picIndex = -1;
    public FavoriteLayer()
    {
        MKSprite bg = null;
        // BASE_WIDTH must be 800, 480, 640 or 960. Any other width leaves bg null, and the
        // setAnchor call below then throws.
        if (BaseApplication.BASE_WIDTH == 800)
        {
            bg = new MKSprite(mTextureManagerUtil.createTexture("images/fmUI/fav0.jpg",
                    cache));
        }
        else if (BaseApplication.BASE_WIDTH == 480)
        {
            bg = new MKSprite(mTextureManagerUtil.createTexture("images/fmUI/fav1.jpg",
                    cache));
        }
        else if (BaseApplication.BASE_WIDTH == 640)
        {
            bg = new MKSprite(mTextureManagerUtil.createTexture("images/fmUI/fav1.jpg",
                    cache));
        }
        else if (BaseApplication.BASE_WIDTH == 960)
        {
            bg = new MKSprite(mTextureManagerUtil.createTexture("images/fmUI/ui04_pink_myfav_bg_big.jpg",
                    cache));
        }
        
        bg.setAnchor(0, 0);
        bg.setPosition(0, 0);
        addChild(bg,0);
        
        deleteBtn = Button.make(Sprite.make(mTextureManagerUtil.createTexture("images/fmUI/ui02_btn_delete.png",cacheList)), null, null, null, 
        		this,"deleteClick");
        deleteBtn.setAnchor(1.0f, 1.0f);
        
        
        pageControl = PageControl.make();
        pageControl.setCallback(this);
        // The page-control and delete-button layout follows BASE_HEIGHT (800, 480, 640 or 960).
        // Any other height keeps the control's defaults.
        if (BaseApplication.BASE_HEIGHT == 800)
        {
            pageControl.setPosition(240, 400);
            pageControl.setContentSize(480, 446);
            deleteBtn.setPosition(430, 485);
        }
        else if (BaseApplication.BASE_HEIGHT == 480)
        {
            pageControl.setPosition(400,220);
            pageControl.setContentSize(800,284);
            deleteBtn.setPosition(650,330);
        }
        else if (BaseApplication.BASE_HEIGHT == 640)
        {
            pageControl.setPosition(400,300);
            pageControl.setContentSize(1136,300);
            deleteBtn.setPosition(800,310);
        }
        else if (BaseApplication.BASE_HEIGHT == 960)
        {
            pageControl.setPosition(320,480);
            pageControl.setContentSize(640,688);
            deleteBtn.setPosition(600,690);
        }
        
        pageControl.setPageSpacing(DP(80));
        pageControl.setRelativeAnchorPoint(true);
        // The delete button is a child of the page control, so it moves with the control.
        pageControl.addChild(deleteBtn,4);
        pageControl.setInitialPage(0);
        
        // Each favorite texture is centred in a frame sprite that becomes one page, so page i
        // shows texs.get(i).
        for (int i = 0; i < texs.size(); i++)
        {
            Sprite bgSprite;
            if (BaseApplication.BASE_WIDTH == 800 || BaseApplication.BASE_WIDTH == 960)
            {
                bgSprite = Sprite.make(mTextureManagerUtil.createTexture("images/fmUI/photo_frame0.png",
                        cacheList));
            }
            else
            {
                bgSprite = Sprite.make(mTextureManagerUtil.createTexture("images/fmUI/photo_frame1.png",
                        cacheList));
            }
            Sprite sp = (Sprite)Sprite.make(texs.get(i)).autoRelease();
            sp.setPosition(bgSprite.getWidth()/2, bgSprite.getHeight()/2);
            bgSprite.addChild(sp,1);
            pageControl.addPage(bgSprite);
        }
        addChild(pageControl,2);
        currentPicIndex = 0;
		picIndex = 0;
        deleteBtn.setVisible(false);
        // The delete button shows only when at least one favorite file name exists.
        if (mFavoirteFileNames != null && mFavoirteFileNames.size() > 0)
		{
			deleteBtn.setVisible(true);
		}
        Button backSprite = Button.make(Sprite.make(mTextureManagerUtil.createTexture("images/fmUI/ui02_btn_back.png",
                cacheList)), null, null, null, this, "backClick");
		backSprite.setAnchor(0, 1.0f);
		backSprite.setPosition(20, BaseApplication.BASE_HEIGHT - 5);
		addChild(backSprite, 3);
    }
    
    public void backClick()
	{
		BaseActivity.popScene();
    }
    
    @Override
    public void initNecessaryInfo()
    {
        // Gives the base class empty button paths and zero points. The six strings are, in order,
        // the email subject and body, the delete label and prompt, and the save success and
        // failure texts.
        btnPaths = new String[]
        { null, null, null };
        pointX = new float[]
        { 0.0f,0.0f, 0.0f,0.0f };
        pointY = new float[]
        { 0.0f,0.0f,0.0f,0.0f };
        texts = new String[]
        { context.getString(R.string.email_subject), context.getString(R.string.email_content),
        		context.getString(R.string.menu_item_delete),context.getString(R.string.delete_fav_content),
        		context.getString(R.string.save_ok), context.getString(R.string.save_failed)};
        editPath = null;
        editPoint = new float[]
        { 0, 0 };
        labelCancel = Label.make(" ");
        labelOk = Label.make(" ");
    }
    
    public void resume(boolean is)
    {
    	super.resume(is);
    }
    protected void destory()
    {
        super.destory();
        // Recycles the background texture collected in cache after the base teardown.
        mTextureManagerUtil.recycle(cache, true);
    }
    
    @Override
    public void onPageChanged(int pageControlPointer, int index)
    {
        currentPicIndex = index;
		picIndex = index;
		// Shows the delete button again once a page settles, provided pictures remain.
		if (texs.size() > 0)
		{
			deleteBtn.setVisible(true);
		}
    }
    
    @Override
    public void onPageClicked(int pageControlPointer, int index)
    {
        currentPicIndex = index;
		picIndex = index;
		if (texs.size() > 0)
		{
			deleteBtn.setVisible(true);
		}
    }
    
    @Override
    public void onPagePositionChanged(int pageControlPointer, int pagePointer, float offset)
    {
		// Any scrolling hides the delete button until a page-change or page-click callback shows
		// it again.
		if (deleteBtn.isVisible())
		{
			deleteBtn.setVisible(false);
		}
        // Scale falls from 1.2 at offset 0 to 1.0 at an offset of 100 or more. For example, an
        // offset of -50 gives a rate of 0.5 and a scale of 1.1.
        float rate = Math.abs(offset)/100;
        Node page = Node.from(pagePointer);
        page.setScale(1 + 0.2f*(1-Math.min(1.0f, rate)));
    }
    public void deleteClick()
	{
		// Opens the base delete dialog only when pictures remain. Otherwise it just hides the
		// button.
		if (texs.size() > 0)
		{
			showDeleteDialog();
		}else 
		{
			deleteBtn.setVisible(false);
		}
	}
	public boolean deletePicture()
	{
		// Removes the page only when the base delete succeeds, then moves to the same index over
		// 0.2 s, which the following page now holds. The method returns true either way.
		if(super.deletePicture())
		{
			pageControl.removePageAt(picIndex);
			pageControl.gotoPage(picIndex,0.2f);
		}
		if (texs.size() <= 0)
		{
			deleteBtn.setVisible(false);
		}
		return true;
	}
}

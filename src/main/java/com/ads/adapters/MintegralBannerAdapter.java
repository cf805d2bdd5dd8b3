/*
 * Shows a banner from the MBridge SDK through the shared BannerAdapter flow. startRequestAd reads
 * the ids from the comma-separated config and starts SDK init if it has not run, reporting failure
 * for that attempt. Otherwise it has loadAd build and load an MBBannerView on the UI thread. The
 * listener turns SDK callbacks into the base class's notify calls, and startShowAd later adds the
 * loaded view to the layout. The mMBBannerView field is shared by all of these and by the pause,
 * resume and cleanup hooks, which each do nothing while it is null.
 */
package com.ads.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

public class MintegralBannerAdapter extends BannerAdapter {
	
	/**
	 * log overwrites this with the configured platform id before every use, so log never prints
	 * this starting text.
	 */
	private static String TAG = "661------Mintegral Banner ";

	
	public final static int ADPLAT_ID = 661;//平台id
	/**
	 * Created in loadAd, read by the listener and startShowAd, and released and nulled in
	 * onFinishClearCache.
	 */
	private MBBannerView mMBBannerView;
	
	public MintegralBannerAdapter(ViewGroup viewGroup, Context context, config.AdDataListener adListener,
			listeners.AdInitListener initListener, listener.AdStatusListener statusListener) {
		super(viewGroup, context, adListener, initListener, statusListener);
	}

	private void log(String msg){
		TAG = adPlatConfig.platId+"------Mintegral Banner ";
		utils.DebugLog.LogDByDebug(TAG+ msg);
	}
	@Override
	public void onFinishClearCache() {
		// The view is taken out of its parent before release, so the layout does not keep a
		// released view.
		if(rootView!=null && mMBBannerView!=null){
			rootView.removeView(mMBBannerView);
		}
		if(mMBBannerView!=null){
			// The listener is detached before release, so this adapter's callbacks stop reaching
			// the notify methods for the old view.
			mMBBannerView.setBannerAdListener(null);
			mMBBannerView.release();
			mMBBannerView = null;
		}
	}

	@Override
	public void onPause(){
		if(mMBBannerView!=null){
			mMBBannerView.onPause();
		}
	}

	@Override
	public void onResume(){
		if(mMBBannerView!=null){
			mMBBannerView.onResume();
		}
	}

	@Override
	public boolean startRequestAd() {
		// For example, "a,b,c" gives appId a, appKey b and unitId c. Java's split drops trailing
		// empty parts, so "a,b," yields only two parts and the request fails here.
		String[] adPlatIdArr = adPlatConfig.adIdVals.split(",");
		if(adPlatIdArr.length<3){
			return false;
		}
		String appId = adPlatIdArr[0];
		String appKey = adPlatIdArr[1];
		String unitId = adPlatIdArr[2];
        log( " unitid: " + unitId);
		// An empty first or third part, such as ",k,u", rejects the request.
		if(TextUtils.isEmpty(appId)||TextUtils.isEmpty(unitId)){
			return false;
		}

		// ctx is cast to Activity here and in loadAd, so it must be an Activity. A finishing
		// activity gets no request.
		if(ctx==null || ((Activity)ctx).isFinishing()){
			return false;
		}
		//判断初始化广告的代码。
		if(!MintegralSdkInitManager.getInstance().isInit()){
			MintegralSdkInitManager.getInstance().initSDK(ctx,adPlatConfig.adIdVals,null);
			return false;
		}
		
		//添加广告请求的代码。
		loadAd(unitId);
		return true;
	}
	

	
	/**
	 * Returns at once; success or failure arrives later through mBannerAdListener.
	 */
	private void loadAd(String unitId){
		
		((Activity)ctx).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Landscape when the screen is wider than it is tall.
				boolean isHorizontal = false;//是否为横屏
		    	if (screen.ScreenUtil.getScreenWidth(app.AppContext.getContext()) >
		    			screen.ScreenUtil.getScreenHeight(app.AppContext.getContext())) {
					isHorizontal = true;
		    	}
	        	//适配。判断是否横屏
	            mMBBannerView = new MBBannerView(ctx);
	            RelativeLayout.LayoutParams layoutParams = null;
	            // Landscape uses a fixed 320 by 50 dp box. Portrait spans the parent's width at 56
	            // dp tall. Both are centred in the parent.
	            if (isHorizontal) {
	                layoutParams = new RelativeLayout.LayoutParams(screen.ScreenUtil.dpToPx(app.AppContext.getContext(), 320f), screen.ScreenUtil.dpToPx(app.AppContext.getContext(), 50f));
	            } else {
	                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screen.ScreenUtil.dpToPx(app.AppContext.getContext(), 56f));
	            }

	            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

	            mMBBannerView.setLayoutParams(layoutParams);
	            //尺寸
	            if (isHorizontal) {
		            // The size given to init matches the layout chosen above: 320 by 50 in
		            // landscape, and the screen width in pixels by 56 dp converted to pixels in
		            // portrait.
		            mMBBannerView.init(new BannerSize(4, 320, 50), "", unitId);
	            } else {
					mMBBannerView.init(new BannerSize(5, screen.ScreenUtil.getScreenWidth(app.AppContext.getContext()), screen.ScreenUtil.dpToPx(app.AppContext.getContext(), 56f)), "", unitId);
	            }
	            //allow close btn
	            mMBBannerView.setAllowShowCloseBtn(false);
	            //flush interval
	            mMBBannerView.setRefreshTime(0);
	            //load ad
				mMBBannerView.setBannerAdListener(mBannerAdListener);
				mMBBannerView.load();
			}
		});
	}
	
	
	@Override
	public void startShowAd() {
		log( " startShowAd ");
		// Adds the view only if loadAd has created it. It is meant to follow a success reported by
		// onLoadSuccessed.
		if(ctx==null || ((Activity)ctx).isFinishing()){
			return;
		}
		((Activity)ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(mMBBannerView!=null){
		        	addAdView(mMBBannerView);
				}
			}
		});
	}
	
	
	//banner广告监听
	public BannerAdListener mBannerAdListener = new BannerAdListener() {
	    @Override
	    public void closeFullScreen(MBridgeIds mBridgeIds) {
	    	  log("id: "+mBridgeIds  + " ==showFullScreen==");
	    }
	    @Override
	    public void onCloseBanner(MBridgeIds mBridgeIds) {
			log("id: "+mBridgeIds +" onAdDismissed 关闭广告");
			notifyCloseAd();
		}
	    @Override
	    public void showFullScreen(MBridgeIds mBridgeIds) {
	    	  log("id: "+mBridgeIds  + " ==showFullScreen==");
	    }

		@Override
		public void onLoadSuccessed(MBridgeIds mBridgeIds) {
			// If the view was cleared before this callback arrives, no success is reported.
			if(mMBBannerView==null){
				return;
			}
			log("id: "+mBridgeIds+" onAdLoadSuccess 请求成功");
			//添加creativeid。可以没有。
			String creativeId = mMBBannerView.getRequestId();
			log( "creativeId:"+creativeId);
			setCreativeId(creativeId);
			notifyRequestAdSuccess();
		}

		@Override
		public void onLoadFailed(MBridgeIds mBridgeIds, String errorMsg) {
			errorMsg = "id: "+mBridgeIds+" onAdLoadFailed 请求失败  msg:" + errorMsg;
			log( errorMsg );
			notifyRequestAdFail(errorMsg);
		}
		@Override
		public void onLogImpression(MBridgeIds mBridgeIds) {
			// The impression callback is what counts as the ad being shown.
			log( "id: "+mBridgeIds  + " ==onLogImpression==");
			notifyShowAd();
		}

	    /**
	     * 离开应用
	     */
	    @Override
	    public void onLeaveApp(MBridgeIds mBridgeIds) {
	    	 log("id: "+mBridgeIds  + " ==onLeaveApp==");
	    }
		@Override
		public void onClick(MBridgeIds mBridgeIds) {
			 log("id: "+mBridgeIds + " onAdClicked 点击广告");
		     notifyClickAd();
		}


	};
}

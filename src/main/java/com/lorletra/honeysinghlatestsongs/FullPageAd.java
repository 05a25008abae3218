/*
 * Loads one interstitial ad for the given unit ID and shows it as soon as it finishes loading.
 * StartLoadingAds creates a fresh InterstitialAd on each call and attaches a listener whose
 * onAdLoaded calls displayInterstitial. The close and failure callbacks do nothing.
 */
package com.lorletra.honeysinghlatestsongs;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class FullPageAd {
	
	private InterstitialAd interstitialAd;

	private int DelayMinutes;
	private String  AdID;
	private Context context;
	
	public FullPageAd(Context applicationContext,String AdUnitid,int DelayMinutes) {
	this.context=applicationContext;
	this.DelayMinutes=DelayMinutes;
	this.AdID=AdUnitid;
	}

	 

	public void StartLoadingAds(){  

			interstitialAd=new InterstitialAd(context);
	       	interstitialAd.setAdUnitId(AdID);
	    	AdRequest.Builder adRequestBuilder=new AdRequest.Builder();
	    	interstitialAd.setAdListener(new AdListener(){
	    		@Override
	    		public void onAdLoaded() {
	    					// The ad is shown immediately on load, not at a later chosen moment.
	    					displayInterstitial();
	    			}
	    		
	    		@Override
	    		public void onAdClosed() {
	    			}
	    		@Override
	    		public void onAdFailedToLoad(int errorCode) {
	    				
	    		}
	    		});
	    	interstitialAd.loadAd(adRequestBuilder.build());
}
	private void RepeatCode(){

		
		final Handler handler = new Handler();
	    handler.postDelayed(new Runnable() {
	      @Override
	      public void run() {
	    	    AdRequest adRequest = new AdRequest.Builder().build();
	    	    interstitialAd.loadAd(adRequest);
	         
	      }
	    }, DelayMinutes*60*1000);
		
		
	}
	
		public void displayInterstitial() {
		// interstitialAd is assigned in StartLoadingAds, which must run before this method.
		if(interstitialAd.isLoaded())
			interstitialAd.show();
		}
}

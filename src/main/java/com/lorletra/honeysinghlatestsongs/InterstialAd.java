package com.lorletra.honeysinghlatestsongs;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads an interstitial ad and shows it once loaded, then repeats the load on a timer. The
 * constructor posts mUpdateUI to a Handler bound to the creating thread's Looper. Each run builds
 * a fresh InterstitialAd, loads it, and reposts itself after DelayMinutes minutes. Nothing in the
 * class removes the callback.
 */
public class InterstialAd {

   private InterstitialAd interstitial;

   private Context context;
   private int DelayMinutes;

   private String AdID;
   /**
    * Created with the constructing thread's Looper, so the class must be constructed on a thread
    * that has one, such as the UI thread.
    */
   private final Handler mHandler = new Handler();
	
   public InterstialAd(Context c,String Adunitid,int Delay) {
	context=c;
	DelayMinutes=Delay;
   	AdID=Adunitid;
	// The first load runs on the next pass of the message loop, not inside the constructor.
	mHandler.post(mUpdateUI);
	
	 }

 	public void displayInterstitial() {
 		Log.e("Interstial Add Called","true");
 		if (interstitial.isLoaded()) {
 			interstitial.show();
 			
 		}
 	
 	}

private void loadInterstialAd() {
	interstitial = new InterstitialAd(context);
	interstitial.setAdUnitId(AdID);

	AdRequest interstitialAdRequest = new AdRequest.Builder().build();

	interstitial.loadAd(interstitialAdRequest);
	interstitial.setAdListener(new AdListener(){
	@Override
	public void onAdLoaded() {
		displayInterstitial();
		
	}
	});
}

// Reloads the interstitial every DelayMinutes minutes
private final Runnable mUpdateUI = new Runnable() {
	@Override
	public void run() {
		
	loadInterstialAd();
 	// For example, DelayMinutes 10 gives 10*60*1000 = 600000 ms between loads.
 	mHandler.postDelayed(mUpdateUI, DelayMinutes*60*1000);
		
	}
};

}

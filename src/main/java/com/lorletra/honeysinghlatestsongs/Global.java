package com.lorletra.honeysinghlatestsongs;

/**
 * Static settings read by the activities: banner and interstitial ad unit IDs, a base URL for
 * images, and the web service base URL.
 */
public class Global {
	      public static String BannerAdUnitId="ca-app-pub-0000000000000000/0000000000";
	      public static String InterstialAdUnitId="ca-app-pub-0000000000000000/1111111111";
          public static String ImageUrl="http://www.apps.example/Images/AppImages/";
	      /**
	       * Service method names are appended to this, for example "/GetCategoriesByPackageName".
	       */
	      public static String ServiceUrl="http://www.apps.example/Services/VideoApps.asmx";

}

/*
 * Exposes one theme style resource id: the light theme with a dark action bar.
 */
package com.lorletra.honeysinghlatestsongs.themes;

import com.lorletra.honeysinghlatestsongs.R;

public class SampleList {
	public static int THEME_WITH_ACTIONBAR = R.style.Theme_Sherlock_Light_DarkActionBar;
}

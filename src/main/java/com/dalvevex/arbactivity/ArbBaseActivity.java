package com.dalvevex.arbactivity;

import android.app.Activity;

/**
 * Base of the plain screens that show no ads.
 */
public class ArbBaseActivity extends Activity {
}

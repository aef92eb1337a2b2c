/*
 * An empty activity that the privacy flow opens once agreement is in place.
 */
package com.ads;

import android.app.Activity;

public class StartAdActivity extends Activity {
}

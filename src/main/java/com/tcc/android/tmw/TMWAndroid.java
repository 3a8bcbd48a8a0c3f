/*
 * Declares TMWAndroid, an activity that inherits HomeActivity unchanged; tapping the clock widget
 * launches it.
 */
package com.tcc.android.tmw;

import app.news.HomeActivity;

public class TMWAndroid extends HomeActivity
{ 
}

/*
 * Declares a separate activity class that inherits all behavior from HomeActivity without changes.
 */
package com.tcc.android.common.articles;

import app.news.HomeActivity;

public class SearchArticleActivity extends HomeActivity {
}

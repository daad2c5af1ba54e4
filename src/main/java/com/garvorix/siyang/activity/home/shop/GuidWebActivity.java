/*
 * WebViewActivity unchanged: it reads the title and url extras and shows the page.
 */
package com.garvorix.siyang.activity.home.shop;

import com.garvorix.siyang.activity.common.WebViewActivity;

public class GuidWebActivity extends WebViewActivity {}

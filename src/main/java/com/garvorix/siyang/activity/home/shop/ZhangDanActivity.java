/*
 * Empty TitleActivity subclass; the screen's behaviour comes entirely from its parent.
 */
package com.garvorix.siyang.activity.home.shop;

import com.garvorix.siyang.base.TitleActivity;

public class ZhangDanActivity extends TitleActivity {}

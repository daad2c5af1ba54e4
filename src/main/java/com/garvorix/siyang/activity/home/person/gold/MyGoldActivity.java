/*
 * Empty TitleActivity subclass; all of this screen's behaviour is inherited.
 */
package com.garvorix.siyang.activity.home.person.gold;

import com.garvorix.siyang.base.TitleActivity;

public class MyGoldActivity extends TitleActivity {}

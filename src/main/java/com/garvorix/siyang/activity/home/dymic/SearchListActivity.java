/*
 * A TitleActivity subclass that defines nothing and inherits all of its behaviour.
 */
package com.garvorix.siyang.activity.home.dymic;

import com.garvorix.siyang.base.TitleActivity;

public class SearchListActivity extends TitleActivity {}

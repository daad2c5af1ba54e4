/*
 * A TitleActivity with no code of its own; everything here is inherited.
 */
package com.garvorix.siyang.activity.home;

import com.garvorix.siyang.base.TitleActivity;

public class SqActivity extends TitleActivity {}

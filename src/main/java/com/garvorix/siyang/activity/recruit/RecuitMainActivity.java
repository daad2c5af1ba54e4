/*
 * Defines no code; all behaviour is inherited from TitleActivity unchanged.
 */
package com.garvorix.siyang.activity.recruit;

import com.garvorix.siyang.base.TitleActivity;

public class RecuitMainActivity extends TitleActivity {}

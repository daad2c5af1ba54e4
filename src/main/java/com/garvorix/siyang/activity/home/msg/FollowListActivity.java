/*
 * Declares no members; the screen runs entirely on inherited TitleActivity code.
 */
package com.garvorix.siyang.activity.home.msg;

import com.garvorix.siyang.base.TitleActivity;

public class FollowListActivity extends TitleActivity {}

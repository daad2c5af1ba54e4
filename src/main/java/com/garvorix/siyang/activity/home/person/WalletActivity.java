package com.garvorix.siyang.activity.home.person;

import com.garvorix.siyang.base.TitleActivity;

public class WalletActivity extends TitleActivity {}

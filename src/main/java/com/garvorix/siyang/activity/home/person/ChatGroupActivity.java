/*
 * Reuses ChatActivity unchanged; reading the extra, the title and the read marking are all
 * inherited.
 */
package com.garvorix.siyang.activity.home.person;

public class ChatGroupActivity extends ChatActivity {}

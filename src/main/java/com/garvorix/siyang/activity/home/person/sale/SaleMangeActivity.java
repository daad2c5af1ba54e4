/*
 * Contains no members; the screen is entirely TitleActivity's inherited behaviour.
 */
package com.garvorix.siyang.activity.home.person.sale;

import com.garvorix.siyang.base.TitleActivity;

public class SaleMangeActivity extends TitleActivity {}

package com.garvorix.siyang.model;

// EventBus event: "reload your list"
public class RefresVo {
}

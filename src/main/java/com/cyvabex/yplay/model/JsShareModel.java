package com.cyvabex.yplay.model;

/**
 * What a web page asks to share (read from its JSON).
 */
public class JsShareModel {
}

package com.bralatro.mcc.api.scriptprocessor.parser;

/** Script step that turns wifi off (remembered so that a later WifiRestoreTest turns it back on). */
public class WifiOffTest extends BaseTest
{
	public WifiOffTest() { }
}

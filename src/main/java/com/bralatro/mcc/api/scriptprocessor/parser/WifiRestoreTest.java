package com.bralatro.mcc.api.scriptprocessor.parser;

/** Script step that turns wifi back on if this script turned it off. */
public class WifiRestoreTest extends BaseTest
{
	public WifiRestoreTest() { }
}

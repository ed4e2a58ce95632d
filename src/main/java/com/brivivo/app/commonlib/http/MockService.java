package com.brivivo.app.commonlib.http;

/**
 * A canned reply for an action: url_config.xml names the subclass in <mockClass>, and
 * RequestManager then returns getJsonData() instead of calling the server. Subclasses need a public
 * no-arg constructor.
 */
public abstract class MockService {

    public abstract String getJsonData();
}

// Stand-in for the Piwik (Matomo) Android SDK's Tracker: analytics are not sent anywhere.
package org.piwik.sdk;

public class Tracker {
}

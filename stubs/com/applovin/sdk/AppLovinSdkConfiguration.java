/* Stand-in for the AppLovin SDK's configuration: it holds nothing; no ad SDK is rebuilt here. */
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}

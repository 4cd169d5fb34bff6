// Stand-in for the AppLovin MAX SDK public API: loads answer "no fill", nothing is shown.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}

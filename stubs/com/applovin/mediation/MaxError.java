/* Stand-in for the AppLovin MAX SDK's MaxError: no ad SDK is rebuilt here; this one shows no ad. */
package com.applovin.mediation;

public interface MaxError {
}

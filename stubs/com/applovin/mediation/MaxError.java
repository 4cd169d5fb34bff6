// Stand-in for the AppLovin MAX SDK public API: loads answer "no fill", nothing is shown.
package com.applovin.mediation;

public interface MaxError {
    int NO_FILL = 204;

    int getCode();

    String getMessage();
}

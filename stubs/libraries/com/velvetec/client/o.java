// Stand-in for the geolocation SDK's result status (not served; the SDK names it "o"): the status that
// a VelveTecResult starts with.
package com.velvetec.client;

public enum o {
    NONE
}

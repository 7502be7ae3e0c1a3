/*
 * Stand-in for the Salesforce DMP (Krux) segments callback (its SDK is not on Maven Central).
 */
package com.krux.androidsdk.aggregator;

public interface KruxSegments {
    void getSegments(String segments);
}

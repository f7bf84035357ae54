// Stand-in for the ad mediation SDK's reward info (com.velrilio.sdk; not served by any registry). The app reads nothing from it.
package com.velrilio.sdk.reward;

public class WMRewardInfo {
}
